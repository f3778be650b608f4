/*
 * OK handler of the rating prompt: it opens this app's market page and marks the app as rated.
 */
package com.game.main;

import android.content.DialogInterface;
import android.content.SharedPreferences.Editor;

final class RateOkListener implements DialogInterface.OnClickListener {
	final FlashLauncher page;

	RateOkListener(final FlashLauncher page) {
		this.page = page;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
		String packName = page.activity.getPackageName();
		MarketUtils.openLink(page.activity, packName);

		// Once KEY_IS_RATED is stored, showFlashOrPrompt skips the prompt on later launches.
		Editor edit = page.prefs.edit();
		edit.putBoolean("KEY_IS_RATED", true);
		edit.commit();
	}
}
