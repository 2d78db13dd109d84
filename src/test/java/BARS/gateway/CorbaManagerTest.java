/*
 * Drives the CorbaManager interface against a running gateway: setup starts an echo server, a
 * local ORB and a GatewayStandIn on free loopback ports, fetches the IOR text from the admin port
 * and narrows it to mgr, and each test creates bridges whose remote is the echo server, pushes
 * bytes through them with real sockets and checks lists, drops and error codes. mgr and echo are
 * shared by all tests, so each test takes its own listening port.
 */
package BARS.gateway;

import static org.junit.Assert.*;

import gateway.Echo;
import gateway.GatewayStandIn;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StringHolder;

import privovel.IORConsumer;
import privovel.util.FixIOR;

/**
 * The gateway client: calls on a CorbaManager narrowed from the IOR that the gateway stand-in
 * serves, as the monitor narrows it.
 */
public class CorbaManagerTest {
    static int echo;
    static GatewayStandIn gw;
    static ORB orb;
    static CorbaManager mgr;

    @BeforeClass
    public static void connect() throws Exception {
        echo = Echo.start();
        orb = ORB.init(new String[0], null);
        // Two ports: the IOR text is served on admin, and the CORBA port is put into that IOR by
        // narrow.
        int admin = Echo.freePort(), corba = Echo.freePort();
        gw = GatewayStandIn.start(admin, corba, new String[0]);
        mgr = narrow(admin, corba);
    }

    @AfterClass
    public static void stop() {
        gw.stop();
    }

    static CorbaManager narrow(int admin, int corba) throws Exception {
        // FixIOR puts the CORBA port into the IOR text read from the admin port;
        // CorbaManagerHelper.narrow then checks the reference and wraps it in a stub.
        return CorbaManagerHelper.narrow(FixIOR.getFixedIORFromString(orb,
            new IORConsumer("127.0.0.1", admin).getIOR(), corba));
    }

    static int createBridge(int port) throws GatewayException {
        IntHolder id = new IntHolder();
        // Listener on port with key k, remote at the echo port with key rk, all four flags false;
        // 0 means success and the new id arrives in the IntHolder.
        assertEquals(0, mgr.CreateBridge("127.0.0.1", port, "k", false, false, "127.0.0.1", echo,
            "rk", false, false, id));
        return id.value;
    }

    static Connection connection(Socket client) throws GatewayException {
        // Matches on the client's local port; null once the gateway no longer lists that socket.
        for (Connection con : mgr.GetConnectionList())
            if (con._addressClient._nPort == client.getLocalPort())
                return con;
        return null;
    }

    @Test
    public void createBridge() throws Exception {
        int port = Echo.freePort();
        int id = createBridge(port);
        assertTrue(id > 0);
        // Echo.client returns only after the 100 bytes come back, so by then the gateway lists
        // this connection under the new bridge id.
        try (Socket s = Echo.client(port, 100)) {
            assertEquals(id, connection(s)._nBridgeId);
        }
        try {
            createBridge(port);
            fail("the port is taken");
        } catch (GatewayException e) {
            // The second bind on the taken port fails inside the gateway and comes back as a
            // GatewayException with a nonzero code whose message names BindException.
            assertNotEquals(0, e._nCode);
            assertTrue(e._strMessage, e._strMessage.contains("BindException"));
        }
    }

    @Test
    public void destroyBridge() throws Exception {
        int port = Echo.freePort();
        int id = createBridge(port);
        try (Socket s = Echo.client(port, 10)) {
            assertEquals(0, mgr.DestroyBridge(id));
            // Destroying a bridge also closes the connections running through it; below, its port
            // refuses new connects and a second destroy gives -1.
            assertTrue(Echo.closed(s));
        }
        for (Bridge b : mgr.GetBridgeList())
            assertNotEquals(id, b._nBridgeId);
        assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", port));
        assertEquals(-1, mgr.DestroyBridge(id));
    }

    @Test
    public void resolveConnection() throws Exception {
        int port = Echo.freePort();
        createBridge(port);
        try (Socket s = Echo.client(port, 10)) {
            Connection con = connection(s);
            StringHolder key = new StringHolder();
            // The connection's _addressRightCon host and port find it again; the key returned is
            // the client address as host:port.
            assertEquals(con._nConnecitonId, mgr.ResolveConnection(con._addressRightCon._strHost,
                con._addressRightCon._nPort, key));
            assertEquals("127.0.0.1:" + s.getLocalPort(), key.value);
            // No connection matches port 1, so the result is -1 and the key is empty.
            assertEquals(-1, mgr.ResolveConnection("127.0.0.1", 1, key));
            assertEquals("", key.value);
        }
    }

