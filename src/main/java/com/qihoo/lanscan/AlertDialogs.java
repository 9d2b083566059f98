/*
 * Builds the three custom popups the main screen uses (rename, login and defriend). Each one shows
 * a plain AlertDialog, replaces its window content with a layout, fills the fields and wires a
 * cancel and a confirm button. The confirm listeners receive the caller's Handler and the dialog.
 * The cancel button and the dialog's cancel listener only close the dialog. The order show, then
 * getWindow, then setContentView is the same in all three.
 */
package com.qihoo.lanscan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class AlertDialogs {

	public static void showAliasDialog(Context context, final Handler handler, String alias)
	{
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		// setContentView comes after show because AlertDialog installs its own content when it is
		// shown, which would otherwise overwrite this layout; the findViewById calls below then
		// search the new layout.
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout. alert_alias);
	    // AlertDialog windows without editable views at creation carry FLAG_ALT_FOCUSABLE_IM;
	    // clearing it lets the EditText in this layout bring up the soft keyboard.
	    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	    
	    // Aliases over 10 characters are cut to their first 7 plus "...", e.g. "LivingRoomTV" (12)
	    // becomes "LivingR..."; exactly 10 characters stay whole. The shortened text is what the
	    // field holds, so confirming unchanged sends it.
	    if(alias.length()>10) {
	    	alias = alias.substring(0,7)+"...";
		}
	    final EditText editText = (EditText) window.findViewById(R.id.etAlias);
	    editText.setText(alias);
	    // Puts the cursor after the last character so typing appends to the alias.
	    editText.setSelection(alias.length());
	    Button cancelButton = (Button)window.findViewById(R.id. btCancel);
	    Button acceptButton = (Button)window.findViewById(R. id. btOK);
	    
	    cancelButton.setOnClickListener(new CancelDialogClickListener(alertDialog));
	    acceptButton.setOnClickListener(new ConfirmAliasClickListener(editText, handler, alertDialog));
	    alertDialog.setOnCancelListener(new DialogCancelListener(alertDialog));
	}
	
	public static void showLoginDialog(Context context, final Handler handler, String username, String password)
	{
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout. alert_login);
	    // Same keyboard flag as the alias dialog, needed here for both text fields.
	    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	    
	    final EditText etUsername = (EditText) window.findViewById(R.id.etUsername);
	    final EditText etPassword = (EditText) window.findViewById(R.id.etPassword);
	    etUsername.setText(username);
	    etPassword.setText(password);
	    
	    Button cancelButton = (Button)window.findViewById(R. id. btCancel);
	    Button acceptButton = (Button)window.findViewById(R.id. btOK);
	    
	    cancelButton.setOnClickListener(new CancelDialogClickListener(alertDialog));
	    acceptButton.setOnClickListener(new LoginConfirmClickListener(etUsername, etPassword, handler, alertDialog));
	    alertDialog.setOnCancelListener(new DialogCancelListener(alertDialog));
	}
	
	public static void showDefriendDialog(Context context, final Handler handler, String alias, String mac, int imgId)
	{
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.alert_defriend);
	    
	    ImageView image = (ImageView) window.findViewById(R.id.imVendor);
	    TextView tvAlias = (TextView) window.findViewById(R.id.tvAlias);
	    TextView tvMac = (TextView) window.findViewById(R.id.tvMac);
	    Button cancelButton = (Button)window.findViewById(R. id. btCancel);
	    Button acceptButton = (Button)window.findViewById(R. id. btOK);
	    
	    image.setImageResource(imgId);
	    tvAlias.setText(alias);
	    tvMac.setText(mac);
	    
	    cancelButton.setOnClickListener(new CancelDialogClickListener(alertDialog));
	    // Confirm gets only the handler and dialog, not alias or mac, so the receiving code must
	    // already know which device is meant.
	    acceptButton.setOnClickListener(new DefriendConfirmClickListener(handler, alertDialog));
	    alertDialog.setOnCancelListener(new DialogCancelListener(alertDialog));
	}
	
}
