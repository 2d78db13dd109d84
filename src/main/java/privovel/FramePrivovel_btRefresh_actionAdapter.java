/*
 * Keeps a reference to the frame and passes each event through unchanged, so all refresh logic
 * lives in the frame.
 */
package privovel;

import java.awt.event.ActionEvent;

/**
 * Routes the refresh button action to FramePrivovel's handler.
 */
class FramePrivovel_btRefresh_actionAdapter implements java.awt.event.ActionListener {
    FramePrivovel adaptee;

    FramePrivovel_btRefresh_actionAdapter(FramePrivovel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btRefresh_actionPerformed(e);
    }
}
