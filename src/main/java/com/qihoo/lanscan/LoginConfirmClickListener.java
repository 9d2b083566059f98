/*
 * Submits the login dialog. On a click it packs the entered user name and password into one
 * message 886 for the handler and closes the dialog, but only when a handler is set and the user
 * name is not empty.
 */
package com.qihoo.lanscan;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

class LoginConfirmClickListener implements View.OnClickListener {
	
	private final EditText usernameText;
	private final EditText passwordText;
	private final Handler handler;
	private final AlertDialog dialog;
	
	LoginConfirmClickListener(EditText usernameText, EditText passwordText, Handler handler, AlertDialog dialog) {
		this.usernameText = usernameText;
		this.passwordText = passwordText;
		this.handler = handler;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		String username = usernameText.getText().toString();
		// With an empty user name nothing is sent and the dialog stays open, which RouterTest
		// checks.
		if(handler != null && username.length() > 0)
        {
            Message msg = new Message();
            msg.what = 886;
            // The two texts are joined with no separator and arg1 marks the split point; for
            // example, admin and wrong become adminwrong with arg1 5.
            msg.obj = username + passwordText.getText().toString();
            msg.arg1 = username.length();
            handler.sendMessage(msg);
            
            dialog.cancel();
        }
	}
}
