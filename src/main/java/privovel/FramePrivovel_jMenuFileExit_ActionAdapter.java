package privovel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the File, Exit menu action to FramePrivovel's exit handler.
 */
class FramePrivovel_jMenuFileExit_ActionAdapter implements ActionListener {
    FramePrivovel adaptee;

    FramePrivovel_jMenuFileExit_ActionAdapter(FramePrivovel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent actionEvent) {
        adaptee.jMenuFileExit_actionPerformed(actionEvent);
    }
}
