/*
 * Checks an install-referrer broadcast: the referrer is recorded in prefs, handed to each receiver
 * named in the declared receiver's meta-data, and reported over HTTP to an address that comes only
 * from the decoder. A local HttpServer on a free port takes the report and queues its raw query,
 * so the test can wait for it.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.b.a.StringDecoder;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ReferrerReceiverTest extends GameTestBase {
	/** ReferrerReceiver's encoded report address, as it stands there. */
	private static final String REPORT = "264b7008cba0b5646eac225d414b38b72f2b48126f14436db5bb2ff88c2a2e5f6328cc5539629ab800244eb1c864ac09f542c7267bafe64ce243d8590d3de097c0493d08b515c7e9fab8d8d7bef003be1bd7916879dbc8dd";
	/**
	 * Static because the framework, not the test, creates First and Second; cleared before each
	 * test.
	 */
	private static final List<String> forwardedTo = new ArrayList<String>();

	public static final class First extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			forwardedTo.add("First " + intent.getStringExtra("referrer"));
		}
	}

	public static final class Second extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			forwardedTo.add("Second " + intent.getStringExtra("referrer"));
		}
	}

	private final BlockingQueue<String> reports = new LinkedBlockingQueue<String>();
	private HttpServer server;

	@Before
	public void listenAndNameTheReceivers() throws Exception {
		forwardedTo.clear();
		// Port 0 lets the system pick a free port, which giveReportAddress reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A length of -1 sends no body. The handler runs on the server's thread, hence the
			// blocking queue.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
			reports.add(exchange.getRequestURI().getRawQuery());
		});
		server.start();

		// Every receiver the app declares gets meta-data naming First and Second, where the
		// referrer is expected to be forwarded.
		for (ActivityInfo receiver : shadowOf(app.getPackageManager())
				.getInternalMutablePackageInfo(app.getPackageName()).receivers) {
			receiver.metaData = new Bundle();
			receiver.metaData.putString("first", First.class.getName());
			receiver.metaData.putString("second", Second.class.getName());
		}
	}

	@After
	public void stopListening() {
		server.stop(0);
	}

	private void giveReportAddress() {
		// The four slots are expected to take package, version name, PLAY_STORE's version and
		// referrer in that order, seen in the query as p, v, m and r.
		StringDecoder.give(REPORT, "http://127.0.0.1:" + server.getAddress().getPort() + "/report?p=%s&v=%s&m=%s&r=%s");
	}

	private void broadcast(final Intent intent) {
		app.sendBroadcast(intent);
		// Idling delivers the broadcast on the main looper before the test checks.
		shadowMainLooper().idle();
	}

	@Test
	public void referrerIsRecordedForwardedAndReported() throws Exception {
		giveReportAddress();
		broadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=a&utm_medium=b"));
		// The referrer is encoded as a single value, and m is None while PLAY_STORE is absent; the
		// poll waits up to 10 seconds for the report thread.
		assertEquals("p=com.fireteen.wboss&v=1.0&m=None&r=utm_source%3Da%26utm_medium%3Db",
				reports.poll(10, TimeUnit.SECONDS));
		assertTrue(app.getSharedPreferences("market.receiver_com.fireteen.wboss", Context.MODE_PRIVATE).getBoolean("is_market", false));
		assertTrue(forwardedTo.contains("First utm_source=a&utm_medium=b"));
		assertTrue(forwardedTo.contains("Second utm_source=a&utm_medium=b"));
	}

	@Test
	public void reportNeedsAnAddressAndGoesWithoutAReferrer() throws Exception {
		broadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=a"));
		// Without a report address the referrer is still forwarded to both receivers, but nothing
		// is sent, which the one-second wait checks.
		assertEquals(2, forwardedTo.size());
		assertNull(reports.poll(1, TimeUnit.SECONDS));

		giveReportAddress();
		install(PLAY_STORE, "5.0");
		broadcast(new Intent("com.android.vending.INSTALL_REFERRER"));
		// With no referrer extra the report still goes, carrying the text null, and m is the
		// installed store's version.
		assertEquals("p=com.fireteen.wboss&v=1.0&m=5.0&r=null", reports.poll(10, TimeUnit.SECONDS));
	}
}
