/*
 * Flips the ue_enable preference on each tap and shows the matching enabled or disabled background
 * on the button.
 */
package com.qihoo.lanscan;

import android.view.View;
import android.widget.Button;

class JoinToggleListener implements View.OnClickListener {
	
	final AboutActivity activity;
	private final Button button;
	
	JoinToggleListener(AboutActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		boolean isJoin = PrefUtil.getBoolean("ue_enable", false);
		// The background changes only if putBoolean reports success, so button and setting stay in
		// agreement; with no stored value the first tap turns it on.
		if(PrefUtil.putBoolean("ue_enable", !isJoin)){
			button.setBackgroundResource(!isJoin ? R.drawable.about_join_enable_true : R.drawable.about_join_enable_false);
		}

	}
}
