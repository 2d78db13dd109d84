/*
 * Runs the monitor through AppPrivovel.main and checks it through its own Swing components: setup
 * first starts a monitor against ports where nothing listens and records the error dialogs it
 * shows, then starts a GatewayStandIn with two bridges to an echo server and a monitor connected
 * to it. Tests open client sockets through the bridge ports, press refresh and read the table,
 * combo box, status bar and timer on the event thread through onEdt; dialogs are found with dialog
 * and answered with press from the test thread. Tests that stop the gateway start it again, so
 * later tests find it running.
 */
package privovel;

import static org.junit.Assert.*;

import gateway.Echo;
import gateway.GatewayStandIn;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The monitor started through AppPrivovel.main against the gateway stand-in, checked through the
 * frame's own components; its dialogs are answered from here.
 */
public class MonitorTest {
    static int echo, admin, corba, listen1, listen2;
    static GatewayStandIn gw;
    static FramePrivovel frame;
    /**
     * Messages of the dialogs that the unconnected monitor showed during setup.
     */
    static List<String> deadMessages = new ArrayList<>();
    static String deadStatus;

    @BeforeClass
    public static void startMonitors() throws Exception {
        // Nothing listens on these two free ports, so this monitor cannot fetch the IOR.
        FramePrivovel dead = startMonitor(Echo.freePort(), Echo.freePort(), deadMessages);
        deadStatus = onEdt(() -> dead.statusBar.getText());
        // Timer stopped and frame disposed so this monitor plays no part in later tests.
        onEdt(() -> { dead.timer.stop(); dead.dispose(); });

        echo = Echo.start();
        admin = Echo.freePort();
        corba = Echo.freePort();
        listen1 = Echo.freePort();
        listen2 = Echo.freePort();
        startGateway();
        frame = startMonitor(admin, corba, new ArrayList<>());
        // Auto refresh off, so the table changes only when a test refreshes it.
        onEdt(() -> frame.chkAutoRefresh.setSelected(false));
    }

    @AfterClass
    public static void stop() throws Exception {
        onEdt(() -> { frame.timer.stop(); frame.dispose(); });
        gw.stop();
    }

    static void startGateway() throws Exception {
        // Each string describes one bridge, listening on listen1 or listen2 and forwarding to the
        // echo port; the second has an empty name, which the bridge list shows as its number with
        // a no-name label.
        gw = GatewayStandIn.start(admin, corba, new String[] {
            "Мост один," + listen1 + ",ключ,127.0.0.1," + echo + ",удалённый",
            "," + listen2 + ",k2,127.0.0.1," + echo + ",r2"});
    }

    static FramePrivovel startMonitor(int nAdmin, int nCorba, List<String> messages) throws Exception {
        // Frames that already exist are excluded, so the frame found is the one this call opened.
        List<Frame> before = Arrays.asList(Frame.getFrames());
        AppPrivovel.main(new String[] {"127.0.0.1", "" + nAdmin, "" + nCorba});
        // Up to 600 rounds of 50 ms, about 30 s, for a new FramePrivovel to show; any dialog that
        // appears meanwhile is answered with OK and its message kept.
        for (int i = 0; i < 600; i++) {
            for (Frame f : Frame.getFrames())
                if (f instanceof FramePrivovel && !before.contains(f) && f.isShowing())
                    return (FramePrivovel) f;
            JDialog d = showingDialog();
            if (d != null)
                messages.add(press(d, "OK"));
            Thread.sleep(50);
        }
        throw new AssertionError("the monitor did not open");
    }

    @Test
    public void connectsOrShowsTheError() throws Exception {
        assertEquals("connected", onEdt(() -> frame.statusBar.getText()));
        assertFalse(deadMessages.isEmpty());
        // The unconnected monitor's first error names ConnectException, and its status bar reads
        // not connected.
        assertTrue(deadMessages.get(0), deadMessages.get(0).startsWith("Exception: java.net.ConnectException"));
        assertEquals("not connected", deadStatus);
    }

    @Test
    public void bridgeList() throws Exception {
        refresh();
        // The * entry comes first, then the named bridge, then the unnamed one.
        assertEquals(Arrays.asList("*", "Мост один", "2 (без имени)"), onEdt(() -> {
            List<String> items = new ArrayList<>();
            for (int i = 0; i < frame.cbBridgeList.getItemCount(); i++)
                items.add(frame.cbBridgeList.getItemAt(i).toString());
            return items;
        }));
    }

