/*
 * Keeps a reference to the frame and passes every slider change, including those made while
 * dragging, straight to the frame.
 */
package privovel;

import javax.swing.event.ChangeEvent;

/**
 * Routes timeout slider changes to FramePrivovel's handler.
 */
class FramePrivovel_sliderTimeout_changeAdapter implements javax.swing.event.ChangeListener {
    FramePrivovel adaptee;

    FramePrivovel_sliderTimeout_changeAdapter(FramePrivovel adaptee) {
        this.adaptee = adaptee;
    }

    public void stateChanged(ChangeEvent e) {
        adaptee.sliderTimeout_stateChanged(e);
    }
}
