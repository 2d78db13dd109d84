package gateway;

import BARS.gateway.Address;
import BARS.gateway.Bridge;
import BARS.gateway.Connection;
import BARS.gateway.CorbaManagerOperations;
import BARS.gateway.GatewayException;
import BARS.gateway.NetActor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * Stand-in for the TCP gateway server, which cannot be had here. It serves its IOR as text on an
 * admin port, answers the seven CorbaManager operations through its ORB on 127.0.0.1 at the CORBA
 * port, and relays TCP between each bridge's listener and remote, counting the bytes.
 *
 * Start: gateway.GatewayStandIn <admin port> <CORBA port> [bridge ...], each bridge given as
 * name,listenerPort,listenerKey,remoteHost,remotePort,remoteKey (an empty name: no name).
 */
public class GatewayStandIn implements CorbaManagerOperations {
    private ORB _orb;
    private ServerSocket _adminSocket;
    private int _nLastBridgeId = 0;
    private int _nLastConnectionId = 0;
    //  мосты и соединения по идентификаторам
    private Map _listeners = new LinkedHashMap();
    private Map _links = new LinkedHashMap();

    /**
     * One bridge: its record and the socket it listens on.
     */
    private class Listener extends Thread {
        Bridge bridge;
        ServerSocket server;

        public void run() {
            try {
                while (true) {
                    Socket client = server.accept();
                    new Link(bridge, client).start();
                }
            } catch (IOException e) {
                // закрыт при удалении моста
            }
        }
    }

    /**
     * One relayed connection: the client's socket, the socket to the remote and the byte counts.
     */
    private class Link extends Thread {
        Bridge bridge;
        Socket client;
        Socket remote;
        int nId;
        volatile int nInBytes;
        volatile int nOutBytes;

        Link(Bridge bridge, Socket client) {
            this.bridge = bridge;
            this.client = client;
        }

        public void run() {
            try {
                remote = new Socket(bridge._remote._adr._strHost, bridge._remote._adr._nPort);
                synchronized (GatewayStandIn.this) {
                    nId = ++_nLastConnectionId;
                    _links.put(new Integer(nId), this);
                }
                Thread back = new Thread() {
                    public void run() {
                        pump(remote, client, false);
                    }
                };
                back.start();
                pump(client, remote, true);
            } catch (IOException e) {
                close();
            }
        }

        void pump(Socket from, Socket to, boolean fromClient) {
            byte[] buf = new byte[4096];
            try {
                InputStream in = from.getInputStream();
                OutputStream out = to.getOutputStream();
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (fromClient)
                        nInBytes += n;
                    else
                        nOutBytes += n;
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                // соединение закрыто
            }
            close();
        }

        void close() {
            synchronized (GatewayStandIn.this) {
                _links.remove(new Integer(nId));
            }
            closeQuietly(client);
            closeQuietly(remote);
        }

