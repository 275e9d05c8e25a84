/*
 * Base of every widget. It holds the renderer that paints it, its bounds, an id used to look it
 * up, and one listener that fire calls with an event number. Pointer input reaches it through its
 * dialog, which finds the child with contains and sets focus.
 */
package com.minotra.solitaire.gui;

import com.minotra.solitaire.gui.event.ActionEvent;
import com.minotra.solitaire.gui.event.ActionListener;
import com.minotra.solitaire.gui.impl.DefaultComponentRenderer;

import javax.microedition.lcdui.Graphics;

public class Component {
	private final DefaultComponentRenderer renderer;
	private int componentId;
	/**
	 * The box starts empty, so until setBounds contains is false and no tap can reach the
	 * component.
	 */
	private Rectangle bounds = new Rectangle(0, 0, 0, 0);
	private ActionListener actionListener;
	/**
	 * These flags are set by IDialog and IButton in this package; the renderer paints its second
	 * state when focus or pointerPressed is true.
	 */
	boolean focusable, focus, pointerPressed;

	public Component(DefaultComponentRenderer renderer) {
		this.renderer = renderer;
	}

	public int getComponentId() {
		return componentId;
	}

	public void setComponentId(int componentId) {
		this.componentId = componentId;
	}

	public Rectangle getBounds() {
		return bounds;
	}

	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
	}

	public DefaultComponentRenderer getRenderer() {
		return renderer;
	}

	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	public boolean hasFocus() {
		return focus;
	}

	public boolean isPointerPressed() {
		return pointerPressed;
	}

	/** Asks the canvas to repaint the whole stack of dialogs at the end of this tick or input. */
	public void asapRepaint() {
		// Only a shared flag is set; the paint happens when ICanvas next checks it, after the
		// current input or tick.
		ICanvas.repaintAsked = true;
	}

	public void paint(Graphics g) {
		renderer.paint(g, bounds, this);
	}

	protected void fire(int event) {
		if (actionListener != null) {
			actionListener.actionPerformed(new ActionEvent(this, event));
		}
	}

	boolean contains(int x, int y) {
		// The edges are half-open: a 10-wide box at x 0 holds x 0 to 9, not 10.
		return x >= bounds.x && y >= bounds.y && x < bounds.x + bounds.width && y < bounds.y + bounds.height;
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}
}
