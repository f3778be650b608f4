/*
 * A WebView that first feeds each touch to the container's gesture detector, then offers it to the
 * touch handlers in list order.
 */
package com.game.main;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

final class FlashWebView extends WebView {
	final FlashContainerView container;
	final FlashLauncher page;

	FlashWebView(FlashContainerView container, Context context,
			FlashLauncher page) {
		super(context);
		this.container = container;
		this.page = page;
	}

	@Override
	public final boolean onTouchEvent(final MotionEvent event) {
		try {
			container.gestureDetector.onTouchEvent(event);
			int size = container.touchHandlers.size();
			for (int i = 0; i < size; i++) {
				// The first handler that returns true consumes the event; if none does, the
				// WebView handles it. Any throwable during this gives false.
				if (container.touchHandlers.get(i).handleTouch(event)) {
					return true;
				}
			}
			return super.onTouchEvent(event);
		} catch (Throwable e) {
		}
		return false;
	}
}
