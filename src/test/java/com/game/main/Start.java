/*
 * Launches MainActivity with the MAIN and LAUNCHER intent that the home screen sends, and prints a
 * line once setup returns. It asserts nothing.
 */
package com.game.main;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: MainActivity under Robolectric, launched as its launcher icon launches it
 * (mvn -q test-compile exec:exec).
 */
@RunWith(RobolectricTestRunner.class)
public final class Start {
	@Test
	public void launch() {
		final Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Robolectric.buildActivity(MainActivity.class, launcher).setup();
		System.out.println("MainActivity started");
	}
}
