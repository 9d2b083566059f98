/*
 * Opens AgreementActivity from the About screen; CloseAgreementListener's finish comes back here.
 */
package com.qihoo.lanscan;

import android.content.Intent;
import android.view.View;

class OpenAgreementListener implements View.OnClickListener {
	
	final AboutActivity activity;

	OpenAgreementListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AgreementActivity.class);
		activity.startActivity(intent); //启动Activity  
	}
}
