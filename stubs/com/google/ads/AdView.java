// Stand-in for the old AdMob SDK's AdView (an ad service, not rebuilt here): an empty view that
// shows no ad. loadAd tells the listener set with a(b) that an ad came in, on the main thread.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private b listener;

	public AdView(final Activity activity, final AdSize size, final String adUnitId) {
		super(activity);
	}

	/**
	 * Unlike AdMob's AdView, fetches no ad; the listener is simply told one came in.
	 */
	public void loadAd(final AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.a();
				}
			}
		});
	}

	public void a(final b listener) {
		this.listener = listener;
	}
}
