/*
 * Runs on its own thread before a scan. It loads the stored nodes of the session, gathers those of
 * type 899 into the found list, sets both on the LanScan, and then posts 884.
 */
package com.qihoo.lanscan;

import java.util.ArrayList;
import java.util.HashMap;

// Loads the network's history before the scan, then asks the UI to start it (884)
class PreScanThread extends Thread {
	final LanScan scan;

	PreScanThread(LanScan scan) {
		this.scan = scan;
	}

	@Override
	public void run() {
		HashMap<String, NodeInfo> history = scan.session.loadNodes();
		// blocked devices can't connect any more, so they are listed from the history
		ArrayList<NodeInfo> blocked = new ArrayList<NodeInfo>();
		for (NodeInfo node : history.values()) {
			if (899 == node.getType()) {
				blocked.add(node);
			}
		}
		// Both lists are assigned before 884 is posted, so the handler of that message finds them
		// set.
		scan.historyNodes = history;
		scan.foundNodes = blocked;
		scan.handler.sendEmptyMessage(884);
	}
}
