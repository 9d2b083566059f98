package com.qihoo.lanscan;

// Delivers the queued scan events to the listener on a separate thread
class ScanEventDispatcher extends Thread
{
	final LanScan scan;
	/**
	 * Bit 2 delivers candidate nodes and bit 1 pending nodes; the default 3 delivers both, nodes
	 * first.
	 */
	public int flags = 3;
	
	ScanEventDispatcher(LanScan _scan)
	{
		this.scan = _scan;
	}
	
	@Override
	public void run()
	{
		// Without a listener both queues are kept.
		if (null == scan.listener)
			return;
		
		if (2 == (flags & 2))
		{
			for (int i = 0; i < scan.candidateNodes.size(); ++i)
				scan.listener.onNewNode(scan.candidateNodes.get(i));
			scan.candidateNodes.clear();
		}
		
		if (1 == (flags & 1))
		{
			for (int i = 0; i < scan.pendingNodes.size(); ++i)
				scan.listener.onNewAlias(scan.pendingNodes.get(i));
			scan.pendingNodes.clear();
		}
	}
	
}
