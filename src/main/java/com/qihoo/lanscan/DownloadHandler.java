/*
 * Receives messages from ApkDownloadTask's worker thread and applies them to the update dialog's
 * views on this handler's thread. 15 sets the bar's maximum to the file size and 18 advances it.
 * 16 records success, opens the saved APK with an ACTION_VIEW intent for the APK MIME type and
 * closes the dialog. 17 records failure and turns update-now into a retry button.
 * RetryClickListener reads the stored failure flag to choose its title.
 */
package com.qihoo.lanscan;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.File;
import java.lang.ref.WeakReference;

class DownloadHandler extends Handler {
    private UpdateAppDialog dialog = null;
    private String savePath = null;
    public DownloadHandler(UpdateAppDialog dialog, String saveUri) {
        WeakReference<UpdateAppDialog> ref = new WeakReference<UpdateAppDialog>(dialog);
        if (ref != null) {
            this.dialog = ref.get();
        }

        // Must be the path the task wrote, since success opens this file.
        savePath = saveUri;
    }
    @Override
    public void handleMessage(Message msg) {
        // With no dialog, every message is ignored.
        if (dialog != null) {
            switch(msg.what) {
            case 15: {
                dialog.progressBar.setMax(msg.arg1); 
                dialog.progressBar.setProgress(0);
                dialog.progressText.setText("0%");
                break;
            }

            case 16: {
                PrefUtil.setDownloadFailed(false);
                // Fills the bar even when a reused file sent no 15 or 18, using whatever maximum
                // the bar already has.
                dialog.progressBar.setProgress(dialog.progressBar.getMax());
                dialog.progressText.setText("100%");

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.fromFile(new File(savePath)), "application/vnd.android.package-archive");
                dialog.context.startActivity(i);

                dialog.cancel();
                
                break;
            }

            case 17: {
                PrefUtil.setDownloadFailed(true);
                Logger.logDebug(UpdateAppDialog.TAG, "download fail");
                // Brings back the choice buttons and hides abort; the progress row keeps its last
                // value.
                dialog.selectUpdateLayout.setVisibility(View.VISIBLE);
                dialog.abortButton.setVisibility(View.GONE);
                dialog.titleView.setText(dialog.context.getResources().getString(R.string.update_app_title_fail));
                dialog.updateNowButton.setText(dialog.context.getResources().getString(R.string.update_app_btn_retry));
                break;
            }

            case 18: {
                // Rounds to the nearest percent: 512 of 2048 bytes gives 25.0 + 0.5, so 25%; 5 of
                // 2048 gives 0.24 + 0.5, so 0%.
                int percent = (int)(((double)msg.arg1) * 100 / dialog.progressBar.getMax() + 0.5);
                // A 0% result or anything over 100% leaves bar and text unchanged.
                if (percent > 0 && percent <= 100) {
                    dialog.progressBar.setProgress(msg.arg1);
                    dialog.progressText.setText("" + percent + "%");
                }
                break;
            }

            default:
                break;
            }
        }
    }
    
}
