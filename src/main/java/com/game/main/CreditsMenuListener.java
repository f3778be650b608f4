/*
 * Menu handler that shows the credits dialog built in onCreateOptionsMenu and makes the link in
 * its text tappable.
 */
package com.game.main;

import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

final class CreditsMenuListener implements MenuItem.OnMenuItemClickListener {
	final MainActivity activity;

	CreditsMenuListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(final MenuItem item) {
		// show() must come first, because the dialog's message view cannot be found until the
		// dialog has been shown; returning true marks the click as handled.
		activity.creditsDialog.show();
		// Make the link in the credits text clickable
		((TextView) activity.creditsDialog.findViewById(android.R.id.message))
				.setMovementMethod(LinkMovementMethod.getInstance());
		return true;
	}
}
