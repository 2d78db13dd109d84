package gateway;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Test helper: free loopback ports, an echo server to stand as a bridge's remote, and clients
 * that connect through a bridge's listener.
 */
public class Echo {
    public static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    public static int start() throws IOException {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (true) {
                Socket s = server.accept();
                daemon(() -> s.getInputStream().transferTo(s.getOutputStream()));
            }
        });
        return server.getLocalPort();
    }

    /** Sends n bytes through the listener at port and reads their echo: the gateway lists it then. */
    public static Socket client(int port, int n) throws IOException {
        Socket s = new Socket(InetAddress.getLoopbackAddress(), port);
        s.setSoTimeout(10000);
        s.getOutputStream().write(new byte[n]);
        s.getInputStream().readNBytes(n);
        return s;
    }

    /** True once the gateway has closed the client's socket; false if it stays open 10 s. */
    public static boolean closed(Socket s) {
        try {
            return s.getInputStream().read() < 0;
        } catch (java.net.SocketTimeoutException e) {
            return false;
        } catch (IOException e) {
            return true;
        }
    }

    interface Job {
        void run() throws IOException;
    }

    private static void daemon(Job job) {
        Thread t = new Thread(() -> {
            try {
                job.run();
            } catch (IOException e) {
                // closed
            }
        });
        t.setDaemon(true);
        t.start();
    }
}
