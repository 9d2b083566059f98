/*
 * Handles the update dialog's later button by cancelling the dialog, whose onStop also sets
 * aborted.
 */
package com.qihoo.lanscan;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	final UpdateAppDialog dialog;
	
	CancelClickListener(UpdateAppDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
