package com.minotra.solitaire.gui.impl;

import com.minotra.solitaire.gui.Component;
import com.minotra.solitaire.gui.IButton;
import com.minotra.solitaire.gui.Rectangle;
import com.minotra.solitaire.gui.util.GFont;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The defalt button renderer used to render button objects.
 */
public class DefaultButtonRenderer extends DefaultComponentRenderer {
	/** The font used for the text label. */
    private Font font;
    /** The colors of the text for the normal and the focused state. */
    private int textColor[] = { 0xffffff, 0xffffff };
    
    private GFont gFont[] = null;
    
    private IButton button = null;

	/* (non-Javadoc)
	 * @see com.minotra.solitaire.gui.impl.DefaultComponentRenderer#paint(javax.microedition.lcdui.Graphics, com.minotra.solitaire.gui.Rectangle, com.minotra.solitaire.gui.Component)
	 */
	public void paint(Graphics g, Rectangle clipRectangle, Component component) {
		// The clip is set before the superclass paints, so both the background and the label stay
		// inside the given rectangle.
		g.setClip(clipRectangle.x, clipRectangle.y, clipRectangle.width, clipRectangle.height);
		super.paint(g, clipRectangle, component);
		if (component instanceof IButton) {
			// This field is overwritten on every paint and measure, so it only holds the last
			// component handled.
			button = (IButton) component;
			// A pressed button and a focused button both use the second (index 1) font and colour.
			boolean focused = button.isPointerPressed() || button.hasFocus();
			if (button.getImage() instanceof String) {
				// A GFont pair takes precedence over the Font. If neither is set, a text label is
				// not drawn.
				if (gFont != null && gFont[focused ? 1 : 0] != null) {
					gFont[focused ? 1 : 0].drawString(g, 
							   ((String)button.getImage()).toCharArray(), 
							   component.getBounds().getCenterX(), 
							   component.getBounds().getCenterY() - gFont[focused ? 1 : 0].getHeight() / 2, 
							   Graphics.HCENTER | Graphics.TOP);
				} else if (font != null) {
					g.setFont(font);
					g.setColor(textColor[focused ? 1 : 0]);
					g.drawString(((String)button.getImage()), 
							 	 component.getBounds().getCenterX(), 
							 	 (component.getBounds().getCenterY() - font.getHeight() / 2), 
							 	 Graphics.HCENTER | Graphics.TOP);
				}
			} else if (button.getImage() instanceof Image) {
				g.drawImage(((Image)button.getImage()), 
							component.getBounds().getCenterX(), 
							component.getBounds().getCenterY(), 
							Graphics.HCENTER | Graphics.VCENTER);
			} else if (button.getImage() instanceof Sprite) {
				Sprite spr = ((Sprite)button.getImage());
				// A sprite is placed at the top-left corner of the bounds, while an image is drawn
				// from the centre point.
				spr.setPosition(component.getBounds().x, component.getBounds().y);
				spr.paint(g);
			}
		}
	}

	/**
	 * Gets the font used in the text label.
	 * @return The font used in the text label.
	 */
	public Font getFont() {
		return this.font;
	}
	/**
	 * Sets the font used in the text label.
	 * @param font	Theis is the font used in the text label.
	 */
	public void setFont(Font font) {
		this.font = font;
	}
	/**
	 * Gets the color used for the text when the button is pressed of focused depending on the 'focused' parameter.
	 * @param focused True to get the colour when the button is focused.
	 * @return The text colour for the button when pressed of not pressed.
	 */
	public int getTextColor(boolean focused) {
		return this.textColor[focused ? 1 : 0];
	}
	/**
	 *  Sets the colour of the text depending of the state of the button.
	 * @param textColor 		The color when the button is not focused of pressed.
	 * @param textColorFocused	The color when the button is focused of pressed.
	 */
	public void setTextColor(int textColor, int textColorFocused) {
		this.textColor[0] = textColor;
		this.textColor[1] = textColorFocused;
	}
	
	public GFont getGFont(boolean focused) {
		// This returns null until setGFont has been called.
		return gFont == null ? null : gFont[focused ? 1 : 0];
	}
	
	public void setGFont(GFont gFont, GFont gFontFocused) {
		// The array is created once and reused, so later calls only replace its two entries.
		if (this.gFont == null) {
			this.gFont = new GFont[2];
		}
		this.gFont[0] = gFont;
		this.gFont[1] = gFontFocused;
	}

	/* (non-Javadoc)
	 * @see com.minotra.solitaire.gui.impl.DefaultComponentRenderer#getMinBounds(com.minotra.solitaire.gui.Component)
	 */
	public Rectangle getMinBounds(Component component) {
		int w, h;
		if (!(component instanceof IButton)) {
			// A component that is not a button gets an empty size.
			return new Rectangle(0, 0, 0, 0);
		}
		button = (IButton) component;
		w = 0;
		h = 0;
		if (button.getImage() instanceof String) {
			// The size is measured with the unfocused font only, so a wider focused font is not
			// accounted for.
			if (gFont != null && gFont[0] != null) {
				w = gFont[0].stringWidth(((String) button.getImage()).toCharArray());
				h = gFont[0].getHeight();
			} else if (font != null) {
				w = font.stringWidth((String) button.getImage());
				h = font.getHeight();
			}
		} else if (button.getImage() instanceof Image) {
			w = ((Image)button.getImage()).getWidth();
			h = ((Image)button.getImage()).getHeight();
		} else if (button.getImage() instanceof Sprite) {
			w = ((Sprite)button.getImage()).getWidth();
			h = ((Sprite)button.getImage()).getHeight();
		}
		// An odd width is rounded up to an even one, for example 37 becomes 38, so the label
		// splits evenly around the centre.
		w += w % 2 == 1 ? 1 : 0;
		Rectangle minBounds = super.getMinBounds(component);
		
		// The label size is added to the base size from the superclass.
		return new Rectangle(0, 0, minBounds.width + w, minBounds.height + h);
	}
}
