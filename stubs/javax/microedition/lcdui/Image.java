// Stand-in for the MIDP Image of a MIDP-on-Android layer, over an Android Bitmap.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Image {
	final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Reads an image from the class path; a missing file is an IOException. */
	public static Image createImage(String name) throws IOException {
		try (InputStream in = Image.class.getResourceAsStream(name)) {
			if (in == null) {
				throw new IOException("no image " + name);
			}
			return new Image(BitmapFactory.decodeStream(in));
		}
	}

	public static Image createImage(int width, int height) {
		// New pixels are transparent here, while a mutable MIDP image starts all white.
		return new Image(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	public Graphics getGraphics() {
		return new Graphics(new android.graphics.Canvas(bitmap));
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
