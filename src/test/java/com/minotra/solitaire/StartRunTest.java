/*
 * Starts the app through the activity the manifest names for the launcher intent and lets the main
 * looper run for a second. It then draws the window's decor view into a PNG and checks that the
 * controller's last modal dialog is the menu with a "4 suits" button.
 */
package com.minotra.solitaire;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.minotra.solitaire.gui.IButton;
import com.minotra.solitaire.gui.IDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start run: launches the app as the launcher would and writes the screen to target/start.png. */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunTest {
	@Test
	public void startShowsMenu() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The activity is looked up rather than named, so the test follows whatever the manifest
		// declares as its launcher.
		String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
		// Idling runs the messages posted so far, such as the invalidation from Canvas.repaint,
		// before the screen is drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target folder must already exist, since FileOutputStream does not create folders.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// DEFAULT_MIDLET is the MIDlet constructed last, here the app's SolitaireController.
		// Component 2 of its last modal dialog should show the four-suit choice.
		IDialog menu = ((SolitaireController) SolitaireController.DEFAULT_MIDLET).canvas.getLastModal();
		assertEquals("4 suits", ((IButton) menu.getComponentById(2)).getImage());
	}
}
