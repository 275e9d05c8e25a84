// Stand-in for the MIDP Canvas of a MIDP-on-Android layer: an Android View that paints through
// Graphics and turns touches and keys into MIDP pointer and key calls.
package javax.microedition.lcdui;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.midlet.MIDlet;

public abstract class Canvas {
	public final View view;

	protected Canvas() {
		view = new View(MIDlet.DEFAULT_MIDLET.getActivity()) {
			@Override
			protected void onDraw(android.graphics.Canvas canvas) {
				paint(new Graphics(canvas));
			}

			@Override
			public boolean onTouchEvent(MotionEvent e) {
				int x = (int) e.getX(), y = (int) e.getY();
				switch (e.getActionMasked()) {
					case MotionEvent.ACTION_DOWN: pointerPressed(x, y); break;
					case MotionEvent.ACTION_UP: pointerReleased(x, y); break;
					case MotionEvent.ACTION_MOVE: pointerDragged(x, y); break;
				}
				return true;
			}

			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				// Only menu, back and centre or enter reach keyPressed here. Other keys go to the
				// View, whereas a MIDP Canvas gets keyPressed for every key.
				int code = keyCode == KeyEvent.KEYCODE_MENU ? -6 : keyCode == KeyEvent.KEYCODE_BACK ? -7
						: keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER ? -5 : 0;
				if (code == 0) {
					return super.onKeyDown(keyCode, event);
				}
				keyPressed(code);
				return true;
			}

			@Override
			protected void onAttachedToWindow() {
				super.onAttachedToWindow();
				showNotify();
			}

			@Override
			protected void onDetachedFromWindow() {
				hideNotify();
				super.onDetachedFromWindow();
			}
		};
		view.setFocusableInTouchMode(true);
	}

	public int getWidth() {
		return view.getResources().getDisplayMetrics().widthPixels;
	}

	public int getHeight() {
		return view.getResources().getDisplayMetrics().heightPixels;
	}

	public void repaint() {
		view.postInvalidate();
	}

	protected abstract void paint(Graphics g);

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void keyPressed(int keyCode) {
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}
}
