/*
 * Opens AgreementActivity from the main activity when tapped; no data is passed and no result is
 * awaited.
 */
package com.qihoo.lanscan;

import android.content.Intent;
import android.view.View;

class AgreementOpenListener implements View.OnClickListener {

	final MainActivity activity;

	AgreementOpenListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AgreementActivity.class);
		activity.startActivity(intent);
	}

}
