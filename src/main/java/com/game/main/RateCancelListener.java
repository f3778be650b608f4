/*
 * Click handler for the Cancel button of the rating prompt; it keeps the launcher reference and
 * does nothing when clicked.
 */
package com.game.main;

import android.content.DialogInterface;

final class RateCancelListener implements DialogInterface.OnClickListener {
	final FlashLauncher page;

	RateCancelListener(final FlashLauncher page) {
		this.page = page;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
	}
}
