package com.game.main;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * An ad view drawn and touched as if rotated by a fixed number of degrees around its centre; 0
 * leaves it unchanged.
 */
final class RotatedAdView extends AdView {
	final float rotation;

	RotatedAdView(final Activity activity, final AdSize landscapeBanner,
			final String adUnitId, float rotation) {
		super(activity, landscapeBanner, adUnitId);
		this.rotation = rotation;
	}

	@Override
	public final void dispatchDraw(Canvas canvas) {
		if (rotation == 0) {
			super.dispatchDraw(canvas);
		} else {
			canvas.save();
			canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);

			super.dispatchDraw(canvas);

			canvas.restore();
			// Requests another frame after every rotated draw, so the view redraws continuously.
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
			final float[] locs = new float[] { event.getX(), event.getY() };
			float degrees = rotation;
			float x = locs[0];
			float y = locs[1];

			int my_width = getWidth();
			int my_height = getHeight();

			float degreesToRads = (float) ((degrees * Math.PI) / 180);
			float sin = (float) Math.sin(degreesToRads);
			float cos = (float) Math.cos(degreesToRads);

			x = x - my_width / 2;
			y = y - my_height / 2;

			// Maps view touches into the rotated frame; with 90 degrees in a 100x50 view, (60, 25)
			// becomes (50, 35).
			float x_new = x * cos - y * sin;
			float y_new = x * sin + y * cos;
			x = x_new;
			y = y_new;

			x = x + my_width / 2;
			y = y + my_height / 2;

			locs[0] = x;
			locs[1] = y;
			final MotionEvent obtain = MotionEvent.obtain(event.getDownTime(),
					event.getEventTime(), event.getAction(), locs[0], locs[1],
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
