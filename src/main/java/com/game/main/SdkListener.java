/*
 * Finishes MainActivity when the SDK calls onExit. LaunchTest expects the back key to end the
 * activity this way.
 */
package com.game.main;

import com.sdk.core.SdkManager;

/**
 * Finishes the activity when the SDK says to exit, as it does on the back key.
 */
final class SdkListener implements SdkManager.Listener {
	final MainActivity activity;

	SdkListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onExit() {
		activity.finish();
	}
}
