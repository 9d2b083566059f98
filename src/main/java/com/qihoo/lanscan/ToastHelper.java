/*
 * Shows one shared Toast at a time: each call reuses it with the new text and restarts the hide
 * timer, and ToastCancelRunnable cancels it after duration milliseconds.
 */
package com.qihoo.lanscan;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastHelper {
	
	private static Handler handler = new Handler();
	
	private static Runnable hideRunnable = new ToastCancelRunnable();
	
	static Toast toast;
	
	public static void show(Context context, String msg, int duration) {
		
		// Removing the pending hide first means only the latest call's delay counts.
		handler.removeCallbacks(hideRunnable);

		if(toast != null) {
			toast.setText(msg);
		} else {
			// Created once with LENGTH_SHORT and the first context given; later calls only change
			// the text, and duration only sets when the posted runnable cancels it.
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		}
		
		handler.postDelayed(hideRunnable, duration);
		toast.show();
		
	}
}
