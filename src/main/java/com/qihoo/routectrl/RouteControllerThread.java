/*
 * Gives RouteController its looper thread: it marks it running, creates workerHandler on this
 * thread's looper, and loops until quit.
 */
package com.qihoo.routectrl;

import android.os.Looper;

class RouteControllerThread extends Thread {
	final RouteController controller;

	RouteControllerThread(RouteController cl) {
		super();
		this.controller = cl;
	}

	@Override
	public void run() {
		// 此线程中创建的handle由此controller管理
		controller.running = true;
		Looper.prepare();
		controller.workerHandler = new RouteControllerHandler(this);
		Looper.loop();
	}
}
