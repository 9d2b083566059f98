/*
 * Controls a router through the HomeNetMgr library on a dedicated looper thread. start launches
 * RouteControllerThread, which sets workerHandler. The public request methods post codes to it,
 * and RouteControllerHandler runs probeRouter, handleLogin, handleDefriend or handleDelDefriend on
 * that thread. Most of these report results to the UI handler. Requests made before workerHandler
 * exists return false or are dropped.
 */
package com.qihoo.routectrl;

import android.os.Handler;
import android.os.Message;

import com.seldeto.homenetmgr.HomeNetMgr;
import com.seldeto.homenetmgr.ROUTER_PROPERTY;
import com.qihoo.lanscan.Logger;

public class RouteController {
	/**
	 * Written by probeRouter on the worker thread and read through isSupported.
	 */
	private boolean supported = false;
	boolean running = false;
	private Handler uiHandler = null;
	Handler workerHandler = null;
	/**
	 * Set by identifyRouter before it posts 1136, so probeRouter uses the IP it was given.
	 */
	private String routerIp = "";

	private boolean postMessage(Handler handler, int msg, Object obj) {
		if (handler != null) {
			Message nMessage = handler.obtainMessage();
			nMessage.what = msg;
			nMessage.obj = obj;
			handler.sendMessage(nMessage);
			return true;
		}
		return false;
	}

	void handleDefriend(Message message) {
		// Colons become dashes before the library call; the UI reply 900 carries the original
		// string in obj and 1 or 0 in arg1.
		String mac = ((String) message.obj).replaceAll(":", "-");
		Logger.logInfo("ROUTECONTROLLER", "handleDeFriend(" + mac + ")");
		boolean res = HomeNetMgr.AddWiFiMacFilter(mac, "");
		Logger.logInfo("ROUTECONTROLLER", "defriend res=" + res);
		if (uiHandler != null) {
			Message nMessage = uiHandler.obtainMessage();
			nMessage.what = 900;
			nMessage.obj = message.obj;
			nMessage.arg1 = res ? 1 : 0;
			uiHandler.sendMessage(nMessage);
		}
	}

	void handleDelDefriend(Message message) {
		String mac = ((String) message.obj).replaceAll(":", "-");
		boolean res = HomeNetMgr.DelWiFiMacFilter(mac);
		Logger.logInfo("ROUTECONTROLLER", "deldefriend res=" + res);
		if (uiHandler != null) {
			Message nMessage = uiHandler.obtainMessage();
			nMessage.what = 901;
			nMessage.obj = message.obj;
			nMessage.arg1 = res ? 1 : 0;
			uiHandler.sendMessage(nMessage);
		}
	}

	/**
	 * Blocking library calls on the worker thread: it sets the router IP and port 80 and
	 * identifies the router. Only if identification succeeds is the supported flag read, so a
	 * failed probe leaves it false.
	 */
	public void probeRouter() {
		supported = false;
		HomeNetMgr.SetPropertyString(
				ROUTER_PROPERTY.ROUTER_PROTERTY_IP.swigValue(), routerIp);
		HomeNetMgr.SetPropertyInt(
				ROUTER_PROPERTY.ROUTER_PROTERTY_PORT.swigValue(), 80);
		boolean res = HomeNetMgr.IdentifyRouter();
		if (res) {
			supported = HomeNetMgr.GetPropertyBool(ROUTER_PROPERTY.ROUTER_PROTERTY_ROUTER_IS_SUPPORT
							.swigValue());
		}
	}

	public void start(Handler handler) {
		// Ignored while running is true, so a live worker thread is not started twice.
		if (!running) {
			uiHandler = handler;
			new RouteControllerThread(this).start();
		}
	}

	public void handleLogin(Message message) {
		// Splits the joined string at arg1: a user admin with password pw arrives as adminpw with
		// arg1 5.
		String usrAndPwd = ((String) message.obj);
		boolean res = HomeNetMgr.LoginRouter(
				usrAndPwd.substring(0, message.arg1),
				usrAndPwd.substring(message.arg1));
		postMessage(uiHandler, 897, Boolean.valueOf(res));
	}

	public void login(String username, String password) {
		Message message;
		if (workerHandler != null) {
			message = workerHandler.obtainMessage();
			message.obj = username + password;
			// arg1 marks where the username ends inside obj
			message.arg1 = username.length();
			message.what = 1139;
			workerHandler.sendMessage(message);
		}
	}

	public boolean identifyRouter(String ip) {
		Logger.logInfo("ROUTECONTROLLER", "in identifyRouter");
		boolean sent = false;
		routerIp = ip;
		if (workerHandler != null) {
			workerHandler.sendEmptyMessage(1136);
			sent = true;
		}
		return sent;
	}

	public boolean isSupported() {
		return supported;
	}

	public boolean defriend(String mac) {
		return postMessage(workerHandler, 1137, mac);
	}

	/**
	 * Removes the MAC from the router's Wi-Fi MAC filter.
	 */
	public boolean delDefriend(String mac) {
		return postMessage(workerHandler, 1140, mac);
	}
}
