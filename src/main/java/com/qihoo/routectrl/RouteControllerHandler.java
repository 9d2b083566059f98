/*
 * Runs router requests on the controller's looper thread, each request code calling one
 * RouteController method. Code 1138 quits the looper and clears running. Unknown codes are
 * ignored.
 */
package com.qihoo.routectrl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo.lanscan.Logger;

class RouteControllerHandler extends Handler {
	final RouteControllerThread thread;

	/**
	 * super() binds to the calling thread's looper, so this must be built after Looper.prepare on
	 * the worker thread.
	 */
	RouteControllerHandler(RouteControllerThread thread) {
		super();
		this.thread = thread;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1136:
			Logger.logInfo("ROUTECONTROLLER", "Define.NOTIFYIDENTIFYROUTRER is received!");
			thread.controller.probeRouter();
			break;
		case 1139:
			Logger.logInfo("ROUTECONTROLLER", "Define.NOTIFYLOGIN is received!");
			thread.controller.handleLogin(msg);
			break;
		case 1137:
			Logger.logInfo("ROUTECONTROLLER", "Define.NOTIFYDEFRIEND is received!");
			thread.controller.handleDefriend(msg);
			break;
		case 1140:
			Logger.logInfo("ROUTECONTROLLER", "Define.NOTIFYDELDEFRIEND is received!");
			thread.controller.handleDelDefriend(msg);
			break;
		case 1138:
			Logger.logInfo("ROUTECONTROLLER", "Define.NOTIFYEXITROUTECONTROL is received!");
			Looper.myLooper().quit(); // 使Looper以及Looper所处的线程结束
			thread.controller.running = false;
			break;
		default:
			break;
		}
	}
}
