/*
 * Shows the app-update prompt and drives the download. initViews binds the layout and wires the
 * later, abort and update-now buttons, and update-now ends in startDownload. That runs
 * ApkDownloadTask on a daemon thread, which reports through a DownloadHandler to this dialog's
 * views. The package-private view fields, aborted and downloadLock are state shared with those
 * listener, task and handler classes. The views stay null until onCreate runs initViews, so the
 * listeners only work after the dialog is shown.
 */
package com.qihoo.lanscan;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UpdateAppDialog extends Dialog {
    public static String TAG = "UpdateAppDlg";

    Context context = null;
    
    PushAppUpdateData updateData = null;
    
    TextView titleView = null;
    
    TextView infoView = null;

    private TextView warningView = null;
    
    private TextView apkInfoView = null;

    TextView apkInfoMarginView = null;
    
    View progressLayout = null;
    
    ProgressBar progressBar = null;
    
    TextView progressText = null;
    
    View selectUpdateLayout = null;
    
    private ImageView splitView = null;
    
    private TextView laterButton = null;
    
    TextView updateNowButton = null;
    
    TextView abortButton = null;

    /**
     * Held by ApkDownloadTask for a whole run; a task started while another runs fails tryLock and
     * returns, so repeated taps do not write the same file twice at once.
     */
    Lock downloadLock = new ReentrantLock();
    
    /**
     * Set by the abort button and by onStop; the copy loop checks it before each read and stops
     * once it is true.
     */
    boolean aborted = false;
    
    private boolean forceUpdate = false;

    public UpdateAppDialog(Context context, int theme, PushAppUpdateData updateData) {
        super(context, theme);
        this.context = context;
        this.updateData = updateData;
        
        // Decided once from the update data; it sets the layout in initViews and whether onStop
        // finishes MainActivity.
        forceUpdate = PrefUtil.isForceUpdate(updateData.forceupdate);
    }

    final void startDownload(final String link, final String saveUri, final String checksum)
    {
        // Created on the thread calling startDownload, a button click, so its messages are handled
        // on that thread and may touch the dialog's views.
        DownloadHandler downloadHandler = new DownloadHandler(this, saveUri);
        Runnable apkDownloadTask = new ApkDownloadTask(this, saveUri, checksum, link, downloadHandler);
        Thread apkDownloadThread = new Thread(apkDownloadTask);
        // Daemon, so a running download does not keep the process alive; the thread is not kept,
        // and stopping it relies on the aborted flag.
        apkDownloadThread.setDaemon(true);
        apkDownloadThread.start();
    }

    private boolean initViews() {
        boolean bRet = false;

        titleView = (TextView) findViewById(R.id.update_app_title);
        infoView = (TextView) findViewById(R.id.update_app_info);
        warningView = (TextView) findViewById(R.id.update_app_warning);
        apkInfoView = (TextView) findViewById(R.id.update_app_apk_info);
        apkInfoMarginView = (TextView) findViewById(R.id.update_app_apk_info_margin);
        progressLayout = findViewById(R.id.update_app_progress);
        progressBar = (ProgressBar) findViewById(R.id.update_app_progressbar);
        progressText = (TextView) findViewById(R.id.update_app_progressbar_text);
        selectUpdateLayout = findViewById(R.id.update_app_btn_update_select);
        splitView = (ImageView) findViewById(R.id.update_app_split_update_select);
        laterButton = (TextView) findViewById(R.id.update_app_btn_update_later);
        updateNowButton = (TextView) findViewById(R.id.update_app_btn_update_now);
        abortButton = (TextView) findViewById(R.id.update_app_btn_update_abort);

        // The setup below runs only if every view was found; otherwise the method returns false
        // and no button gets a listener.
        if (titleView != null && infoView != null && warningView != null 
                && apkInfoView != null && apkInfoMarginView != null && progressLayout != null && progressBar != null 
                && progressText != null && selectUpdateLayout != null && splitView != null && laterButton != null 
                && updateNowButton != null && abortButton != null) {
            bRet = true;

            // 恢复按钮的原始状态
            selectUpdateLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            apkInfoMarginView.setVisibility(View.GONE);
            abortButton.setVisibility(View.GONE);
            
            // 设置按钮回调
            laterButton.setOnClickListener(new CancelClickListener(this));
            abortButton.setOnClickListener(new AbortClickListener(this));
            updateNowButton.setOnClickListener(new RetryClickListener(this));
            
            // 设置标题文字
            titleView.setText(updateData.topic);
            
            // 设置更新说明文字
            infoView.getViewTreeObserver().addOnGlobalLayoutListener(new DetailLayoutListener(this));
            
            // 设置文件标签
            apkInfoView.setText("版本:" + updateData.verdisp + "  大小:" + updateData.size);

            //强制更新
            if(forceUpdate == true){
                // A forced update shows the warning and removes the later button with its divider,
                // leaving update-now as the prompt's only button.
                warningView.setVisibility(View.VISIBLE);
                laterButton.setVisibility(View.GONE);
                splitView.setVisibility(View.GONE);
            }else{
                warningView.setVisibility(View.GONE);
                laterButton.setVisibility(View.VISIBLE);
                splitView.setVisibility(View.VISIBLE);
            }
        }

        return bRet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.update_app);
        
        if (context != null) { 
            initViews(); 
        }
    }

    @Override
    protected void onStop() {
    	if(forceUpdate == true){
    		// Whenever a forced-update dialog stops, including after the install intent on
    		// success, the main activity is finished as well.
    		MainActivity.instance.finish();
    	}
    	// Any running download loop ends at its next check once the dialog stops.
    	aborted = true;
        super.onStop();
    }

    @SuppressWarnings("deprecation")
	@Override
    public void show()	{
    	// Touches outside do not dismiss the dialog; setCancelable is not called here.
    	this.setCanceledOnTouchOutside(false);
    	
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置
        // Transparent window background, so only the layout's own drawing is visible.
        window.setBackgroundDrawableResource(R.color.transparent);
        super.show();
    }
}
