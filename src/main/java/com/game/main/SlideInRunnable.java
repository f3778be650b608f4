/*
 * Runs after the ad timer delay: it clears the ad view's top margin and starts the container's
 * animation on it.
 */
package com.game.main;

import android.view.ViewGroup;
import android.view.animation.Animation;

final class SlideInRunnable implements Runnable {
	final FlashContainerView container;
	final FlashLauncher page;
	final Animation animation;
	
	SlideInRunnable(FlashContainerView container, FlashLauncher page,
			Animation animation)
	{
		this.container = container;
		this.page = page;
		this.animation = animation;
	}

	@Override
	public final void run() {
		// The ad view was added with RelativeLayout params, which are margin params, so the cast
		// holds; zeroing the margin puts the ad at the top of the panel before it moves.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)container.adView.getLayoutParams();
		params.topMargin = 0;
		container.adView.setLayoutParams(params);
		container.adView.startAnimation(animation);
	}
}
