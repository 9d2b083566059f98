/*
 * Confirms the block dialog: a click posts the empty message 898 to the handler and then cancels
 * the dialog.
 */
package com.qihoo.lanscan;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

class DefriendConfirmClickListener implements View.OnClickListener {
	
	private final Handler handler;
	private final AlertDialog dialog;
	
	DefriendConfirmClickListener(Handler handler, AlertDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		handler.sendEmptyMessage(898);
		dialog.cancel();
	}
}
