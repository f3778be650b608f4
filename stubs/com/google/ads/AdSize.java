// Stand-in for the old AdMob SDK's AdSize (an ad service, not rebuilt here): the three banner
// sizes that the app chooses between.
package com.google.ads;

public final class AdSize {
	/**
	 * Unlike AdMob's AdSize, these carry no width or height.
	 */
	public static final AdSize BANNER = new AdSize();
	public static final AdSize IAB_BANNER = new AdSize();
	public static final AdSize IAB_LEADERBOARD = new AdSize();
}
