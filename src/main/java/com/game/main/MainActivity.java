/*
 * Entry activity. On create it goes full screen with no title, builds FlashLauncher, sets up
 * SdkManager and then calls showFlashOrPrompt. Lifecycle calls pause and resume the game's WebView
 * only once the game is shown, and the back key is reported to SdkManager. The options menu offers
 * Help, Credits and Feedback, and their dialogs are kept in fields so onDestroy can dismiss them.
 */
package com.game.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import com.sdk.core.SdkManager;

public class MainActivity extends Activity {
	/**
	 * Set by FlashLauncher.showFlashOrPrompt once the container is shown; it stays false while the
	 * install prompt is up.
	 */
	public boolean flashStarted;

	FlashLauncher flashPage;
	AlertDialog helpDialog;
	AlertDialog creditsDialog;

	@Override
	protected void onCreate(final Bundle icicle) {
		super.onCreate(icicle);
		// Window features must be requested before any content is set, and showFlashOrPrompt below
		// may set the content view, so these calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// FlashLauncher is built before SdkManager.init, and the game or the prompt appears only
		// after the SDK listener has been set.
		flashPage = new FlashLauncher(this);
		
		SdkManager.init(this);
		SdkManager.listener = new SdkListener(this);

		flashPage.showFlashOrPrompt();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// The back key is reported to SdkManager and is not consumed here; the switch falls
			// through to the default handling in every case.
			case KeyEvent.KEYCODE_BACK:
				SdkManager.onBackKey();
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// The flag keeps the reflective WebView calls from running before the game has been shown.
		if (flashStarted) {
			FlashLauncher.pauseFlash();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (flashStarted) {
			FlashLauncher.resumeFlash();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Both dialogs stay null until the options menu has been created, so each is checked
		// before being dismissed; dismissing keeps no dialog window attached after the activity is
		// destroyed.
		if (creditsDialog != null) {
			creditsDialog.dismiss();
		}
		if (helpDialog != null) {
			helpDialog.dismiss();
		}

		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Each time the menu is created, both dialogs are rebuilt and the fields are replaced.
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(SdkManager.activity);
		helpBuilder.setTitle("Help");

		final String LINE_BREAK = "<br />";

		// The help text is HTML: its items are joined with <br /> tags, which Html.fromHtml turns
		// into line breaks.
		String helpMessage = "Here are the 20 ways. Try your best first." + LINE_BREAK + LINE_BREAK;
		helpMessage += "1. Use his own pencil to stab him in the back of the neck." + LINE_BREAK;
		helpMessage += "2. Slam the file cabinet drawer shut on his head." + LINE_BREAK;
		helpMessage += "3. Punch him in the face with your bare hands using the pace and power of Mike Tyson!" + LINE_BREAK;
		helpMessage += "4. Whack your boss by tying him up in your chair with your belt and pushing him and the chair out of the high-rise window." + LINE_BREAK;
		helpMessage += "5. Your coffee cup is empty, you can either go grab another cup of coffee or repaint it by beating your boss around over his head." + LINE_BREAK;
		helpMessage += "6. Slice his throat with the pair of scissors with the precision of a heart surgeon." + LINE_BREAK;
		helpMessage += "7. The computer monitor doesn't belong on the desk; its rightful home is your boss's head!" + LINE_BREAK;
		helpMessage += "8. Smash your boss's head into the cabinet above your computer." + LINE_BREAK;
		helpMessage += "9. Use your keyboard to beat your boss around the head." + LINE_BREAK;
		helpMessage += "10. Stab him in the heart with an umbrella." + LINE_BREAK;
		helpMessage += "11. Beat your boss on the side of his head with the trash can." + LINE_BREAK;
		helpMessage += "12. Whack your boss by hitting him with the stapler and then stapling his head." + LINE_BREAK;
		helpMessage += "13. Whack your boss with a cool throw of the ruler to the forehead like a ninja." + LINE_BREAK;
		helpMessage += "14. Your briefcase makes the perfect weapon to kill your boss, its heavy, it's not easy to miss with and its got an awesome grip for the extra power you need!" + LINE_BREAK;
		helpMessage += "15. Whack your boss by taking him on the other side of the wall and beating him to a bloody pulp." + LINE_BREAK;
		helpMessage += "16. Beat your boss 20 ways by drowning him with the water cooler." + LINE_BREAK;
		helpMessage += "17. Slam him into the coat peg." + LINE_BREAK;
		helpMessage += "18. Wrap the golf club around your boss's face." + LINE_BREAK;
		helpMessage += "19. Use the wall clock to kill your boss." + LINE_BREAK;
		helpMessage += "20. Slice his stomach open with the letter opener.";

		final Spanned sourceHelpMessage = Html.fromHtml(helpMessage);

		helpBuilder.setMessage(sourceHelpMessage);
		helpDialog = helpBuilder.create();

		AlertDialog.Builder creditsBuilder = new AlertDialog.Builder(SdkManager.activity);
		creditsBuilder.setTitle("Credits");

		// The credits text holds an anchor tag, which CreditsMenuListener makes tappable after the
		// dialog is shown.
		String creditsMessage = "Animation by <a href=\"http://www.studio.example\">studio.example</a>" + LINE_BREAK;
		final Spanned sourceCredits = Html.fromHtml(creditsMessage);
		creditsBuilder.setMessage(sourceCredits);
		creditsDialog = creditsBuilder.create();

		// Items appear in the order they are added: Help, Credits, Feedback.
		menu.add("Help").setOnMenuItemClickListener(new HelpMenuListener(this));
		menu.add("Credits").setOnMenuItemClickListener(new CreditsMenuListener(this));
		menu.add("Feedback").setOnMenuItemClickListener(new FeedbackMenuListener(this));
		return super.onCreateOptionsMenu(menu);
	}

	protected final void sendFeedback() {
		// ACTION_SENDTO with a mailto: URI opens only mail apps, with the subject and body filled
		// in. If no such app is installed, ActivityNotFoundException is caught and nothing
		// happens.
		final Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@app.example"));
		email.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Whack your boss");
		email.putExtra(Intent.EXTRA_TEXT, "Drop your suggestions here. Thanks!");
		try {
			startActivity(email);
		} catch (ActivityNotFoundException ignored) {
		}
	}
}
