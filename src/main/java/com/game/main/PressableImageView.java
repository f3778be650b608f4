/*
 * Shows a pressed state while a touch lies inside the view and reports whether it does.
 */
package com.game.main;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image that FlashWebView offers each touch to; it takes the touches inside its bounds.
 */
final class PressableImageView extends ImageView {
	PressableImageView(final Context context) {
		super(context);
	}

	/**
	 * The event must be in the parent's coordinates, as getLeft and getTop are. Right and bottom
	 * edges are excluded, and ACTION_UP always clears the pressed look.
	 */
	final boolean handleTouch(final MotionEvent event) {
		final boolean inside = event.getX() >= getLeft() && event.getX() < getRight()
				&& event.getY() >= getTop() && event.getY() < getBottom();
		setPressed(inside && event.getAction() != MotionEvent.ACTION_UP);
		return inside;
	}
}
