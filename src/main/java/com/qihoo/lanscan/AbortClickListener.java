/*
 * Lets the user stop an update download: it raises the dialog's aborted flag, which the download
 * loop checks before each read, then cancels the dialog.
 */
package com.qihoo.lanscan;

import android.view.View;

class AbortClickListener implements View.OnClickListener {
	
	final UpdateAppDialog dialog;
	
	AbortClickListener(UpdateAppDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.aborted = true; // 停止下载线程
		dialog.cancel();
	}
}