        Connection record() {
            return new Connection(nId, bridge._nBridgeId, client.getInetAddress().getHostAddress()
                    + ":" + client.getPort(), address(client.getInetAddress(), client.getPort()),
                    address(remote.getLocalAddress(), remote.getLocalPort()), nInBytes, nOutBytes);
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("Usage: gateway.GatewayStandIn <admin port> <CORBA port>"
                    + " [name,listenerPort,listenerKey,remoteHost,remotePort,remoteKey ...]");
            System.exit(1);
        }
        String[] bridges = new String[args.length - 2];
        System.arraycopy(args, 2, bridges, 0, bridges.length);
        GatewayStandIn gateway = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), bridges);
        System.out.println("Gateway stand-in: admin port " + args[0] + ", CORBA port " + args[1]);
        gateway._orb.run();
    }

    /**
     * Starts the ORB, the bridges given and the admin port; returns once all of them listen.
     */
    public static GatewayStandIn start(int nAdminPort, int nCORBAPort, String[] bridges)
            throws Exception {
        GatewayStandIn gateway = new GatewayStandIn();
        for (int i = 0; i < bridges.length; i++) {
            String[] part = bridges[i].split(",", -1);
            gateway.openBridge(wire(part[0]), "127.0.0.1", Integer.parseInt(part[1]),
                    wire(part[2]), part[3], Integer.parseInt(part[4]), wire(part[5]));
        }
        Properties props = new Properties();
        props.put("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
        props.put("com.sun.corba.ee.ORBServerPort", String.valueOf(nCORBAPort));
        gateway._orb = ORB.init(new String[0], props);
        POA rootPOA = POAHelper.narrow(gateway._orb.resolve_initial_references("RootPOA"));
        rootPOA.the_POAManager().activate();
        org.omg.CORBA.Object ref = rootPOA.servant_to_reference(new CorbaManagerServant(gateway));

        final ServerSocket admin = new ServerSocket();
        admin.setReuseAddress(true);
        admin.bind(new InetSocketAddress("127.0.0.1", nAdminPort));
        gateway._adminSocket = admin;
        final byte[] ior = littleEndianIOR(gateway._orb, gateway._orb.object_to_string(ref))
                .getBytes("US-ASCII");
        new Thread() {
            public void run() {
                try {
                    while (true) {
                        Socket sock = admin.accept();
                        sock.getOutputStream().write(ior);
                        sock.close();
                    }
                } catch (IOException e) {
                    // административный порт закрыт
                }
            }
        }.start();
        return gateway;
    }

    /**
     * Names, keys and messages go out as the real gateway's do: windows-1251 bytes, one char each.
     */
    static String wire(String text) {
        try {
            return new String(text.getBytes("windows-1251"), "ISO-8859-1");
        } catch (java.io.UnsupportedEncodingException e) {
            return text;
        }
    }

    private static Address address(InetAddress host, int nPort) {
        return new Address(host.getHostAddress(), nPort);
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            if (c != null)
                c.close();
        } catch (IOException e) {
            // уже закрыт
        }
    }

    private synchronized int openBridge(String strName, String strListenerHost, int nListenerPort,
            String strListenerKey, String strRemoteHost, int nRemotePort, String strRemoteKey)
            throws IOException {
        Listener listener = new Listener();
        listener.server = new ServerSocket();
        listener.server.setReuseAddress(true);
        try {
            listener.server.bind(new InetSocketAddress(strListenerHost, nListenerPort));
        } catch (IOException e) {
            listener.server.close();
            throw e;
        }
        listener.bridge = new Bridge(++_nLastBridgeId, strName,
                new NetActor(new Address(strListenerHost, nListenerPort), strListenerKey, false, false),
                new NetActor(new Address(strRemoteHost, nRemotePort), strRemoteKey, false, false));
        _listeners.put(new Integer(_nLastBridgeId), listener);
        listener.start();
        return _nLastBridgeId;
    }

    public int CreateBridge(String strInternetAddress, int nPortNumber, String strKey,
                            boolean bAuthentication, boolean bEncryption,
                            String strRemoteInternetAddress, int nRemotePortNumber,
                            String strRemoteKey, boolean bRemoteAuthentication,
                            boolean bRemoteEncryption, org.omg.CORBA.IntHolder __result)
            throws GatewayException {
        try {
            __result.value = openBridge("", strInternetAddress, nPortNumber, strKey,
                    strRemoteInternetAddress, nRemotePortNumber, strRemoteKey);
            return 0;
        } catch (IOException e) {
            throw new GatewayException(1, wire(e.getClass().getName() + ": " + e.getMessage()));
        }
    }

    public int DestroyBridge(int nBridgeId) {
        Listener listener;
        ArrayList links = new ArrayList();
        synchronized (this) {
            listener = (Listener) _listeners.remove(new Integer(nBridgeId));
            if (listener == null)
                return -1;
            for (Iterator it = _links.values().iterator(); it.hasNext(); ) {
                Link link = (Link) it.next();
                if (link.bridge == listener.bridge)
                    links.add(link);
            }
        }
        closeQuietly(listener.server);
        for (int i = 0; i < links.size(); i++)
            ((Link) links.get(i)).close();
        return 0;
    }

    public int DropConnection(int nConnectionId) {
        Link link;
        synchronized (this) {
            link = (Link) _links.get(new Integer(nConnectionId));
        }
        if (link == null)
            return -1;
        link.close();
        return 0;
    }

    public synchronized Bridge[] GetBridgeList() {
        Bridge[] bridges = new Bridge[_listeners.size()];
        int i = 0;
        for (Iterator it = _listeners.values().iterator(); it.hasNext(); )
            bridges[i++] = ((Listener) it.next()).bridge;
        return bridges;
    }

    public synchronized Connection[] GetConnectionList() {
        Connection[] connections = new Connection[_links.size()];
        int i = 0;
        for (Iterator it = _links.values().iterator(); it.hasNext(); )
            connections[i++] = ((Link) it.next()).record();
        return connections;
    }

    public synchronized int ResolveConnection(String strHost, int nPort,
                                              org.omg.CORBA.StringHolder strKey) {
        for (Iterator it = _links.values().iterator(); it.hasNext(); ) {
            Connection con = ((Link) it.next()).record();
            if (con._addressRightCon._strHost.equals(strHost) && con._addressRightCon._nPort == nPort) {
                strKey.value = con._strClientKey;
                return con._nConnecitonId;
            }
        }
        strKey.value = "";
        return -1;
    }

    /**
     * Answers at once; bridges, connections, the admin port and the ORB close just after.
     */
    public int Shutdown() {
        new Thread() {
            public void run() {
                GatewayStandIn.this.stop();
            }
        }.start();
        return 0;
    }

    public void stop() {
        ArrayList ids;
        synchronized (this) {
            ids = new ArrayList(_listeners.keySet());
        }
        for (int i = 0; i < ids.size(); i++)
            DestroyBridge(((Integer) ids.get(i)).intValue());
        closeQuietly(_adminSocket);
        for (Iterator it = ((com.sun.corba.ee.spi.orb.ORB) _orb).getCorbaTransportManager()
                .getAcceptors().iterator(); it.hasNext(); )
            ((com.sun.corba.ee.spi.transport.Acceptor) it.next()).close();
        _orb.shutdown(true);
        _orb.destroy();
    }

    /**
     * The real gateway's IOR is little-endian; the Java ORB writes big-endian. Both the IOR and
     * its IIOP profile body are written anew in little-endian, components copied as they are.
     */
    static String littleEndianIOR(ORB orb, String strIOR) {
        com.sun.corba.ee.impl.encoding.EncapsInputStream in = encaps(orb, hex(strIOR.substring(4)));
        LittleEndian out = new LittleEndian();
        out.string(in.read_string());
        int nProfiles = in.read_ulong();
        out.ulong(nProfiles);
        for (int i = 0; i < nProfiles; i++) {
            int nTag = in.read_ulong();
            byte[] body = octets(in);
            out.ulong(nTag);
            out.octets(nTag == org.omg.IOP.TAG_INTERNET_IOP.value ? littleEndianProfile(orb, body) : body);
        }
        StringBuffer text = new StringBuffer("IOR:");
        byte[] bytes = out.toByteArray();
        for (int i = 0; i < bytes.length; i++)
            text.append(Character.forDigit((bytes[i] >> 4) & 0xF, 16))
                    .append(Character.forDigit(bytes[i] & 0xF, 16));
        return text.toString();
    }

    private static byte[] littleEndianProfile(ORB orb, byte[] body) {
        com.sun.corba.ee.impl.encoding.EncapsInputStream in = encaps(orb, body);
        LittleEndian out = new LittleEndian();
        int nMinor;
        out.octet(in.read_octet());
        out.octet(nMinor = in.read_octet());
        out.string(in.read_string());
        out.ushort(in.read_ushort());
        out.octets(octets(in));
        if (nMinor > 0) {
            int nComponents = in.read_ulong();
            out.ulong(nComponents);
            for (int i = 0; i < nComponents; i++) {
                out.ulong(in.read_ulong());
                out.octets(octets(in));
            }
        }
        return out.toByteArray();
    }

    private static com.sun.corba.ee.impl.encoding.EncapsInputStream encaps(ORB orb, byte[] buf) {
        com.sun.corba.ee.impl.encoding.EncapsInputStream in =
                new com.sun.corba.ee.impl.encoding.EncapsInputStream(orb, buf, buf.length);
        in.consumeEndian();
        return in;
    }

    private static byte[] octets(org.omg.CORBA.portable.InputStream in) {
        byte[] buf = new byte[in.read_ulong()];
        in.read_octet_array(buf, 0, buf.length);
        return buf;
    }

    private static byte[] hex(String text) {
        byte[] buf = new byte[text.length() / 2];
        for (int i = 0; i < buf.length; i++)
            buf[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        return buf;
    }

    /**
     * A little-endian CDR encapsulation: its byte-order flag first, every value aligned from it.
     */
    private static class LittleEndian extends ByteArrayOutputStream {
        LittleEndian() {
            write(1);
        }

        void align(int n) {
            while (count % n != 0)
                write(0);
        }

        void octet(int value) {
            write(value);
        }

        void ushort(int value) {
            align(2);
            write(value);
            write(value >> 8);
        }

        void ulong(int value) {
            align(4);
            for (int i = 0; i < 4; i++)
                write(value >> (8 * i));
        }

        void string(String text) {
            ulong(text.length() + 1);
            for (int i = 0; i < text.length(); i++)
                write(text.charAt(i));
            write(0);
        }

        void octets(byte[] buf) {
            ulong(buf.length);
            write(buf, 0, buf.length);
        }
    }
}
