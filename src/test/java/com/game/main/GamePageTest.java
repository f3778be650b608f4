/*
 * Checks the game page. The WebView loads the decoded page with plugins on, the finished load
 * makes the close button without showing it, and a long press shows it for a limited time and only
 * while touches are enabled. launchLoadedGame brings the activity to a running game with a
 * finished page, which the later tests start from.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.b.a.StringDecoder;

import java.time.Duration;

import org.junit.Test;

public class GamePageTest extends GameTestBase {
	/** FlashContainerView's encoded page, as it stands there. */
	private static final String PAGE = "1884bf153594fc30b081ebc94d017db8ef389cb835262875982ad3c419231467afe6c9603d4b813f795d5c2b776b95679234f767f5d3c1393a1ddba1c126c8f9bb87aa0f2316e26d8d701b6dc642d361491ca3da25bfed74de16f7d7157644c0a9abbfcc13313b96eea5a60bb86b90951cdde47f0b3343c53d0b1b6e5a4f25279cbcd54ea25214becbb5df3368c1fb2cea62bd36a1d94539f307b0838d2e56f4d3f0186165b4238c8cb7057cf7dc1317a141b955bc44ec79c4957162e3d61b416cb235f2519ca63c322582e0c5942b8302474a9f59ffcb01887b8d2b409ae072be58a7582b569f8d9ab3c88152c186d5e1d6ccde428dfb6390081095f429cfe4703ac96ecbdcdf5349b14c07868c6df923efb2298719e62ea5c3de024187cdc3449410a99c0096bcb2d8cad96949672ee0b520466f3ecffdbf3bdce159f091d530cc11e63c2a31a88f67c739f60d69935789a583ece739b421f8787b2c5abfd9bbf229f52d2097b3c77d97fce28e6afc7d0fceece04172cef105144eeb301e66d5c2cb12eba1af31dbf7b9af6a0c7b6a48d916d80ba435a78bd13d8f7fe2bc4d058138517d613ade15a452b1ed061d8bf6520f72d5f22927a0af7cfa8060d30f651befe8bd24ca13895f84c9776f06fe8123896708476283ca813093f715fbcd64aa3ebbf824c812291ddaba117147e3a0d1d3aa300ccbf1";

	/**
	 * Installs FLASH_PLAYER and marks the app rated so no prompt holds the game back. It then ends
	 * the page load by hand, since Robolectric's WebView loads nothing.
	 */
	private MainActivity launchLoadedGame() throws Exception {
		passPackageCheck();
		install(FLASH_PLAYER, "11.1");
		prefs().edit().putBoolean("KEY_IS_RATED", true).commit();
		final MainActivity activity = launch();
		pageFinished(FlashLauncher.container.webView);
		return activity;
	}

	private static void pageFinished(final WebView web) {
		// Calls the client that MainActivity set on the WebView directly, as a real load would on
		// finishing; PageLoadClient does not read the url.
		shadowOf(web).getWebViewClient().onPageFinished(web, "");
	}

	/**
	 * Down and up come one second apart at one point, and the looper is idled in between so the
	 * long-press timer that GestureDetector posts can fire.
	 */
	private static void longPress(final WebView web) {
		final long down = SystemClock.uptimeMillis();
		web.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowMainLooper().idleFor(Duration.ofSeconds(1));
		web.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void gamePageLoadsWithPluginsAndThenMakesTheCloseButton() throws Exception {
		passPackageCheck();
		// give makes the decoder answer this markup for PAGE, so the test can tell which page was
		// loaded.
		StringDecoder.give(PAGE, "<html><body>game</body></html>");
		launch();
		final FlashContainerView container = FlashLauncher.container;
		assertEquals("<html><body>game</body></html>", shadowOf(container.webView).getLastLoadDataWithBaseURL().data);
		assertTrue(container.webView.getSettings().getPluginsEnabled());
		assertNull(container.closeButton);

		pageFinished(container.webView);
		// The close size scales from an 800 by 480 layout: a 480 by 800 screen gives 480 * 320 /
		// 800 = 192 by 800 * 15 / 480 = 25.
		assertEquals(FlashLauncher.screenWidth * 320 / 800, container.closeParams.width);
		assertEquals(FlashLauncher.screenHeight * 15 / 480, container.closeParams.height);
		assertNull(container.closeButton.getParent());
	}

	@Test
	public void touchesReachTheGestureDetectorOnlyWhileEnabled() throws Exception {
		// With longPressHint on, a long press is expected not to show the button, so the hint is
		// turned off to test the touch gate alone.
		FlashLauncher.longPressHint = false;
		launchLoadedGame();
		final FlashContainerView container = FlashLauncher.container;
		FlashLauncher.touchEnabled = false;
		longPress(container.webView);
		assertNull(container.closeButton.getParent());

		FlashLauncher.touchEnabled = true;
		longPress(container.webView);
		assertSame(container, container.closeButton.getParent());
	}

	@Test
	public void longPressShowsTheCloseButtonForSevenSecondsAndTheButtonEndsTheGame() throws Exception {
		final MainActivity activity = launchLoadedGame();
		final FlashContainerView container = FlashLauncher.container;
		longPress(container.webView);
		assertNull(container.closeButton.getParent());

		FlashLauncher.longPressHint = false;
		longPress(container.webView);
		assertSame(container, container.closeButton.getParent());
		// After the second long press the button is still there 5 seconds later and gone 2 seconds
		// after that. It lasts about seven seconds from the latest long press, not from the first.
		shadowMainLooper().idleFor(Duration.ofSeconds(5));
		longPress(container.webView);
		shadowMainLooper().idleFor(Duration.ofSeconds(5));
		assertSame(container, container.closeButton.getParent());
		shadowMainLooper().idleFor(Duration.ofSeconds(2));
		assertNull(container.closeButton.getParent());

		longPress(container.webView);
		// The click goes to PageLoadClient.onClick, which finishes the activity.
		container.closeButton.performClick();
		assertTrue(activity.isFinishing());
	}
}
