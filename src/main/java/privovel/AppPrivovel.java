package privovel;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;

/**
 * Start of the monitor: AppPrivovel <admin host> <admin port> <CORBA port> [ORB arguments].
 * The gateway serves its IOR as text on the admin port; the CORBA port is put into that IOR.
 */
public class AppPrivovel {
  boolean packFrame = false;

  private static String _strAdminHost;
  private static int _nAdminPort;
  private static int _nCORBAPort;
  private static String[] _args;
  private static String _strIOR;

  //Construct the application
  public AppPrivovel() {
    FramePrivovel frame = new FramePrivovel();
    //Validate frames that have preset sizes
    //Pack frames that have useful preferred size info, e.g. from their layout
    if (packFrame) {
      frame.pack();
    }
    else {
      frame.validate();
    }
    //Center the window
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = frame.getSize();
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    frame.setVisible(true);
  }

  //Main method
  public static void main(String[] args) {
    if (args.length < 3) {
      System.err.println("Usage: privovel.AppPrivovel <admin host> <admin port> <CORBA port>");
      System.exit(1);
    }
    _strAdminHost = args[0];
    _nAdminPort = Integer.parseInt(args[1]);
    _nCORBAPort = Integer.parseInt(args[2]);
    _args = args;

    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        new AppPrivovel();
      }
    });
  }

  public static String getAdminHost() {
    return _strAdminHost;
  }

  public static int getAdminPort() {
    return _nAdminPort;
  }

  public static int getCORBAPort() {
    return _nCORBAPort;
  }

  public static String[] getArgs() {
    return _args;
  }

  public static void setIOR(String strIOR) {
    _strIOR = strIOR;
  }

  public static String getIOR() {
    return _strIOR;
  }
}
