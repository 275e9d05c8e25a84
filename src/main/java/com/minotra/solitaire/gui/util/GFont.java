/*
 * Draws and measures char arrays in one colour with the default font, turning each array into a
 * String on every call.
 */
package com.minotra.solitaire.gui.util;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A font in one colour; it draws with the system font. */
public class GFont {
	private final Font font = Font.getDefaultFont();
	private final int color;

	public GFont(int color) {
		this.color = color;
	}

	public void drawString(Graphics g, char[] text, int x, int y, int anchor) {
		// Font and colour are set on every draw because the Graphics is shared with all other
		// painting.
		g.setFont(font);
		g.setColor(color);
		g.drawString(new String(text), x, y, anchor);
	}

	public int getHeight() {
		return font.getHeight();
	}

	public int stringWidth(char[] text) {
		return font.stringWidth(new String(text));
	}
}
