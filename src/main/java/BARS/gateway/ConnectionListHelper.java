/*
 * Maps ConnectionList to Connection arrays the same way: a cached alias TypeCode over an unbounded
 * sequence of ConnectionHelper's type, and a wire form of a long count followed by each Connection
 * as ConnectionHelper writes it.
 */
package BARS.gateway;

/**
 * Unbounded sequence of Connection: a length, then each Connection through ConnectionHelper.
 */
public abstract class ConnectionListHelper {
    private static String _id = "IDL:BARS/gateway/ConnectionList:1.0";

    private static org.omg.CORBA.TypeCode __typeCode = null;

    synchronized public static org.omg.CORBA.TypeCode type() {
        if (__typeCode == null) {
            // The element TypeCode comes first because the sequence and then the alias are each
            // built around the previous result.
            __typeCode = ConnectionHelper.type();
            // A bound of 0 marks an unbounded sequence.
            __typeCode = org.omg.CORBA.ORB.init().create_sequence_tc(0, __typeCode);
            __typeCode = org.omg.CORBA.ORB.init().create_alias_tc(id(), "ConnectionList",
                    __typeCode);
        }
        return __typeCode;
    }

    public static String id() {
        return _id;
    }

    public static Connection[] read(org.omg.CORBA.portable.InputStream istream) {
        Connection value[] = null;
        int _len0 = istream.read_long();
        // A count of 0 yields an empty array; each element is then read in the order write sent
        // it.
        value = new Connection[_len0];
        for (int _o1 = 0; _o1 < value.length; ++_o1)
            value[_o1] = ConnectionHelper.read(istream);
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream,
                             Connection[] value) {
        ostream.write_long(value.length);
        for (int _i0 = 0; _i0 < value.length; ++_i0)
            ConnectionHelper.write(ostream, value[_i0]);
    }
}
