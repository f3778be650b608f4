/*
 * Broadcast receiver that notes in its own preferences that a referrer broadcast arrived and
 * passes the same intent to each receiver class named in its manifest meta-data. It then reports
 * the package name, app version, market app version and encoded referrer to a URL built from a
 * decoded format string. The report runs on ReferrerReportThread, and fetchUrl issues a single
 * GET.
 */
package com.game.main;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.b.a.StringDecoder;

import java.net.URI;
import java.net.URLEncoder;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ReferrerReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		try {
			// This has its own try block, so a failure to write the flag does not stop the
			// forwarding or the report.
			try {
				SharedPreferences prefs = context
						.getSharedPreferences(String.format("market.receiver_%s", context.getPackageName()), Context.MODE_PRIVATE);
				Editor edit = prefs.edit();
				edit.putBoolean("is_market", true);
				edit.commit();
			} catch (Throwable e) {
			}

			ActivityInfo ai = context.getPackageManager().getReceiverInfo(
					new ComponentName(context, getClass().getName()),
					PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			// Forward the broadcast to every receiver class listed in the meta-data
			if (bundle != null) {
				// Each meta-data value must name a BroadcastReceiver subclass with a public
				// no-argument constructor. A missing class or a wrong type throws, and through the
				// outer catch it skips the remaining receivers and the report.
				for (String key : bundle.keySet()) {
					String cls = bundle.getString(key);
					BroadcastReceiver bc = (BroadcastReceiver) Class
							.forName(cls).newInstance();
					bc.onReceive(context, intent);
				}
			}
			String referrer = intent.getStringExtra("referrer");
			if (referrer != null) {
				// URL-encoded as UTF-8 so it fits in a query value, for example a=1&b=2 becomes
				// a%3D1%26b%3D2. A missing extra stays null and is formatted as the text null.
				referrer = URLEncoder.encode(referrer, "UTF-8");
			}
			String url = String
					.format(StringDecoder
							.decode("264b7008cba0b5646eac225d414b38b72f2b48126f14436db5bb2ff88c2a2e5f6328cc5539629ab800244eb1c864ac09f542c7267bafe64ce243d8590d3de097c0493d08b515c7e9fab8d8d7bef003be1bd7916879dbc8dd"),
							context.getPackageName(),
							getVersionName(context),
							getMarketVersionName(context),
							referrer);
			// The request is handed to ReferrerReportThread rather than run inside onReceive.
			ReferrerReportThread thread = new ReferrerReportThread(this, url);
			// onReceive runs on the main thread, where network access throws on newer API levels.
			thread.start();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Fires a GET and ignores the response; any failure is swallowed. The client's connections are
	 * released afterwards.
	 */
	protected static void fetchUrl(String url) {
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpGet httpget = new HttpGet();
			// A malformed URL throws from the URI constructor and is ignored, like any network
			// failure.
			httpget.setURI(new URI(url));
			httpclient.execute(httpget);
		} catch (Exception e) {
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}
	
	private final static String getVersionName(Context context) {
		// Falls back to "?" if this package's info cannot be read.
		String version = "?";
		try {
			String pName = context.getPackageName();
			version = context.getPackageManager().getPackageInfo(pName, 0).versionName;
		} catch (PackageManager.NameNotFoundException ignored) {
		}
		return version;
	}
	
	private static String getMarketVersionName(Context context)
	{
		// Gives "None" when the market app is not installed and "Unknown" on any other failure.
		String version = "None";
		try
		{
			String pName = "com.android.vending";
			version = context.getPackageManager().getPackageInfo(pName, 0).versionName;
		}
		catch (PackageManager.NameNotFoundException ignored)
		{
		}
		catch (Exception e)
		{
			version = "Unknown";
		}
		return version;
	}
}
