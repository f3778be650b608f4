/*
 * Shows MainActivity's help dialog when its menu item is clicked, and returns true so the click
 * counts as handled.
 */
package com.game.main;

import android.view.MenuItem;

final class HelpMenuListener implements MenuItem.OnMenuItemClickListener {
	final MainActivity activity;

	HelpMenuListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(final MenuItem item) {
		activity.helpDialog.show();
		return true;
	}
}
