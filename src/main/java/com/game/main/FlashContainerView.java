/*
 * Builds the game screen: a full-size WebView holding the game page, with the shared ad panel laid
 * over it and a rotated ad view inside that panel. Touches on the WebView go through the gesture
 * detector and then the touch handler list. A long press shows the close button, and
 * RemoveButtonRunnable takes it away later on the same handler. restartAdTimer, called from the ad
 * callback, schedules SlideInRunnable to move the ad. FlashLauncher must set the screen size, ad
 * size and adPanel before this constructor runs.
 */
package com.game.main;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.b.a.AdConfig;
import com.b.a.StringDecoder;

import java.util.ArrayList;
import java.util.List;

final class FlashContainerView extends RelativeLayout {
	Handler handler;
	View adView;
	ImageButton closeButton;
	LayoutParams closeParams;
	WebView webView;
	GestureDetector gestureDetector;
	List<PressableImageView> touchHandlers;
	final FlashLauncher page;

	Runnable slideInRunnable;
	Runnable removeButtonRunnable;

	public FlashContainerView(final FlashLauncher page, final Activity activity) {
		super(activity);
		this.page = page;

		setBackgroundColor(FlashLauncher.backgroundColor);

		// The close button size is scaled from an 800x480 reference, so a 480x800 portrait screen
		// gives 480*320/800 = 192 by 800*15/480 = 25 pixels.
		final int closeBtnWidth = FlashLauncher.screenWidth * 320 / 800;
		final int closeBtnHeight = FlashLauncher.screenHeight * 15 / 480;

		final AdSize adSize = MarketUtils.getAdSize(
				activity);
		// In landscape the ad is drawn turned by 90 degrees; in portrait it is drawn as is.
		float rotation = 0;
		if (FlashLauncher.isLandscape) {
			rotation = 90;
		}
		final String adUnitId = AdConfig.pickAdmobId(FlashLauncher.adUnitId);

		RotatedAdView rotatedAdView = new RotatedAdView(activity, adSize, adUnitId, rotation);
		AdRequest request = new AdRequest();
		rotatedAdView.loadAd(request);
		// setLayerType exists only from API 11, so the call is skipped on older devices; where it
		// runs, it forces software drawing for the ad view.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			rotatedAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, new Paint());
		}
		rotatedAdView.a(new AdRefreshListener());
		adView = rotatedAdView;

		handler = new Handler();
		// Moves the view from its place down by its own full height; fillAfter keeps it at that
		// end position once the 1000 ms run is over.
		Animation slideIn = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		slideIn.setDuration(1000);
		slideIn.setFillAfter(true);
		slideInRunnable = new SlideInRunnable(this, page, slideIn);
		removeButtonRunnable = new RemoveButtonRunnable(this, page);

		LongPressGestureListener listener = new LongPressGestureListener(this, page);
		gestureDetector = new GestureDetector(listener);
		webView = new FlashWebView(this, activity, page);
		webView.setOnTouchListener(new TouchGateListener(this, page));
		webView.setSoundEffectsEnabled(false);
		webView.getSettings().setPluginsEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		try {
			// The page is stored encoded and decoded at run time. If decoding or loading throws,
			// the WebView is left empty and no error is shown.
			final String encodedHtml = "1884bf153594fc30b081ebc94d017db8ef389cb835262875982ad3c419231467afe6c9603d4b813f795d5c2b776b95679234f767f5d3c1393a1ddba1c126c8f9bb87aa0f2316e26d8d701b6dc642d361491ca3da25bfed74de16f7d7157644c0a9abbfcc13313b96eea5a60bb86b90951cdde47f0b3343c53d0b1b6e5a4f25279cbcd54ea25214becbb5df3368c1fb2cea62bd36a1d94539f307b0838d2e56f4d3f0186165b4238c8cb7057cf7dc1317a141b955bc44ec79c4957162e3d61b416cb235f2519ca63c322582e0c5942b8302474a9f59ffcb01887b8d2b409ae072be58a7582b569f8d9ab3c88152c186d5e1d6ccde428dfb6390081095f429cfe4703ac96ecbdcdf5349b14c07868c6df923efb2298719e62ea5c3de024187cdc3449410a99c0096bcb2d8cad96949672ee0b520466f3ecffdbf3bdce159f091d530cc11e63c2a31a88f67c739f60d69935789a583ece739b421f8787b2c5abfd9bbf229f52d2097b3c77d97fce28e6afc7d0fceece04172cef105144eeb301e66d5c2cb12eba1af31dbf7b9af6a0c7b6a48d916d80ba435a78bd13d8f7fe2bc4d058138517d613ade15a452b1ed061d8bf6520f72d5f22927a0af7cfa8060d30f651befe8bd24ca13895f84c9776f06fe8123896708476283ca813093f715fbcd64aa3ebbf824c812291ddaba117147e3a0d1d3aa300ccbf1";
			final String html = StringDecoder.decode(encodedHtml);

			webView.loadDataWithBaseURL("", html, "text/html", "", "");
		} catch (Exception e) {
		}

		// A touch arriving before this list exists is caught in FlashWebView.
		touchHandlers = new ArrayList<PressableImageView>();
		// PageLoadClient receives the close button size computed above.
		webView.setWebViewClient(new PageLoadClient(this, page, activity, closeBtnWidth, closeBtnHeight));

		// The game fills the container; the panel with the ad lies on top of it.
		final LayoutParams adParams = new LayoutParams(FlashLauncher.adWidth, FlashLauncher.adHeight);
		// In landscape containerLeft is (adHeight - adWidth) / 2, for example (75 - 480) / 2 =
		// -202, so the ad starts left of the panel edge; in portrait it is 0.
		adParams.leftMargin = FlashLauncher.containerLeft;
		FlashLauncher.adPanel.addView(adView, adParams);
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(FlashLauncher.adPanel);
	}

	/**
	 * Removing the pending run first keeps at most one SlideInRunnable queued. The delay is
	 * AdConfig.timeoutMillis times 1000 ms, so a value of 30 gives 30000 ms. Nothing is scheduled
	 * when that value is zero or less, or when ads are off.
	 */
	public final void restartAdTimer() {
		if (AdConfig.timeoutMillis > 0L && FlashLauncher.showAds) {
			handler.removeCallbacks(slideInRunnable);
			handler.postDelayed(slideInRunnable, AdConfig.timeoutMillis * 1000L);
		}
	}
}