    @Test
    public void connectionTable() throws Exception {
        try (Socket a = Echo.client(listen1, 3000); Socket b = Echo.client(listen2, 10)) {
            refresh();
            select(0);
            // Columns 1 to 7 are client address, key, client address again, listener address,
            // remote address and two kilobyte counts; row finds a socket's row by column 3.
            assertEquals(8, frame.tableConnections.getColumnCount());
            List<Object> rowA = row(a);
            // 3000 bytes each way show as 2 in both counters, whole kilobytes rounded down.
            assertEquals(Arrays.asList("127.0.0.1:" + a.getLocalPort(), "ключ",
                "127.0.0.1:" + a.getLocalPort(), "127.0.0.1:" + listen1, "127.0.0.1:" + echo, 2, 2),
                rowA.subList(1, 8));
            assertNotNull(row(b));
            // Index 0 shows every connection the gateway lists.
            assertEquals(gw.GetConnectionList().length, rows().size());

            // Index 1 is the listen1 bridge, so b, on listen2, drops out of the table.
            select(1);
            assertNull(row(b));
            a.getOutputStream().write(new byte[2048]);
            a.getInputStream().readNBytes(2048);
            refresh();
            // 3000 + 2048 = 5048 bytes, shown as 4.
            assertEquals(Arrays.asList(4, 4), row(a).subList(6, 8));
        }
    }

