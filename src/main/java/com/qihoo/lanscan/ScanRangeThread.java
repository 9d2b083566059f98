/*
 * Probes one slice of host numbers. setRange must be called before start, and each address is
 * scanned through LanScan until the range ends or the scan is stopped.
 */
package com.qihoo.lanscan;

// Scans subnetPrefix + i for i in [start, end)
class ScanRangeThread extends Thread {
	final LanScan scan;
	private int start;
	private int end;

	ScanRangeThread(LanScan scan) {
		this.scan = scan;
	}

	void setRange(int start, int end) {
		this.start = start;
		this.end = end;
	}

	@Override
	public void run() {
		try {
			// stopped is read before each address, so a stop takes effect only after the probe in
			// progress.
			for (int i = start; i < end && !scan.stopped; i++) {
				NodeInfo node = new NodeInfo();
				node.setAlias(scan.subnetPrefix + i);
				scan.scanNode(node);
			}
		} finally {
			// Runs in finally, so the thread is counted as done even when scanNode throws.
			scan.onThreadFinished();
		}
	}
}
