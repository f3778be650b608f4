// Stand-in for an ad SDK's link helper (an ad service, not rebuilt here): the store link of a
// package, with its utm source as the referrer.
package com.b.a;

public final class AdUtils {
	public static String buildMarketUrl(final String packageName, final String source) {
		return "http://market.android.com/details?id=" + packageName + "&referrer=utm_source=" + source;
	}
}
