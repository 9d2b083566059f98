/*
 * Start-button handler: stores "ua_enable" as true, then hides the activity's welcome view and
 * shows its body layout and title bar.
 */
package com.qihoo.lanscan;

import android.view.View;

class AgreeStartListener implements View.OnClickListener {

	final MainActivity activity;

	AgreeStartListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PrefUtil.putBoolean("ua_enable", true);
		activity.welcomeInfo.setVisibility(View.GONE);
		activity.bodyLayout.setVisibility(View.VISIBLE);
		activity.titleBar.setVisibility(View.VISIBLE);
	}

}
