/*
 * Click handler for the Cancel button of the install prompt; it keeps the launcher reference but
 * does nothing when clicked.
 */
package com.game.main;

import android.content.DialogInterface;

final class CancelInstallListener implements DialogInterface.OnClickListener {
	final FlashLauncher page;

	CancelInstallListener(final FlashLauncher page) {
		this.page = page;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
	}
}
