// The app's start: it hosts the game's MIDlet. The ad calls below are plain stand-ins for ad
// services: each only logs its call.
package inlogic.android.app;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.minotra.solitaire.SolitaireController;

import javax.microedition.midlet.MIDlet;

public class InlogicMidletActivity extends Activity {
	/**
	 * Log tag for each of the static show and hide calls below.
	 */
	private static final String TAG = "Ads";
	private MIDlet midlet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		midlet = new SolitaireController();
		// The MIDlet gets this activity before startApp, which builds the canvas and the first
		// menu.
		midlet.setActivity(this);
		midlet.startApp();
	}

	@Override
	protected void onPause() {
		// The MIDlet is told before the activity's own pause handling runs; SolitaireController's
		// pauseApp does nothing.
		midlet.pauseApp();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// true marks the destroy as unconditional, so the MIDlet may not refuse it.
		midlet.destroyApp(true);
		super.onDestroy();
	}

	public static void showBCFAds(String appId) {
		Log.d(TAG, "showBCFAds " + appId);
	}

	public static void showAdMob(String publisherId, boolean top, boolean show) {
		Log.d(TAG, "showAdMob " + publisherId);
	}

	public static void hideAdMob(boolean hide) {
		Log.d(TAG, "hideAdMob");
	}

	public static void showLeadboltAd(String sectionId) {
		Log.d(TAG, "showLeadboltAd " + sectionId);
	}
}
