/*
 * Posted by ToastHelper to hide the shared toast when its delay ends; show has always set toast
 * before posting it.
 */
package com.qihoo.lanscan;

class ToastCancelRunnable implements Runnable {

	@Override
	public void run() {
		ToastHelper.toast.cancel();
	}

}
