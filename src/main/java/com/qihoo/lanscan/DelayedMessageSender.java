/*
 * Debounces a message. Each call stores the target handler and code in static fields, removes any
 * pending post of the one shared runnable and schedules it again after delayed milliseconds. Of
 * rapid calls, only the last target and code are sent.
 */
package com.qihoo.lanscan;

import android.os.Handler;

public class DelayedMessageSender {

	/**
	 * Bound to the looper of the thread that first initializes this class, so the delayed send
	 * runs on that thread.
	 */
	private static Handler uiHandler = new Handler();
	private static Runnable delayedRunnable = new DelayedMessageRunnable();
	
	static Handler handler;
	static int what;
	
	public static void sendDelayed(Handler handler, int what, int delayed) {
		DelayedMessageSender.handler = handler;
		DelayedMessageSender.what = what;
		
		uiHandler.removeCallbacks(delayedRunnable);
		uiHandler.postDelayed(delayedRunnable, delayed);
	}
}
