/*
 * A fixed-size dialog showing the owner frame's title above an OK button. The constructor passes
 * that title to jbInit, which lays out the label in the centre and the button below, and the
 * dialog is disposed by the button's action or by Enter or Escape pressed while the button or the
 * panel has the key focus.
 */
package privovel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * About box: the owner's title text and an OK button; OK, Enter and Escape close it.
 */
public class FramePrivovel_AboutBox extends JDialog implements ActionListener {
  JPanel panel1 = new JPanel();
  JPanel insetsPanel1 = new JPanel();
  JButton button1 = new JButton();
  JLabel label1 = new JLabel();
  BorderLayout borderLayout1 = new BorderLayout();
  FlowLayout flowLayout1 = new FlowLayout();

  public FramePrivovel_AboutBox(Frame parent) {
    super(parent);
    try {
      // Any exception while building the content, including one from reading the title, is only
      // printed, and the dialog is left as far as it got.
      jbInit(parent.getTitle());
    }
    catch(Exception exception) {
      exception.printStackTrace();
    }
  }

  //Component initialization
  private void jbInit(String strTitle) throws Exception {
    setTitle("About");
    panel1.setLayout(borderLayout1);
    // The panel must accept focus for its key listener to receive key presses.
    panel1.setFocusable(true);
    panel1.addKeyListener(new FramePrivovel_AboutBox_panel1_keyAdapter(this));
    label1.setText(strTitle);
    label1.setHorizontalAlignment(SwingConstants.CENTER);
    // 20 pixels above and below the title, 40 on each side.
    label1.setBorder(BorderFactory.createEmptyBorder(20, 40, 20, 40));
    insetsPanel1.setLayout(flowLayout1);
    button1.setText("OK");
    button1.addActionListener(this);
    button1.addKeyListener(new FramePrivovel_AboutBox_button1_keyAdapter(this));
    insetsPanel1.add(button1, null);
    panel1.add(label1, BorderLayout.CENTER);
    panel1.add(insetsPanel1, BorderLayout.SOUTH);
    getContentPane().add(panel1, null);
    setResizable(false);
  }

  //Close the dialog on a button event
  public void actionPerformed(ActionEvent actionEvent) {
    if (actionEvent.getSource() == button1) {
      dispose();
    }
  }

  void button1_keyPressed(KeyEvent e) {
    closeOnKey(e);
  }

  void panel1_keyPressed(KeyEvent e) {
    closeOnKey(e);
  }

  //Close the dialog on Enter or Escape
  private void closeOnKey(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_ESCAPE) {
      dispose();
    }
  }
}
