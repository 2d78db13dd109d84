/*
 * Holds the frame for its whole life; the event is passed through unchanged, so all the logic
 * lives in the frame's handler.
 */
package privovel;

import java.awt.event.ActionEvent;

/**
 * Routes the drop-connection button action to FramePrivovel's handler.
 */
class FramePrivovel_btDropConnection_actionAdapter implements java.awt.event.ActionListener {
    FramePrivovel adaptee;

    FramePrivovel_btDropConnection_actionAdapter(FramePrivovel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btDropConnection_actionPerformed(e);
    }
}