    @Test
    public void shutdown() throws Exception {
        // A second gateway, so Shutdown leaves mgr working for the other tests.
        int admin = Echo.freePort(), corba = Echo.freePort();
        GatewayStandIn.start(admin, corba, new String[0]);
        CorbaManager other = narrow(admin, corba);
        assertEquals(0, other.Shutdown());
        // Three seconds for the shutdown to take effect; then calls fail with a SystemException
        // and the admin port refuses connections.
        Thread.sleep(3000);
        assertThrows(org.omg.CORBA.SystemException.class, () -> other.GetBridgeList());
        assertThrows(ConnectException.class, () -> new IORConsumer("127.0.0.1", admin).getIOR());
    }

    @Test
    public void listsAndDropConnection() throws Exception {
        int port = Echo.freePort();
        int id = createBridge(port);
        // Indexing with id - 1 assumes the list holds bridges in id order starting at 1.
        assertEquals(port, mgr.GetBridgeList()[id - 1]._listener._adr._nPort);
        try (Socket s = Echo.client(port, 2000)) {
            Connection con = connection(s);
            // 2000 bytes went out and came back through the bridge, so both counters read 2000.
            assertEquals(2000, con._nInBytes);
            assertEquals(2000, con._nOutBytes);
            assertEquals(0, mgr.DropConnection(con._nConnecitonId));
            assertTrue(Echo.closed(s));
            assertNull(connection(s));
            assertEquals(-1, mgr.DropConnection(con._nConnecitonId));
        }
    }

    @Test
    public void marshalling() throws Exception {
        // Local values only: this part round-trips the data types through Any and a CDR stream
        // without calling the gateway.
        NetActor listener = new NetActor(new Address("127.0.0.1", 9001), "key", true, false);
        NetActor remote = new NetActor(new Address("10.0.0.1", 80), "rkey", false, true);
        Connection con = new Connection(5, 2, "client", new Address("h", 1), new Address("r", 2), 300, 400);

        org.omg.CORBA.Any any = orb.create_any();
        BridgeHelper.insert(any, new Bridge(7, "name", listener, remote));
        Bridge b = BridgeHelper.extract(any);
        assertTrue(any.type().equal(BridgeHelper.type()));
        assertEquals(7, b._nBridgeId);
        assertEquals("name", b._strName);
        assertActor(listener, b._listener);
        assertActor(remote, b._remote);

        NetActorHelper.insert(any, remote);
        assertActor(remote, NetActorHelper.extract(any));

        ConnectionHelper.insert(any, con);
        Connection c = ConnectionHelper.extract(any);
        assertEquals(Arrays.asList(5, 2, "client", "h", 1, "r", 2, 300, 400), Arrays.asList(c._nConnecitonId,
            c._nBridgeId, c._strClientKey, c._addressClient._strHost, c._addressClient._nPort,
            c._addressRightCon._strHost, c._addressRightCon._nPort, c._nInBytes, c._nOutBytes));

        org.omg.CORBA.portable.OutputStream out = orb.create_output_stream();
        // Two copies of one Connection are written as a count and two elements, then read back
        // from the same buffer.
        new ConnectionListHolder(new Connection[] {con, con})._write(out);
        ConnectionListHolder holder = new ConnectionListHolder();
        holder._read(out.create_input_stream());
        assertEquals(2, holder.value.length);
        assertEquals(400, holder.value[1]._nOutBytes);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stub goes through Java serialization, and the copy must still reach the same
        // gateway.
        new ObjectOutputStream(bytes).writeObject(mgr);
        Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(mgr.GetBridgeList().length, ((CorbaManager) copy).GetBridgeList().length);
    }

    static void assertActor(NetActor expected, NetActor actual) {
        assertEquals(expected._adr._strHost, actual._adr._strHost);
        assertEquals(expected._adr._nPort, actual._adr._nPort);
        assertEquals(expected._strKey, actual._strKey);
        assertEquals(expected._bAuthentication, actual._bAuthentication);
        assertEquals(expected._bEncryption, actual._bEncryption);
    }
}
