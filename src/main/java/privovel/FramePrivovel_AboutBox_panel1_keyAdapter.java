/*
 * Forwards key presses on the About box's panel to the dialog's panel1_keyPressed method.
 */
package privovel;

import java.awt.event.KeyEvent;

class FramePrivovel_AboutBox_panel1_keyAdapter extends java.awt.event.KeyAdapter {
	FramePrivovel_AboutBox adaptee;

	FramePrivovel_AboutBox_panel1_keyAdapter(FramePrivovel_AboutBox adaptee) {
		this.adaptee = adaptee;
	}
	public void keyPressed(KeyEvent e) {
		adaptee.panel1_keyPressed(e);
	}
}
