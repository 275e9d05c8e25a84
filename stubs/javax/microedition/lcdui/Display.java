// Stand-in for the MIDP Display of a MIDP-on-Android layer: the current canvas is the content
// view of the MIDlet's Activity.
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

public class Display {
	private final MIDlet midlet;

	private Display(MIDlet midlet) {
		this.midlet = midlet;
	}

	public static Display getDisplay(MIDlet midlet) {
		// A new Display comes back on each call; MIDP keeps one per MIDlet.
		return new Display(midlet);
	}

	public void setCurrent(Canvas canvas) {
		midlet.getActivity().setContentView(canvas.view);
		canvas.view.requestFocus();
	}
}
