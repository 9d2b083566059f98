/*
 * Does the router-account storage work off the UI thread. The caller sets type, and for type 4
 * also username and password, before start; any other type does nothing.
 */
package com.qihoo.lanscan;

import android.os.Message;

// 4 stores the router account of this network; 5 reads it and sends it to the UI as 899
class RouterTask extends Thread {
	final LanScan scan;
	int type;
	String username;
	String password;

	RouterTask(LanScan scan) {
		this.scan = scan;
	}

	@Override
	public void run() {
		if (4 == type) {
			scan.session.saveAccount(username, password);
		} else if (5 == type) {
			String[] account = scan.session.loadAccount();
			// When no account is stored, no message is sent.
			if (account != null) {
				// arg1 is where the user ends, as MainActivity.handleAuthReceived splits it
				Message msg = scan.handler.obtainMessage(899, account[0].length(), 0, account[0] + account[1]);
				scan.handler.sendMessage(msg);
			}
		}
	}
}
