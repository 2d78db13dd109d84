/*
 * Keeps a reference to the frame and passes each change event through unchanged, so the frame
 * decides what the new checkbox state means.
 */
package privovel;

import javax.swing.event.ChangeEvent;

/**
 * Routes auto-refresh checkbox state changes to FramePrivovel's handler.
 */
class FramePrivovel_chkAutoRefresh_changeAdapter implements javax.swing.event.ChangeListener {
    FramePrivovel adaptee;

    FramePrivovel_chkAutoRefresh_changeAdapter(FramePrivovel adaptee) {
        this.adaptee = adaptee;
    }

    public void stateChanged(ChangeEvent e) {
        adaptee.chkAutoRefresh_stateChanged(e);
    }
}
