/*
 * Timer task that posts message 896 to the main activity's handler when it fires.
 */
package com.qihoo.lanscan;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
	final MainActivity activity;

	SplashTimerTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(896);
	}
}
