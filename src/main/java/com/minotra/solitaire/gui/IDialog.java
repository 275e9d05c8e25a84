/*
 * Paints itself and then each child in the order they were added. A press goes to the child under
 * the point, and the matching release goes to that same child. Three key codes are mapped to fire,
 * and every tick sends event 7 to the animation listener.
 */
package com.minotra.solitaire.gui;

import com.minotra.solitaire.gui.event.ActionEvent;
import com.minotra.solitaire.gui.event.ActionListener;
import com.minotra.solitaire.gui.impl.DefaultComponentRenderer;

import java.util.ArrayList;

import javax.microedition.lcdui.Graphics;

/**
 * A dialog holds components. Pointer events go to the child under the point, the soft keys -6 and
 * -7 press the left and right buttons, and the fire key -5 the focused child.
 */
public class IDialog extends Component {
	private final Graphics graphics;
	private final ArrayList<Component> children = new ArrayList<>();
	/**
	 * held is the child that took the last press; it is kept until the release.
	 */
	private Component focused, held, leftButton, rightButton;
	private ActionListener animationListener;

	public IDialog(DefaultComponentRenderer renderer, Graphics graphics) {
		super(renderer);
		this.graphics = graphics;
	}

	public void add(Component component) {
		children.add(component);
		// Only the first focusable child added gets focus, so the fire key presses that child.
		if (focused == null && component.focusable) {
			focused = component;
			component.focus = true;
		}
	}

	public Component getComponentById(int id) {
		for (Component component : children) {
			if (component.getComponentId() == id) {
				return component;
			}
		}
		// Returns null when no child has the id; with duplicate ids, the first one added wins.
		return null;
	}

	public Graphics getGraphics() {
		return graphics;
	}

	public void setAnimationListener(ActionListener animationListener) {
		this.animationListener = animationListener;
	}

	public void setButtonLeftFunction(Component button) {
		leftButton = button;
	}

	public void setButtonRightFunction(Component button) {
		rightButton = button;
	}

	void tick() {
		if (animationListener != null) {
			animationListener.actionPerformed(new ActionEvent(this, 7));
		}
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		for (Component component : children) {
			component.paint(g);
		}
	}

	@Override
	protected void pointerPressed(int x, int y) {
		held = null;
		for (Component component : children) {
			// The loop does not stop at a hit, so where children overlap, the last one added
			// (painted on top) gets the press.
			if (component.contains(x, y)) {
				held = component;
			}
		}
		if (held != null) {
			held.pointerPressed(x, y);
		}
	}

	@Override
	protected void pointerReleased(int x, int y) {
		// The release goes to the pressed child even if the pointer has moved off it; a release
		// with no press before it does nothing.
		if (held != null) {
			held.pointerReleased(x, y);
		}
		held = null;
	}

	void keyPressed(int keyCode) {
		// fire(0) is called directly, without the pressed state or a bounds check; an unset button
		// or any other code does nothing.
		Component button = keyCode == -6 ? leftButton : keyCode == -7 ? rightButton : keyCode == -5 ? focused : null;
		if (button != null) {
			button.fire(0);
		}
	}
}
