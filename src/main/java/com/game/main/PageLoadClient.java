/*
 * Creates the close button once, when the WebView reports a finished page, and stores it with its
 * layout in the container without adding it to the view tree. The same object is the button's
 * click listener, so a click finishes the activity.
 */
package com.game.main;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * Makes the close button once the game page has loaded; LongPressGestureListener shows it and
 * RemoveButtonRunnable removes it. The button ends the game.
 */
final class PageLoadClient extends WebViewClient implements View.OnClickListener {
	final FlashContainerView container;
	final FlashLauncher page;
	final Activity activity;
	final int closeBtnWidth;
	final int closeBtnHeight;

	PageLoadClient(final FlashContainerView container, final FlashLauncher page, final Activity activity,
			final int closeBtnWidth, final int closeBtnHeight) {
		this.container = container;
		this.page = page;
		this.activity = activity;
		this.closeBtnWidth = closeBtnWidth;
		this.closeBtnHeight = closeBtnHeight;
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		// The null check keeps later onPageFinished calls from making a second button that would
		// replace one that may already be shown.
		if (container.closeButton == null) {
			final ImageButton button = new ImageButton(activity);
			button.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
			button.setOnClickListener(this);
			// The size comes from the constructor. GamePageTest expects 320/800 of the screen
			// width by 15/480 of its height, for example 320 by 15 on an 800 by 480 screen.
			final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(closeBtnWidth, closeBtnHeight);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			container.closeParams = params;
			container.closeButton = button;
		}
	}

	@Override
	public final void onClick(final View view) {
		activity.finish();
	}
}
