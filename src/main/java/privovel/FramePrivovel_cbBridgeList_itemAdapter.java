package privovel;

import java.awt.event.ItemEvent;

/**
 * Routes bridge combo box selection changes to FramePrivovel's handler.
 */
class FramePrivovel_cbBridgeList_itemAdapter implements java.awt.event.ItemListener {
    FramePrivovel adaptee;

    FramePrivovel_cbBridgeList_itemAdapter(FramePrivovel adaptee) {
        this.adaptee = adaptee;
    }

    public void itemStateChanged(ItemEvent e) {
        adaptee.cbBridgeList_itemStateChanged(e);
    }
}
