/*
 * Implemented by WifiSession, which stores new nodes without overwriting and lets renamed or
 * relabelled ones replace their stored row.
 */
package com.qihoo.lanscan;

/**
 * Receives the devices that ScanEventDispatcher delivers: newly seen ones, and ones the user
 * renamed, relabelled, blocked or unblocked.
 */
interface ScanListener {
	void onNewNode(NodeInfo node);

	void onNewAlias(NodeInfo node);
}
