/*
 * Closes one of the AlertDialogs prompts through cancel, so the dialog's cancel listener runs just
 * as for the back key.
 */
package com.qihoo.lanscan;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
	
	private final AlertDialog dialog;
	
	CancelDialogClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
}
