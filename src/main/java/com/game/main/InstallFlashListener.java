/*
 * OK handler of the install prompt: it opens the market page for the Flash player package and then
 * ends the whole process.
 */
package com.game.main;

import android.content.DialogInterface;

final class InstallFlashListener implements DialogInterface.OnClickListener {
	final FlashLauncher page;

	InstallFlashListener(final FlashLauncher page) {
		this.page = page;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
		MarketUtils.openLink(page.activity, "com.adobe.flashplayer");
		System.exit(0);
	}
}
