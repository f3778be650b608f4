// Stand-in for an ad SDK's manager (an ad service, not rebuilt here): it keeps the activity,
// shows nothing on start, and tells its listener to exit on the back key.
package com.sdk.core;

import android.app.Activity;

public final class SdkManager {
	public interface Listener {
		void onExit();
	}

	public static Activity activity;
	public static Listener listener;

	public static void init(final Activity activity) {
		SdkManager.activity = activity;
	}

	public static void start() {
	}

	public static void onBackKey() {
		listener.onExit();
	}
}
