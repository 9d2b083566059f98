/*
 * Downloads the update APK to savePath on a worker thread, verifies it against the expected
 * checksum and reports to the dialog's handler with message codes. It sends 15 with the total size
 * before copying and 18 with the bytes so far after each chunk. It then sends 16 for a verified
 * file or 17 for any failure. A file already at savePath with the right checksum is reused without
 * a connection, and one with a wrong checksum is deleted first. The dialog's downloadLock keeps to
 * one run at a time, and its aborted flag stops the copy loop.
 */
package com.qihoo.lanscan;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class ApkDownloadTask implements Runnable {
	
	final UpdateAppDialog dialog;
	private final String savePath;
	private final String checksum;
	private final String downloadUrl;
	private final Handler handler;
	
	ApkDownloadTask(UpdateAppDialog dialog, String savePath, String checksum, String downloadUrl, Handler handler) {
		this.dialog = dialog;
		this.savePath = savePath;
		this.checksum = checksum;
		this.downloadUrl = downloadUrl;
		this.handler = handler;
	}

	@Override
	public void run() {
		// tryLock does not wait: a run that finds another in progress only logs and sends no
		// message at all.
		if (dialog.downloadLock.tryLock()) {
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
            	Logger.logDebug(UpdateAppDialog.TAG, "Begin to DownloadApkFile ...");
            	
            	boolean fileExists = false;

                // 如果download文件夹下已经存在同名文件,校验该文件是否正确
                File file = new File(savePath);
                if (file.exists()) { //判断文件是否存在
                    String realChecksum = PrefUtil.getFileChecksum(savePath);
                    // A null checksum from PrefUtil counts as a mismatch, so that file is deleted.
                    if (realChecksum != null && realChecksum.equals(checksum)) {
                    	//检验checksum，完全相同则为已经下载好的文件
                    	fileExists = true;
                    } else {
                        file.delete(); //删除错误文件
                    }
                } 
                
                // Stays 0 when the file is reused, which sends control to the else branch below
                // and its success message without opening a connection.
                int fileSize = 0;
                if (!fileExists) { 
                    URL url= new URL(downloadUrl);
                    URLConnection conn = url.openConnection(); //链接文件
                    conn.connect();
                    inputStream = conn.getInputStream(); //获得流
                    // getContentLength gives -1 when the server sends no length; that also takes
                    // the else branch and reports failure, with the opened stream closed in
                    // finally.
                    fileSize = conn.getContentLength(); //获得文件的大小
                }
                
                if (fileSize > 0 && inputStream != null) { 
                    Message.obtain(handler, 15, fileSize, 0).sendToTarget(); //准备的第一个handler
                    
                    outputStream = new FileOutputStream(savePath); 
                    byte[] buffer = new byte[1024];
                    int readSize = 0;
                    int totalReadSize = 0;
                    // aborted is checked before each read, so an abort stops within one 1024-byte
                    // chunk and leaves a partial file for the checksum check below.
                    while (!dialog.aborted && (readSize = inputStream.read(buffer)) != -1) { 
                        outputStream.write(buffer, 0 , readSize); 
                        totalReadSize += readSize;
                        // Example: a 3000-byte file read in full buffers sends 18 with 1024, 2048,
                        // then 3000.
                        Message.obtain(handler, 18, totalReadSize, 0).sendToTarget(); 
                    }
                    inputStream.close();
                    outputStream.close();
                    
                    // Runs on whatever was written, whether the loop ended at end of stream or on
                    // abort.
                    String realChecksum = PrefUtil.getFileChecksum(savePath);
                    if (realChecksum != null && realChecksum.equals(checksum)) {
                        handler.sendEmptyMessage(16);  
                    } else {
                        handler.sendEmptyMessage(17);  
                    }
                } else {
                    if (fileExists) {
                        handler.sendEmptyMessage(16); 
                    } else {
                    	handler.sendEmptyMessage(17); 
                    }  
                }
            } 
            catch(Exception e)
            {
            	// Any exception, such as a malformed URL or a failed connect, is reported as
            	// failure.
            	handler.sendEmptyMessage(17); 
            	e.printStackTrace(); 
            }
            finally {
            	// also closes the streams after a failed read or write, or an answer without a size
            	try {
            		if (inputStream != null) inputStream.close();
            		if (outputStream != null) outputStream.close();
            	} catch (IOException e) {
            		e.printStackTrace();
            	}
            	// Unlocked only after both streams are closed, so the next run finds the file
            	// complete and released.
            	dialog.downloadLock.unlock(); 
            }
        } else {
        	Logger.logDebug(UpdateAppDialog.TAG, "DownloadApkFile busy!!!");
        }
	}
}
