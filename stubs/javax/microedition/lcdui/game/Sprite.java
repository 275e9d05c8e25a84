// Stand-in for the MIDP Sprite of a MIDP-on-Android layer: frames of equal size, left to right
// and top to bottom in one image.
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {
	private final Image image;
	private final int frameWidth, frameHeight;
	private int frame, x, y;

	/**
	 * There are no checks here, while MIDP throws IllegalArgumentException unless the image
	 * divides evenly into frames.
	 */
	public Sprite(Image image, int frameWidth, int frameHeight) {
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	public int getFrame() {
		return frame;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getWidth() {
		return frameWidth;
	}

	public int getHeight() {
		return frameHeight;
	}

	public void paint(Graphics g) {
		int columns = image.getWidth() / frameWidth;
		g.drawRegion(image, frame % columns * frameWidth, frame / columns * frameHeight, frameWidth, frameHeight, 0, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
