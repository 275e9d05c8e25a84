// Stand-in for the MIDP GameCanvas of a MIDP-on-Android layer: an off-screen image of the
// canvas's size that flushGraphics shows.
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class GameCanvas extends Canvas {
	private final Image buffer;
	private final Graphics graphics;

	/**
	 * suppressKeyEvents is ignored; in MIDP, true suppresses game-key events.
	 */
	protected GameCanvas(boolean suppressKeyEvents) {
		buffer = Image.createImage(getWidth(), getHeight());
		graphics = buffer.getGraphics();
	}

	protected Graphics getGraphics() {
		return graphics;
	}

	public void flushGraphics() {
		repaint();
	}

	@Override
	protected void paint(Graphics g) {
		g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
