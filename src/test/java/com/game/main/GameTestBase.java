/*
 * Gives every test a fresh start: resetStatics runs before each one and puts back the static
 * fields that a launch may change. The helpers install packages, launch MainActivity through its
 * whole start-up, read the prefs and trap System.exit. Tests that need the game running must call
 * passPackageCheck before launch, because a plain launch exits with status 0.
 */
package com.game.main;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.AdConfig;
import com.b.a.StringDecoder;

import java.lang.reflect.Field;
import java.security.Permission;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the app's tests share: the statics that the app keeps, set back before each test, and the
 * ways in behind FlashLauncher's package check.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	static final String FLASH_PLAYER = "com.adobe.flashplayer";
	static final String PLAY_STORE = "com.android.vending";

	Application app;

	@Before
	public final void resetStatics() {
		app = RuntimeEnvironment.getApplication();
		// Clears what earlier give calls set, so no test's answers carry into the next.
		StringDecoder.forgetAll();
		// Statics outlive a test in the same JVM, so each is set back to the value the tests
		// assume.
		AdConfig.timeoutMillis = 30L;
		FlashLauncher.isLandscape = false;
		FlashLauncher.showAds = true;
		FlashLauncher.rotateDisabled = false;
		FlashLauncher.longPressHint = true;
		FlashLauncher.touchEnabled = true;
	}

	/** Tells the StringDecoder stand-in that FlashLauncher's packageHash stands for the app's package name. */
	final void passPackageCheck() throws Exception {
		// setAccessible is needed because the field is not accessible from here; get(null) works
		// because the field is static.
		final Field packageHash = FlashLauncher.class.getDeclaredField("packageHash");
		packageHash.setAccessible(true);
		StringDecoder.give((String) packageHash.get(null), app.getPackageName());
	}

	final void install(final String packageName, final String versionName) {
		final PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = versionName;
		// Registers the package with Robolectric's package manager, so lookups by name find it
		// with this versionName.
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	static MainActivity launch() {
		// setup runs create, start, postCreate, resume and visible, so the returned activity is
		// already showing.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	final SharedPreferences prefs() {
		// The file name must match the one MainActivity uses, since tests preset and read the
		// rating keys here.
		return app.getSharedPreferences("prefs." + app.getPackageName(), Context.MODE_PRIVATE);
	}

	static View content(final MainActivity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static void clickAndIdle(final View view) {
		view.performClick();
		shadowMainLooper().idle();
	}

	/** Runs the action with System.exit trapped; answers the status that it asked for, or null. */
	static Integer exitStatusOf(final Runnable action) {
		final Integer[] status = new Integer[1];
		final SecurityManager old = System.getSecurityManager();
		// checkPermission allows everything so that only exits are blocked, including the later
		// setSecurityManager call that puts the old manager back.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(final Permission permission) {
			}

			@Override
			public void checkExit(final int exitStatus) {
				status[0] = exitStatus;
				throw new SecurityException("System.exit(" + exitStatus + ")");
			}
		});
		try {
			action.run();
		} catch (RuntimeException e) {
			// An exception that follows an asked-for exit is taken as the exit's own and
			// swallowed; any other is rethrown.
			if (status[0] == null) {
				throw e;
			}
		} finally {
			System.setSecurityManager(old);
		}
		return status[0];
	}
}
