/*
 * Runs FixIOR against a GatewayStandIn on two free ports, then checks how it treats malformed IOR
 * text, that dumpArray writes a file byte for byte, and that FixString.Ascii2UTF turns
 * windows-1251 bytes held one per char into Cyrillic.
 */
package privovel.util;

import static org.junit.Assert.*;

import BARS.gateway.CorbaManagerHelper;
import gateway.Echo;
import gateway.GatewayStandIn;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.omg.CORBA.DATA_CONVERSION;
import org.omg.CORBA.ORB;

import privovel.IORConsumer;

public class UtilTest {
    @Test
    public void fixIORPutsThePortIn() throws Exception {
        int admin = Echo.freePort(), corba = Echo.freePort();
        // No bridges are passed, so the manager reached below reports an empty bridge list.
        GatewayStandIn gw = GatewayStandIn.start(admin, corba, new String[0]);
        try {
            ORB orb = ORB.init(new String[0], null);
            String ior = new IORConsumer("127.0.0.1", admin).getIOR();
            assertEquals(0, CorbaManagerHelper.narrow(FixIOR.getFixedIORFromString(orb, ior, corba))
                .GetBridgeList().length);
            // Nothing listens on a fresh free port, so this call fails, which shows that the port
            // argument decides where the call goes.
            assertThrows(org.omg.CORBA.COMM_FAILURE.class, () -> CorbaManagerHelper.narrow(
                FixIOR.getFixedIORFromString(orb, ior, Echo.freePort())).GetBridgeList());
        } finally {
            gw.stop();
        }
    }

    @Test
    public void fixIORRefusesBadText() throws Exception {
        assertThrows(DATA_CONVERSION.class, () -> FixIOR.getFixedIORFromString(null, "IOR:0", 1));
        // This text gets past the DATA_CONVERSION case above and fails later, with FixIOR's own
        // message.
        Exception e = assertThrows(Exception.class,
            () -> FixIOR.getFixedIORFromString(null, "IOR:0000313237", 1));
        assertEquals("String 127.0.0.1 not found in the IOR dump.", e.getMessage());
    }

    @Test
    public void dumpArray() throws Exception {
        File file = File.createTempFile("ior", ".bin");
        file.deleteOnExit();
        FixIOR.dumpArray(new byte[] {1, 2, (byte) 0xFF}, file.getPath());
        assertArrayEquals(new byte[] {1, 2, (byte) 0xFF}, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void ascii2UTF() {
        // Each char below U+0100 is taken as one windows-1251 byte: U+00C0 gives А, U+00DF Я,
        // U+00E0 а and U+00FF я, while the spaces and the digit stay as they are.
        assertEquals("Мост АЯая 1", FixString.Ascii2UTF("\u00cc\u00ee\u00f1\u00f2 \u00c0\u00df\u00e0\u00ff 1"));
        // Chars already above U+00FF, such as U+0416, pass through unchanged.
        assertEquals("Ab \u0416", FixString.Ascii2UTF("Ab \u0416"));
    }
}
