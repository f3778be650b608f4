/*
 * Checks the options menu that MainActivity builds: item 0 shows the help dialog, item 1 the
 * credits dialog with followable links, and item 2 starts a mail intent, which is dropped when no
 * app can take it. Menus are built on a RoboMenu by calling onCreateOptionsMenu directly, and
 * destroying the activity is expected to dismiss both dialogs.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

public class MenuTest extends GameTestBase {
	private static RoboMenu menuOf(final MainActivity activity) {
		final RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	private static void click(final RoboMenu menu, final int index) {
		((RoboMenuItem) menu.getItem(index)).click();
	}

	@Test
	public void menuShowsHelpAndCreditsAndSendsFeedback() throws Exception {
		passPackageCheck();
		final MainActivity activity = launch();
		final RoboMenu menu = menuOf(activity);
		assertEquals("Help", menu.getItem(0).getTitle().toString());
		click(menu, 0);
		assertTrue(activity.helpDialog.isShowing());
		assertEquals("Help", shadowOf(activity.helpDialog).getTitle().toString());

		click(menu, 1);
		assertTrue(activity.creditsDialog.isShowing());
		final TextView credits = activity.creditsDialog.findViewById(android.R.id.message);
		// LinkMovementMethod is what lets links in the credits text be followed by touch.
		assertTrue(credits.getMovementMethod() instanceof LinkMovementMethod);

		click(menu, 2);
		final Intent mail = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:feedback@app.example", mail.getDataString());
	}

	@Test
	public void feedbackWithoutAMailAppIsDroppedSilently() throws Exception {
		passPackageCheck();
		final MainActivity activity = launch();
		// With checkActivities(true), startActivity throws when no activity matches the intent, so
		// the app must catch that for this test to pass.
		shadowOf(app).checkActivities(true);
		click(menuOf(activity), 2);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void destroyDismissesTheMenuDialogs() throws Exception {
		passPackageCheck();
		final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity activity = controller.get();
		final RoboMenu menu = menuOf(activity);
		click(menu, 0);
		click(menu, 1);
		// Both dialogs are still showing here; dismissing them on destroy keeps their windows from
		// leaking.
		controller.pause().stop().destroy();
		assertFalse(activity.helpDialog.isShowing());
		assertFalse(activity.creditsDialog.isShowing());
	}
}
