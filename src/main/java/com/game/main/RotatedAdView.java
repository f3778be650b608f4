/*
 * Ad view that draws its content turned by a fixed angle about its centre and turns touch points
 * by the same angle before passing them on. With an angle of zero it behaves as a plain ad view.
 */
package com.game.main;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.google.ads.AdSize;
import com.google.ads.AdView;

final class RotatedAdView extends AdView {
	final float rotation;

	RotatedAdView(final Activity activity, final AdSize adSize,
			final String adUnitId, float rotation) {
		super(activity, adSize, adUnitId);
		this.rotation = rotation;
	}

	@Override
	public final void dispatchDraw(Canvas canvas) {
		if (rotation == 0) {
			super.dispatchDraw(canvas);
		} else {
			// save and restore keep the rotation from affecting anything drawn after this view.
			// invalidate then requests another draw, so the rotated ad is redrawn on every frame.
			canvas.save();
			canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);

			super.dispatchDraw(canvas);

			canvas.restore();
			invalidate();
		}
	}

	@Override
	public final boolean dispatchTouchEvent(final MotionEvent event) {
		boolean result;
		if (rotation == 0) {
			result = super.dispatchTouchEvent(event);
		} else {
			// Rotate the touch point around the view centre
			float x = event.getX();
			float y = event.getY();

			int my_width = getWidth();
			int my_height = getHeight();

			float degreesToRads = (float) ((rotation * Math.PI) / 180);
			float sin = (float) Math.sin(degreesToRads);
			float cos = (float) Math.cos(degreesToRads);

			// At 90 degrees sin is 1 and cos is about 0, so an offset (x, y) from the centre maps
			// to (-y, x). On a 320x50 view, a touch at (260, 25) has offset (100, 0), becomes (0,
			// 100) and ends at (160, 125).
			x = x - my_width / 2;
			y = y - my_height / 2;

			float x_new = x * cos - y * sin;
			float y_new = x * sin + y * cos;
			x = x_new;
			y = y_new;

			x = x + my_width / 2;
			y = y + my_height / 2;

			// The copy carries the new point and is recycled after dispatch, while the original
			// event stays with the caller.
			final MotionEvent obtain = MotionEvent.obtain(event.getDownTime(),
					event.getEventTime(), event.getAction(), x, y,
					event.getPressure(), event.getSize(),
					event.getMetaState(), event.getXPrecision(),
					event.getYPrecision(), event.getDeviceId(),
					event.getEdgeFlags());

			result = super.dispatchTouchEvent(obtain);
			obtain.recycle();
		}
		return result;
	}
}
