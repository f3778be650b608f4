/*
 * Menu handler that passes the Feedback item click to MainActivity.sendFeedback and reports it as
 * handled.
 */
package com.game.main;

import android.view.MenuItem;

final class FeedbackMenuListener implements MenuItem.OnMenuItemClickListener {
	final MainActivity activity;

	FeedbackMenuListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(final MenuItem item) {
		activity.sendFeedback();
		return true;
	}
}
