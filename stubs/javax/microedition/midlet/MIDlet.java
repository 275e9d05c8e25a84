// Stand-in for the MIDP MIDlet of a MIDP-on-Android layer: the MIDlet runs inside the Activity
// that is handed to it.
package javax.microedition.midlet;

import android.app.Activity;

import java.util.Locale;

public abstract class MIDlet {
	public static MIDlet DEFAULT_MIDLET;
	private Activity activity;

	protected MIDlet() {
		DEFAULT_MIDLET = this;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	/** "locale" gives the device's language code, such as "de". */
	public String getAppProperty(String key) {
		return "locale".equals(key) ? Locale.getDefault().getLanguage() : null;
	}

	public abstract void startApp();

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional);
}
