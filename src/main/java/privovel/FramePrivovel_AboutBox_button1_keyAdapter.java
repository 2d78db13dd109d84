/*
 * Forwards key presses on the About box's button to the dialog's button1_keyPressed method.
 */
package privovel;

import java.awt.event.KeyEvent;

class FramePrivovel_AboutBox_button1_keyAdapter extends java.awt.event.KeyAdapter {
	FramePrivovel_AboutBox adaptee;

	FramePrivovel_AboutBox_button1_keyAdapter(FramePrivovel_AboutBox adaptee) {
		this.adaptee = adaptee;
	}
	public void keyPressed(KeyEvent e) {
		adaptee.button1_keyPressed(e);
	}
}
