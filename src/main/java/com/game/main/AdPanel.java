/*
 * Sizes and places the panel once, in its constructor, from FlashLauncher's static container
 * fields. Changing those fields later does not move a panel that already exists.
 */
package com.game.main;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * The panel that holds the ad, placed from the container sizes that FlashLauncher computes just
 * before creating it.
 */
final class AdPanel extends RelativeLayout {
	final FlashLauncher page;

	AdPanel(final FlashLauncher page, final Activity activity) {
		super(activity);
		this.page = page;

		// In portrait containerWidth is 0 and the panel spans the width.
		final int width = (FlashLauncher.containerWidth == 0) ? LayoutParams.MATCH_PARENT
				: FlashLauncher.containerWidth;
		// In landscape, AdBannerTest expects 50 by 320 here, the banner's size turned on its side.
		final LayoutParams params = new LayoutParams(width, FlashLauncher.containerHeight);
		params.topMargin = FlashLauncher.containerTop;
		setLayoutParams(params);
	}
}
