/*
 * Confirms the rename dialog. It reads the edited text and, if it is not empty, sends it to the
 * caller's handler as message 885 with the text in obj, then closes the dialog.
 */
package com.qihoo.lanscan;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

class ConfirmAliasClickListener implements View.OnClickListener {
	
	private final EditText aliasText;
	private final Handler handler;
	private final AlertDialog dialog;
	
	ConfirmAliasClickListener(EditText aliasText, Handler handler, AlertDialog dialog) {
		this.aliasText = aliasText;
		this.handler = handler;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		String alias = aliasText.getText().toString();
		// Empty text or a null handler leaves the dialog open and sends nothing; there is no
		// length limit or trimming, so the text is sent as typed.
		if(handler != null && alias.length() > 0)
        {
            Message msg = new Message();
            msg.what = 885;
            msg.obj = alias;
            handler.sendMessage(msg);
            
            dialog.cancel();
        }
	}
}
