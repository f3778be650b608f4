/*
 * Gesture callbacks for the game WebView, in which only a long press acts; every other callback
 * returns false and consumes nothing.
 */
package com.game.main;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LongPressGestureListener implements GestureDetector.OnGestureListener
{
	final FlashContainerView container;
	final FlashLauncher page;
	
	LongPressGestureListener(FlashContainerView container, FlashLauncher page)
	{
		this.container = container;
		this.page = page;
	}
	
	@Override
	public final boolean onSingleTapUp(final MotionEvent e)
	{
		return false;
	}

	@Override
	public final void onShowPress(final MotionEvent e)
	{
	}

	@Override
	public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY)
	{
		return false;
	}

	@Override
	public final void onLongPress(final MotionEvent e) {
		// When longPressHint is false, a long press shows the close button. Removing the button
		// first avoids adding a view that still has a parent, which addView rejects, and it places
		// the button on top of the other children.
		if (!FlashLauncher.longPressHint) {
			container.removeView(container.closeButton);
			container.addView(container.closeButton, container.closeParams);
			// A pending removal is cancelled first, so the button stays 7000 ms after each press.
			container.handler.removeCallbacks(container.removeButtonRunnable);
			container.handler.postDelayed(container.removeButtonRunnable, 7000L);
		}
	}

	@Override
	public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY)
	{
		return false;
	}

	@Override
	public final boolean onDown(final MotionEvent e)
	{
		return false;
	}
}
