package com.game.main;

import android.view.MenuItem;

final class MenuExitListener implements MenuItem.OnMenuItemClickListener {
	final MainActivity activity;

	MenuExitListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(final MenuItem item) {
		activity.helpDialog.show();
		return true;
	}
}
