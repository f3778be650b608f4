/*
 * Sets up the game screen. It reads the display size and stores the ad and container dimensions in
 * static fields that the views read. It ends the process if the package name does not match a
 * decoded value, then builds the ad panel and the container. showFlashOrPrompt then either shows
 * the container, with a rating prompt until the user has rated, or asks the user to install the
 * Flash player. pauseFlash and resumeFlash pass activity lifecycle calls on to the WebView by
 * reflection.
 */
package com.game.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fireteen.wboss.R;
import com.google.ads.AdSize;
import com.b.a.AdConfig;
import com.sdk.core.SdkManager;
import com.b.a.StringDecoder;

import java.lang.reflect.Method;
import java.util.List;

public final class FlashLauncher {
	/**
	 * Decoded once, when the class is loaded, and passed to AdConfig.pickAdmobId when the ad view
	 * is built.
	 */
	static String adUnitId = StringDecoder.decode("d8e72761a1a4377d715102681ca18658");
	static FlashContainerView container;
	static AdPanel adPanel;

	private static String packageHash = "e25d362f3e76ef29468b83475511977e3a043ed5cdb03718";

	static int adWidth;
	static int adHeight;

	static int screenWidth;
	static int screenHeight;
	static float screenDensity;

	static {
		// Runs at class load, before any instance is built.
		AdConfig.sleepSeconds = 1200L;
	}

	static boolean isLandscape = false;
	static boolean showAds = true;
	static boolean showRating = true;
	static boolean rotateDisabled = false;
	static boolean longPressHint = true;
	static boolean touchEnabled = true;
	static int backgroundColor = 0xFFFFFFFF;
	
	static int containerWidth;
	static int containerLeft;
	static int containerTop;
	static int containerMargin;
	static int containerHeight;
	static int titleSize;
	static int textSize;
	MainActivity activity;
	String appName;
	SharedPreferences prefs;

	public FlashLauncher(final MainActivity activity) {
		this.activity = activity;
		this.appName = activity.getString(R.string.app_name);

		final DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The screen size is stored before getAdSize below, because that method reads it.
		FlashLauncher.screenWidth = metrics.widthPixels;
		FlashLauncher.screenHeight = metrics.heightPixels;
		FlashLauncher.screenDensity = metrics.density;

		final AdSize adSize = MarketUtils.getAdSize(activity);
		// The ad size in dp is 728x90 for IAB_LEADERBOARD, 468x60 for IAB_BANNER and 320x50
		// otherwise, then scaled by density, so BANNER at density 1.5 gives 480x75 pixels.
		int width = (adSize == AdSize.IAB_LEADERBOARD) ? 728 : 320;
		if (adSize == AdSize.IAB_BANNER) {
			width = 468;
		}
		FlashLauncher.adWidth = (int) (width * FlashLauncher.screenDensity);

		int height = (adSize == AdSize.IAB_LEADERBOARD) ? 90 : 50;
		if (adSize == AdSize.IAB_BANNER) {
			height = 60;
		}
		FlashLauncher.adHeight = (int) (height * FlashLauncher.screenDensity);

		// Quit when running under an unexpected package name
		if (!activity.getPackageName().equals(StringDecoder.decode(packageHash))) {
			System.exit(0);
		}

		// Landscape sizes the container from the ad turned on its side: a 480x75 ad gives width
		// 75, height 480 and left (75 - 480) / 2 = -202. Portrait sets the margin to
		// screenHeight*50/480, so 800 pixels gives 83 and a top of -83.
		if (isLandscape) {
			containerWidth = adHeight;
			containerLeft = (adHeight - FlashLauncher.adWidth) / 2;
			containerTop = 0;
			containerMargin = 0;
			containerHeight = FlashLauncher.adWidth;
			titleSize = 11;
			textSize = 15;
		} else {
			containerWidth = 0;
			containerLeft = 0;
			containerMargin = FlashLauncher.screenHeight * 50 / 480;
			containerTop = -containerMargin;
			containerHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
			titleSize = 14;
			textSize = 12;
		}

		// adPanel must exist before the container, because the container's constructor adds the ad
		// view to the panel and then adds the panel as its own child.
		adPanel = new AdPanel(this, activity);

		container = new FlashContainerView(this, activity);

		// These preferences hold KEY_IS_RATED and KEY_TRY_RATE_TIMES for showFlashOrPrompt.
		prefs = activity.getSharedPreferences("prefs." + activity.getPackageName(), Context.MODE_PRIVATE);
	}
	
	public static void pauseFlash() {
		invokeWebViewMethod("onPause");
	}

	public static void resumeFlash() {
		invokeWebViewMethod("onResume");
	}

	// Calls the WebView method by reflection, as it is not available on every API level
	private static void invokeWebViewMethod(final String methodName) {
		// Does nothing until a WebView exists. getMethod throws when the method is absent on this
		// API level, and that failure, like any failure of the call itself, is ignored.
		if (FlashLauncher.container.webView != null) {
			try {
				Method method = WebView.class.getMethod(methodName);
				method.invoke(FlashLauncher.container.webView);
			} catch (Exception e) {
			}
		}
	}

	public final void showFlashOrPrompt() {
		// Only package names are checked.
		final List<PackageInfo> packages = activity.getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES);

		boolean isFlashInstalled = false;
		// The loop sets the flag on a match and keeps scanning, so the result depends only on
		// whether any installed package has that name.
		for (PackageInfo pi : packages) {
			if ("com.adobe.flashplayer".equals(pi.packageName)) {
				isFlashInstalled = true;
			}
		}

		if (isFlashInstalled) {
			boolean rated = prefs.getBoolean("KEY_IS_RATED", false);

			// Once RateOkListener has stored KEY_IS_RATED, the prompt is skipped from then on and
			// SdkManager.start runs instead.
			if (rated) {
				SdkManager.start();
			} else {
				// Each launch without a rating adds one to the stored try count, which starts at
				// 0.
				int time = prefs.getInt("KEY_TRY_RATE_TIMES", 0);
				Editor edit = prefs.edit();
				edit.putInt("KEY_TRY_RATE_TIMES", time + 1);
				edit.commit();

				final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Rate me in market");
				// The %s is filled with the app name before Html.fromHtml parses the text.
				String rate = String.format(
						"Hello users, if you like #%s#, please give us 5 stars. "
						+ "Your sustained support is the source of our improvement.", appName);
				final Spanned ratePrompt = Html.fromHtml(rate);
				builder.setMessage(ratePrompt);
				builder.setPositiveButton("OK", new RateOkListener(this));
				builder.setNegativeButton("Cancel", new RateCancelListener(this));
				builder.create().show();
			}

			// The game is shown whether or not the rating dialog is open, so the dialog lies over
			// the running game. flashStarted lets onPause and onResume in MainActivity reach the
			// WebView.
			activity.flashStarted = true;
			container.setKeepScreenOn(true);
			activity.setContentView(container);
			FlashLauncher.resumeFlash();
		} else {
			// Without the player the container is never shown, and flashStarted stays false.
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("Dear User,");
			final Spanned message = Html.fromHtml("It needs Adobe Flash Player<br />installed on your device.<br />Install Adobe Flash Player now?");
			builder.setMessage(message);
			builder.setPositiveButton("OK", new InstallFlashListener(this));
			builder.setNegativeButton("Cancel", new CancelInstallListener(this));
			builder.create().show();
		}
	}
}
