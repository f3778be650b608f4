/*
 * Follows MainActivity's start-up path: the package check that exits, the prompt to install
 * FLASH_PLAYER, the rating prompt and its launch counter, the store link scheme, and the lifecycle
 * calls passed to the WebView. Each branch is reached by presetting what the launch reads: the
 * decoder's answer for the package hash, the installed packages and the rating prefs.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.fireteen.wboss.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class LaunchTest extends GameTestBase {
	/**
	 * Expected target of the rating prompt's positive button when PLAY_STORE is not installed.
	 */
	private static final String OWN_HTTP_LINK =
			"http://market.android.com/details?id=com.fireteen.wboss&referrer=utm_source%3Dunion";

	@Test
	public void plainLaunchIsClosedByThePackageCheck() {
		final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		// Without passPackageCheck the decoder answers null for the hash, and setup is expected to
		// call System.exit(0).
		assertEquals(Integer.valueOf(0), exitStatusOf(controller::setup));
		final Window window = controller.get().getWindow();
		// The window is expected to be set up before the check, so the launch that exits still has
		// no title and is fullscreen.
		assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	@Test
	public void withoutFlashPlayerTheInstallPromptOpensItsMarketLinkAndExits() throws Exception {
		passPackageCheck();
		final MainActivity cancelled = launch();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Dear User,", shadowOf(prompt).getTitle().toString());
		// The negative button leaves the activity open but the game unstarted, with its container
		// outside the view tree.
		clickAndIdle(prompt.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertFalse(cancelled.isFinishing());
		assertFalse(cancelled.flashStarted);
		assertNull(FlashLauncher.container.getParent());

		launch();
		final AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button is expected to open the store page for FLASH_PLAYER and then exit
		// with status 0.
		assertEquals(Integer.valueOf(0),
				exitStatusOf(() -> clickAndIdle(install.getButton(DialogInterface.BUTTON_POSITIVE))));
		final Intent market = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("http://market.android.com/details?id=com.adobe.flashplayer&referrer=utm_source%3Dunion",
				market.getDataString());
	}

	@Test
	public void unratedLaunchesCountAndPromptUntilRated() throws Exception {
		passPackageCheck();
		install(FLASH_PLAYER, "11.1");
		final MainActivity first = launch();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate me in market", shadowOf(prompt).getTitle().toString());
		assertTrue(shadowOf(prompt).getMessage().toString().contains("#" + first.getString(R.string.app_name) + "#"));
		assertTrue(first.flashStarted);
		// Unlike a missing player, a pending rating prompt does not hold the game back: it is
		// already started and shown.
		assertSame(FlashLauncher.container, content(first));
		assertTrue(FlashLauncher.container.getKeepScreenOn());
		clickAndIdle(prompt.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertEquals(1, prefs().getInt("KEY_TRY_RATE_TIMES", 0));
		assertFalse(prefs().getBoolean("KEY_IS_RATED", false));
		assertNull(shadowOf(app).getNextStartedActivity());

		launch();
		prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate me in market", shadowOf(prompt).getTitle().toString());
		// The count is 1 after the first launch and 2 after the second, before any button is
		// pressed, so it grows with each prompted launch rather than with each decline.
		assertEquals(2, prefs().getInt("KEY_TRY_RATE_TIMES", 0));
		// Accepting marks the app rated and opens the app's own store page.
		clickAndIdle(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(prefs().getBoolean("KEY_IS_RATED", false));
		assertEquals(OWN_HTTP_LINK, shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void ratedLaunchShowsTheGameWithoutPrompt() throws Exception {
		passPackageCheck();
		install(FLASH_PLAYER, "11.1");
		prefs().edit().putBoolean("KEY_IS_RATED", true).commit();
		final MainActivity activity = launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(activity.flashStarted);
		assertSame(FlashLauncher.container, content(activity));
		// A rated launch leaves the counter untouched.
		assertEquals(0, prefs().getInt("KEY_TRY_RATE_TIMES", 0));
	}

	@Test
	public void marketLinkUsesTheMarketSchemeWhenThePlayStoreIsInstalled() throws Exception {
		passPackageCheck();
		install(FLASH_PLAYER, "11.1");
		// With PLAY_STORE installed, the link is expected to switch to the market scheme with the
		// same path and referrer.
		install(PLAY_STORE, "5.0");
		launch();
		clickAndIdle(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("market://details?id=com.fireteen.wboss&referrer=utm_source%3Dunion",
				shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void pauseAndResumeReachTheWebViewOnlyWhileTheGameIsStarted() throws Exception {
		passPackageCheck();
		// Without FLASH_PLAYER the game never starts, so pause and resume are expected not to
		// reach the WebView.
		Robolectric.buildActivity(MainActivity.class).setup().pause().resume();
		assertFalse(shadowOf(FlashLauncher.container.webView).wasOnPauseCalled());
		assertFalse(shadowOf(FlashLauncher.container.webView).wasOnResumeCalled());

		install(FLASH_PLAYER, "11.1");
		// setup already includes a resume, so one pause after it is enough to see both calls.
		Robolectric.buildActivity(MainActivity.class).setup().pause();
		assertTrue(shadowOf(FlashLauncher.container.webView).wasOnPauseCalled());
		assertTrue(shadowOf(FlashLauncher.container.webView).wasOnResumeCalled());
	}

	@Test
	public void backKeyFinishesTheActivityThroughTheSdk() throws Exception {
		passPackageCheck();
		final MainActivity activity = launch();
		// The back key is expected to reach SdkListener through the SDK's exit callback, which
		// finishes the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
