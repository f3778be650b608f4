/*
 * Calls ReferrerReceiver.fetchUrl with the given url on a thread of its own, once start is called,
 * so the caller does not wait on the request.
 */
package com.game.main;

/**
 * Sends ReferrerReceiver's report off the main thread.
 */
final class ReferrerReportThread extends Thread {
	final ReferrerReceiver receiver;
	final String url;

	ReferrerReportThread(final ReferrerReceiver receiver, final String url) {
		this.receiver = receiver;
		this.url = url;
	}

	@Override
	public final void run() {
		ReferrerReceiver.fetchUrl(url);
	}
}
