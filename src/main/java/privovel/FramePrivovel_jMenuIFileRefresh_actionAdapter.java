package privovel;

import java.awt.event.ActionEvent;

/**
 * Routes the File, Refresh menu action to FramePrivovel's refresh handler.
 */
class FramePrivovel_jMenuIFileRefresh_actionAdapter implements java.awt.event.ActionListener {
    FramePrivovel adaptee;

    FramePrivovel_jMenuIFileRefresh_actionAdapter(FramePrivovel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuIFileRefresh_actionPerformed(e);
    }
}
