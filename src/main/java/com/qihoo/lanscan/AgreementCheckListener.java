/*
 * Toggles agreement acceptance on each tap. The start button's enabled state is the only record of
 * it: an enabled button becomes disabled with the unselected checkbox image, and a disabled one
 * becomes enabled with the selected image.
 */
package com.qihoo.lanscan;

import android.view.View;

class AgreementCheckListener implements View.OnClickListener {

	final MainActivity activity;

	AgreementCheckListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.startButton.isEnabled()) {
			activity.agreementCheck.setImageResource(R.drawable.chk_agreement_unselect);
			activity.startButton.setEnabled(false);
		} else {
			activity.agreementCheck.setImageResource(R.drawable.chk_agreement_select);
			activity.startButton.setEnabled(true);
		}
	}

}
