/*
 * A widget that draws as pressed while the pointer is down and fires event 0 to its listener on
 * release. The image is only stored here, for whoever paints or reads the button.
 */
package com.minotra.solitaire.gui;

/** A button shows a String, an Image or a Sprite; a press sends event 0. */
public class IButton extends Component {
	private Object image;

	public IButton(com.minotra.solitaire.gui.impl.DefaultComponentRenderer renderer, boolean focusable) {
		super(renderer);
		this.focusable = focusable;
	}

	public Object getImage() {
		return image;
	}

	public void setImage(Object image) {
		this.image = image;
	}

	@Override
	protected void pointerPressed(int x, int y) {
		// While this flag is set the renderer draws the focused state.
		pointerPressed = true;
		asapRepaint();
	}

	@Override
	protected void pointerReleased(int x, int y) {
		pointerPressed = false;
		asapRepaint();
		// A release outside the bounds cancels the press without firing; the dialog always sends
		// the release to the button that got the press.
		if (contains(x, y)) {
			fire(0);
		}
	}
}
