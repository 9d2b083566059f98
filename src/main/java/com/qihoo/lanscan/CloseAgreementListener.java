/*
 * Closes the agreement screen by finishing AgreementActivity, returning to the activity that
 * started it.
 */
package com.qihoo.lanscan;

import android.view.View;

class CloseAgreementListener implements View.OnClickListener {
	
	final AgreementActivity activity;
	
	CloseAgreementListener(AgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
