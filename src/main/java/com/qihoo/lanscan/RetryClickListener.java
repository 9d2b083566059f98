/*
 * Starts or restarts the APK download from the update-now button. It resets and shows the progress
 * row and sets the title and buttons according to the stored failure flag. It then calls
 * startDownload with a file name built from the update's version.
 */
package com.qihoo.lanscan;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	
	final UpdateAppDialog dialog;
	
	RetryClickListener(UpdateAppDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.progressBar.setProgress(0);
		dialog.progressText.setText("0%");
		// The bar restarts at 0 before each attempt; DownloadHandler sets its real maximum once
		// the size arrives.
		dialog.progressLayout.setVisibility(View.VISIBLE);
		dialog.apkInfoMarginView.setVisibility(View.VISIBLE);
        
		// 下载失败需要重试,更改按钮的样式
        if (PrefUtil.isDownloadFailed()) {
            dialog.titleView.setText(dialog.context.getResources().getString(R.string.update_app_title_fail));
            dialog.updateNowButton.setText(dialog.context.getResources().getString(R.string.update_app_btn_retry));
        }else{
        	dialog.selectUpdateLayout.setVisibility(View.GONE);
            dialog.abortButton.setVisibility(View.VISIBLE);

            dialog.titleView.setText(dialog.updateData.topic);
            dialog.updateNowButton.setText(dialog.context.getResources().getString(R.string.update_app_btn_update_now));
        }
        
        String updateUrl = dialog.updateData.link;
        // A verdisp of V gives getDownloadDir() + "LanScan_android_V.apk"; the same version always
        // maps to the same file, so ApkDownloadTask can reuse a complete earlier download once its
        // checksum matches.
        String downloadPath = PrefUtil.getDownloadDir() + "LanScan_android" + "_" + dialog.updateData.verdisp + ".apk";
        String checkSum = dialog.updateData.checksum; 
        dialog.startDownload(updateUrl, downloadPath, checkSum);
	}
}
