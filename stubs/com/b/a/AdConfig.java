// Stand-in for an ad SDK's settings (an ad service, not rebuilt here): the ad timer, in seconds,
// and the ad unit id, given back as it is.
package com.b.a;

public final class AdConfig {
	public static long sleepSeconds;
	public static long timeoutMillis = 30L;

	public static String pickAdmobId(final String adUnitId) {
		return adUnitId;
	}
}
