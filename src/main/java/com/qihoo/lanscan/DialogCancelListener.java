/*
 * Cancel listener the AlertDialogs prompts register; when the dialog is cancelled it calls cancel
 * on the stored dialog as well, and sends nothing to any handler.
 */
package com.qihoo.lanscan;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	
	private final AlertDialog dialog;
	
	DialogCancelListener(AlertDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {	
		this.dialog.cancel();
	}
}
