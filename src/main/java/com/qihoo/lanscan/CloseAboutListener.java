/*
 * Click handler that finishes the AboutActivity it holds, closing the about screen.
 */
package com.qihoo.lanscan;

import android.view.View;

class CloseAboutListener implements View.OnClickListener {

	final AboutActivity activity;

	CloseAboutListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