    @Test
    public void headerClickSorts() throws Exception {
        try (Socket a = Echo.client(listen1, 5000); Socket b = Echo.client(listen1, 1000);
             Socket c = Echo.client(listen1, 3000)) {
            refresh();
            select(0);
            onEdt(() -> {
                JTableHeader header = frame.tableConnections.getTableHeader();
                // Header of column 6; 5000, 1000 and 3000 bytes give 4, 0 and 2, so the sorted
                // order is b, c, a.
                int x = (int) header.getHeaderRect(6).getCenterX();
                header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, x, 5, 1, false));
            });
            assertSortedByKBIn();
            // After a refresh the rows must still be in column 6 order.
            refresh();
            assertSortedByKBIn();
            assertTrue(rows().indexOf(row(b)) < rows().indexOf(row(c)));
            assertTrue(rows().indexOf(row(c)) < rows().indexOf(row(a)));
        }
    }

    static void assertSortedByKBIn() throws Exception {
        onEdt(() -> {
            // Each view row r must show model row indexes[r], and column 6 must never decrease
            // down the table.
            int[] indexes = frame.sorter.getIndexes();
            for (int r = 0; r < frame.tableConnections.getRowCount(); r++) {
                assertEquals(frame.dataConnectionModel.getValueAt(indexes[r], 0),
                    frame.tableConnections.getValueAt(r, 0));
                if (r > 0)
                    assertTrue((Integer) frame.tableConnections.getValueAt(r - 1, 6)
                        <= (Integer) frame.tableConnections.getValueAt(r, 6));
            }
        });
    }

    @Test
    public void refreshShowsNewConnectionsAndReconnects() throws Exception {
        try (Socket a = Echo.client(listen1, 10)) {
            refresh();
            select(0);
            assertNotNull(row(a));
        }
        // A fresh gateway has no record of the old connections, so after the menu refresh the
        // table holds b alone.
        gw.stop();
        startGateway();
        try (Socket b = Echo.client(listen2, 10)) {
            // The File menu's refresh must reconnect to the restarted gateway.
            onEdt(() -> frame.jMenuIFileRefresh.doClick());
            assertEquals("connected", onEdt(() -> frame.statusBar.getText()));
            select(0);
            assertEquals(1, rows().size());
            assertNotNull(row(b));
        }
    }

    @Test
    public void autoRefreshDelay() throws Exception {
        onEdt(() -> {
            frame.chkAutoRefresh.setSelected(true);
            assertTrue(frame.timer.isRunning());
            // Slider in seconds, timer in milliseconds: 30 gives 30000.
            frame.sliderTimeout.setValue(30);
            assertEquals(30000, frame.timer.getDelay());
            frame.textTimeout.setText("45");
            // actionCheck applies the typed value: 45 sets the delay and moves the slider, while
            // 70 below leaves both at 45.
            frame.actionCheck.actionPerformed(null);
            assertEquals(45000, frame.timer.getDelay());
            assertEquals(45, frame.sliderTimeout.getValue());
            frame.textTimeout.setText("70");
            frame.actionCheck.actionPerformed(null);
            assertEquals(45000, frame.timer.getDelay());
            frame.chkAutoRefresh.setSelected(false);
            assertFalse(frame.timer.isRunning());
        });
    }

    @Test
    public void dropSelectedConnection() throws Exception {
        try (Socket a = Echo.client(listen1, 10); Socket b = Echo.client(listen1, 10)) {
            refresh();
            select(0);
            int r = rows().indexOf(row(a));
            onEdt(() -> frame.tableConnections.setRowSelectionInterval(r, r));
            // invokeLater because the click opens a modal confirmation; a synchronous call would
            // not return while it is open.
            SwingUtilities.invokeLater(() -> frame.btDropConnection.doClick());
            assertEquals("Удалить помеченные соединения?", press(dialog(), "Yes"));
            // The result dialog ends with the count of dropped connections, here 1.
            assertTrue(press(dialog(), "OK").endsWith(": 1."));
            assertTrue(Echo.closed(a));
            assertNull(row(a));
            assertNotNull(row(b));
        }
    }

    @Test
    public void dropAllOfBridge() throws Exception {
        try (Socket a = Echo.client(listen2, 10); Socket b = Echo.client(listen2, 10);
             Socket c = Echo.client(listen1, 10)) {
            refresh();
            // Index 2 is the unnamed bridge on listen2, so a and b are dropped and c, on listen1,
            // stays.
            select(2);
            SwingUtilities.invokeLater(() -> frame.btDropAllConnection.doClick());
            assertEquals("Удалить все соединения через мост \"2 (без имени)\"?", press(dialog(), "Yes"));
            assertTrue(press(dialog(), "OK").endsWith(": 2."));
            assertTrue(Echo.closed(a));
            assertTrue(Echo.closed(b));
            select(0);
            assertNotNull(row(c));
        }
    }

    @Test
    public void aboutBox() throws Exception {
        // Three rounds close the box by OK, by Escape on the button and by Enter on the panel.
        for (int close = 0; close < 3; close++) {
            SwingUtilities.invokeLater(() -> frame.jMenuHelpAbout.doClick());
            FramePrivovel_AboutBox box = (FramePrivovel_AboutBox) dialog();
            assertNotNull(onEdt(() -> find(box, JLabel.class, l -> frame.getTitle().equals(l.getText()))));
            int how = close;
            onEdt(() -> {
                if (how == 0)
                    box.button1.doClick();
                else
                    (how == 1 ? box.button1 : box.panel1).dispatchEvent(new KeyEvent(box.button1,
                        KeyEvent.KEY_PRESSED, 0, 0, how == 1 ? KeyEvent.VK_ESCAPE : KeyEvent.VK_ENTER,
                        KeyEvent.CHAR_UNDEFINED));
            });
            // Each of the three routes must dispose the box.
            assertFalse(box.isShowing());
        }
    }

    @Test
    public void failureDuringRefreshIsShown() throws Exception {
        // With the gateway stopped the refresh fails; finally starts it again and refreshes so
        // later tests find the monitor connected.
        gw.stop();
        try {
            SwingUtilities.invokeLater(() -> frame.btRefresh.doClick());
            // The error dialog shows the exception class and its message on two lines.
            assertEquals("Exception: java.net.ConnectException\nConnection refused", press(dialog(), "OK"));
            assertEquals("not connected", onEdt(() -> frame.statusBar.getText()));
        } finally {
            startGateway();
            refresh();
        }
    }

    static void refresh() throws Exception {
        onEdt(() -> frame.btRefresh.doClick());
    }

    static void select(int index) throws Exception {
        onEdt(() -> frame.cbBridgeList.setSelectedIndex(index));
    }

    static List<List<Object>> rows() throws Exception {
        return onEdt(() -> {
            List<List<Object>> rows = new ArrayList<>();
            for (int r = 0; r < frame.tableConnections.getRowCount(); r++) {
                List<Object> row = new ArrayList<>();
                for (int c = 0; c < frame.tableConnections.getColumnCount(); c++)
                    row.add(frame.tableConnections.getValueAt(r, c));
                rows.add(row);
            }
            return rows;
        });
    }

    /** The row of the connection whose client is s, or null. */
    static List<Object> row(Socket s) throws Exception {
        for (List<Object> row : rows())
            if (row.get(3).equals("127.0.0.1:" + s.getLocalPort()))
                return row;
        return null;
    }

    static JDialog showingDialog() {
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing())
                return (JDialog) w;
        return null;
    }

    static JDialog dialog() throws Exception {
        // Polls up to 400 times, 50 ms apart, about 20 s.
        for (int i = 0; i < 400; i++) {
            JDialog d = showingDialog();
            if (d != null)
                return d;
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog");
    }

    /** Presses the button of a JOptionPane dialog and returns the dialog's message. */
    static String press(JDialog d, String button) throws Exception {
        String message = onEdt(() -> String.valueOf(find(d, JOptionPane.class, p -> true).getMessage()));
        JButton b = onEdt(() -> find(d, JButton.class, x -> button.equals(x.getText())));
        // Clicked later on the event thread, since Yes can open the next modal dialog, which would
        // block a synchronous call.
        SwingUtilities.invokeLater(b::doClick);
        // Waits up to about 10 s for the dialog to close.
        for (int i = 0; i < 200 && d.isShowing(); i++)
            Thread.sleep(50);
        return message;
    }

    static <T> T find(Container root, Class<T> type, Predicate<T> test) {
        // Depth first: a match inside an earlier child's subtree comes before a later sibling.
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c)))
                return type.cast(c);
            if (c instanceof Container) {
                T found = find((Container) c, type, test);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    interface EdtJob {
        void run() throws Exception;
    }

    static void onEdt(EdtJob job) throws Exception {
        onEdt(() -> { job.run(); return null; });
    }

    static <T> T onEdt(Callable<T> job) throws Exception {
        FutureTask<T> task = new FutureTask<>(job);
        // invokeAndWait runs the job on the event thread and waits; get then returns its value or
        // its failure.
        SwingUtilities.invokeAndWait(task);
        try {
            return task.get();
        } catch (java.util.concurrent.ExecutionException e) {
            // Assertion failures are Errors and are rethrown as they are, so the test reports them
            // directly; other causes are rethrown as Exceptions.
            if (e.getCause() instanceof Error)
                throw (Error) e.getCause();
            throw (Exception) e.getCause();
        }
    }
}
