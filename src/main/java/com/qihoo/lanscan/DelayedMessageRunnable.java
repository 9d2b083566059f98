/*
 * Sends the message code last stored in DelayedMessageSender to the handler last stored there,
 * read when it runs rather than when it was posted.
 */
package com.qihoo.lanscan;

class DelayedMessageRunnable implements Runnable {

	@Override
	public void run() {
		DelayedMessageSender.handler.sendEmptyMessage(DelayedMessageSender.what);
	}

}
