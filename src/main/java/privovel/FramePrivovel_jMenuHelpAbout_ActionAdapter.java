package privovel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the Help, About menu action to FramePrivovel's about handler.
 */
class FramePrivovel_jMenuHelpAbout_ActionAdapter implements ActionListener {
    FramePrivovel adaptee;

    FramePrivovel_jMenuHelpAbout_ActionAdapter(FramePrivovel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent actionEvent) {
        adaptee.jMenuHelpAbout_actionPerformed(actionEvent);
    }
}
