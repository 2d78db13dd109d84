package privovel;

import java.beans.PropertyChangeEvent;

/**
 * Routes timeout text field property changes to FramePrivovel's handler.
 */
class FramePrivovel_textTimeout_propertyChangeAdapter implements java.beans.PropertyChangeListener {
    FramePrivovel adaptee;

    FramePrivovel_textTimeout_propertyChangeAdapter(FramePrivovel adaptee) {
        this.adaptee = adaptee;
    }

    public void propertyChange(PropertyChangeEvent e) {
        adaptee.textTimeout_propertyChange(e);
    }
}
