// Stand-in for the MIDP Font of a MIDP-on-Android layer, on Android's text metrics.
package javax.microedition.lcdui;

import android.content.res.Resources;
import android.graphics.Paint;

public class Font {
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font() {
		paint.setTextSize(14 * Resources.getSystem().getDisplayMetrics().density);
	}

	public static Font getDefaultFont() {
		return new Font();
	}

	public int getHeight() {
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		return metrics.descent - metrics.ascent;
	}

	public int stringWidth(String text) {
		return (int) Math.ceil(paint.measureText(text));
	}
}
