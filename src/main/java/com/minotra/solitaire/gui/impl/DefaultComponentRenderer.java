/*
 * Each state has its own background colour index, skin sprite and skin type, all set in pairs as
 * normal and focused. getMinBounds and getInnerBounds read only the normal skin to find the space
 * left inside its border.
 */
package com.minotra.solitaire.gui.impl;

import com.minotra.solitaire.gui.Component;
import com.minotra.solitaire.gui.Rectangle;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Paints a component's background colour, then its skin, in the normal or the focused (or
 * pressed) state. Skin type 5 draws a 3 x 3 sprite as a frame; any other a 3 x 1 sprite as left
 * end, middle and right end. Corners stay in place, edges and centre are repeated to fill.
 */
public class DefaultComponentRenderer {
	/** The card table's green, then the normal and the focused button. */
	private static final int[] COLORS = {0x0B6B2E, 0x1C3A5E, 0x3C78C0};
	/**
	 * Each state holds an index into COLORS; -1, the starting value, means no fill.
	 */
	private final byte[] backgroundColor = {-1, -1};
	private final Sprite[] skin = new Sprite[2];
	private final int[] skinRendType = new int[2];

	public void setBackgroundColor(byte normal, byte focused) {
		backgroundColor[0] = normal;
		backgroundColor[1] = focused;
	}

	public void setSkin(Sprite normal, Sprite focused) {
		skin[0] = normal;
		skin[1] = focused;
	}

	public void setSkinRendType(int normal, int focused) {
		skinRendType[0] = normal;
		skinRendType[1] = focused;
	}

	public void paint(Graphics g, Rectangle r, Component component) {
		int state = component.hasFocus() || component.isPointerPressed() ? 1 : 0;
		g.setClip(r.x, r.y, r.width, r.height);
		// A negative index skips the fill and leaves what is already drawn underneath.
		if (backgroundColor[state] >= 0) {
			g.setColor(COLORS[backgroundColor[state]]);
			g.fillRect(r.x, r.y, r.width, r.height);
		}
		Sprite sprite = skin[state];
		if (sprite == null) {
			return;
		}
		int w = sprite.getWidth(), h = sprite.getHeight();
		// These are the column edges: a left end w wide, a middle from w to width - w, and a right
		// end w wide. A 100-wide box with a 10-wide sprite gives 0, 10, 90 and 100.
		int[] xs = {r.x, r.x + w, r.x + r.width - w, r.x + r.width};
		// Type 5 is cut into three rows the same way; any other type has one row of full height.
		int[] ys = skinRendType[state] == 5 ? new int[] {r.y, r.y + h, r.y + r.height - h, r.y + r.height} : new int[] {r.y, r.y + r.height};
		for (int row = 0; row < ys.length - 1; row++) {
			for (int col = 0; col < 3; col++) {
				g.setClip(xs[col], ys[row], xs[col + 1] - xs[col], ys[row + 1] - ys[row]);
				// Frames are taken row by row, three to a row, so the bottom-right part of a type
				// 5 skin is frame 8.
				sprite.setFrame(row * 3 + col);
				// Tiles repeat at the sprite's size and the clip cuts off the last one, so the
				// 80-pixel middle above takes 8 tiles.
				for (int y = ys[row]; y < ys[row + 1]; y += h) {
					for (int x = xs[col]; x < xs[col + 1]; x += w) {
						sprite.setPosition(x, y);
						sprite.paint(g);
					}
				}
			}
		}
		// The clip is reset to the whole component for whatever paints next.
		g.setClip(r.x, r.y, r.width, r.height);
	}

	/** The skin's border: left and right ends, and for skin type 5 the top and bottom too. */
	public Rectangle getMinBounds(Component component) {
		Sprite sprite = skin[0];
		if (sprite == null) {
			return new Rectangle(0, 0, 0, 0);
		}
		return new Rectangle(0, 0, 2 * sprite.getWidth(), skinRendType[0] == 5 ? 2 * sprite.getHeight() : 0);
	}

	public Rectangle getInnerBounds(Component component) {
		Rectangle r = component.getBounds(), border = getMinBounds(component);
		// Half the border goes on each side: with a 10-wide sprite, a 100-wide box has its inner x
		// at x + 10 and a width of 80.
		return new Rectangle(r.x + border.width / 2, r.y + border.height / 2, r.width - border.width, r.height - border.height);
	}
}
