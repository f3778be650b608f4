/*
 * Reads the static FlashLauncher.touchEnabled on every event, so flipping it takes effect at the
 * next touch without registering the listener again.
 */
package com.game.main;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swallows touches while they are disabled; otherwise gives the game focus on a press and lets
 * FlashWebView.onTouchEvent handle the touch.
 */
final class TouchGateListener implements View.OnTouchListener {
	final FlashContainerView container;
	final FlashLauncher page;

	TouchGateListener(final FlashContainerView container, final FlashLauncher page) {
		this.container = container;
		this.page = page;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		if (!FlashLauncher.touchEnabled) {
			// Returning true consumes the event, so the view's own handling, gesture detection
			// included, never sees it while the flag is off.
			return true;
		}
		// Focus is requested only on a press and only when it is missing, so later moves and
		// releases skip the call.
		if (event.getAction() == MotionEvent.ACTION_DOWN && !container.webView.hasFocus()) {
			container.webView.requestFocus();
		}
		return false;
	}
}
