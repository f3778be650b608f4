/*
 * Checks the ad's size on several screens, the landscape strip that turns touches into the ad, and
 * when a received ad starts its animation. Every test passes the package check first and reads the
 * views through FlashLauncher's statics.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.AdConfig;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdBannerTest extends GameTestBase {
	private static void assertAdSize(final int width, final int height) {
		final ViewGroup.LayoutParams params = FlashLauncher.container.adView.getLayoutParams();
		assertEquals(width, params.width);
		assertEquals(height, params.height);
	}

	@Test
	public void bannerSizeFollowsTheScreen() throws Exception {
		passPackageCheck();
		// xhdpi has density 2, so the 320 by 50 banner becomes 640 by 100 pixels.
		RuntimeEnvironment.setQualifiers("xhdpi");
		launch();
		assertAdSize(640, 100);

		// At mdpi one dp is one pixel: a 600dp-wide screen is expected to get 468 by 60 and an
		// 800dp one 728 by 90.
		RuntimeEnvironment.setQualifiers("w600dp-h960dp-xlarge-mdpi");
		launch();
		assertAdSize(468, 60);

		RuntimeEnvironment.setQualifiers("w800dp-h1280dp-xlarge-mdpi");
		launch();
		assertAdSize(728, 90);

		// With rotation disabled, the same wide screen falls back to 320 by 50.
		FlashLauncher.rotateDisabled = true;
		launch();
		assertAdSize(320, 50);
	}

	@Test
	public void inLandscapeTheAdLiesInAStripAndIsTouchedTurned() throws Exception {
		passPackageCheck();
		FlashLauncher.isLandscape = true;
		final MainActivity activity = launch();
		final ViewGroup.MarginLayoutParams strip = (ViewGroup.MarginLayoutParams) FlashLauncher.adPanel.getLayoutParams();
		assertEquals(50, strip.width);
		assertEquals(320, strip.height);
		// The 320-wide ad is shifted left by (50 - 320) / 2 = -135, which puts its middle, -135 +
		// 160 = 25, on the middle of the 50-wide strip.
		assertEquals((50 - 320) / 2,
				((ViewGroup.MarginLayoutParams) FlashLauncher.container.adView.getLayoutParams()).leftMargin);

		final ViewGroup ad = (ViewGroup) FlashLauncher.container.adView;
		final float[] seen = new float[2];
		final View target = new View(activity);
		target.setOnTouchListener((view, event) -> {
			seen[0] = event.getX();
			seen[1] = event.getY();
			return true;
		});
		ad.addView(target, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ad.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
		ad.layout(0, 0, 100, 50);
		// The press at (60, 25) lies 10 right of the centre (50, 25) and must arrive 10 below it,
		// at (50, 35): a quarter turn about the centre.
		ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 25, 0));
		assertEquals(50, seen[0], 0.01);
		assertEquals(35, seen[1], 0.01);
	}

	@Test
	public void aReceivedAdSlidesInAfterTheTimeout() throws Exception {
		passPackageCheck();
		launch();
		final View ad = FlashLauncher.container.adView;
		// timeoutMillis is 30 after resetStatics, and the animation is expected at 30 seconds of
		// main-looper time, not at 29.
		shadowMainLooper().idleFor(Duration.ofSeconds(29));
		assertNull(ad.getAnimation());
		shadowMainLooper().idleFor(Duration.ofSeconds(1));
		assertNotNull(ad.getAnimation());

		// A zero timeout is expected to stop the slide-in altogether, not to start it at once.
		AdConfig.timeoutMillis = 0L;
		launch();
		shadowMainLooper().idleFor(Duration.ofSeconds(60));
		assertNull(FlashLauncher.container.adView.getAnimation());
	}
}
