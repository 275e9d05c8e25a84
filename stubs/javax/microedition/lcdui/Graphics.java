// Stand-in for the MIDP Graphics of a MIDP-on-Android layer, drawing on an Android Canvas. An
// anchor of HCENTER centres on x, VCENTER centres on y, TOP and LEFT put that edge at y or x.
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Rect;

public class Graphics {
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, TOP = 16;
	private final android.graphics.Canvas canvas;
	private final Paint paint = new Paint();
	private final int saveCount;
	private Font font = Font.getDefaultFont();

	public Graphics(android.graphics.Canvas canvas) {
		this.canvas = canvas;
		saveCount = canvas.getSaveCount();
	}

	public void setClip(int x, int y, int width, int height) {
		canvas.restoreToCount(saveCount);
		canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
	}

	public void setColor(int rgb) {
		paint.setColor(0xff000000 | rgb);
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void fillRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public void drawRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x + .5f, y + .5f, x + width + .5f, y + height + .5f, paint);
	}

	public void drawString(String text, int x, int y, int anchor) {
		Paint p = font.paint;
		p.setColor(paint.getColor());
		x -= (anchor & HCENTER) != 0 ? font.stringWidth(text) / 2 : 0;
		// VCENTER centres text on y here, but MIDP does not allow VCENTER for text and throws
		// IllegalArgumentException.
		y -= (anchor & VCENTER) != 0 ? font.getHeight() / 2 : 0;
		canvas.drawText(text, x, y - p.getFontMetricsInt().ascent, p);
	}

	public void drawImage(Image image, int x, int y, int anchor) {
		drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 0, x, y, anchor);
	}

	public void drawRegion(Image image, int xSrc, int ySrc, int width, int height, int transform, int x, int y, int anchor) {
		x -= (anchor & HCENTER) != 0 ? width / 2 : 0;
		y -= (anchor & VCENTER) != 0 ? height / 2 : 0;
		// transform is ignored here, whereas MIDP mirrors or rotates the region by it.
		canvas.drawBitmap(image.bitmap, new Rect(xSrc, ySrc, xSrc + width, ySrc + height), new Rect(x, y, x + width, y + height), null);
	}
}
