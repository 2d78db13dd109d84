/*
 * Converts Connection structs to and from CORBA streams and Any values, and describes them as a
 * seven-member struct TypeCode. read and write process the fields in one order: connection id,
 * bridge id, client key, client address, right-connection address, then the input and output byte
 * counts. Each Address goes through AddressHelper. type() lists the members in that same order and
 * caches the result, and insert and extract reuse write and read.
 */
package BARS.gateway;

public abstract class ConnectionHelper {
    private static String _id = "IDL:BARS/gateway/Connection:1.0";

    /**
     * Writes the connection into a stream created by the Any, then reads that stream back into the
     * Any under this struct's TypeCode.
     */
    public static void insert(org.omg.CORBA.Any any, Connection that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        any.type(type());
        write(out, that);
        any.read_value(out.create_input_stream(), type());
    }

    public static Connection extract(org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;

    /**
     * Built once under the TypeCode class lock after a second null check; later calls return the
     * cached code without rebuilding the member array.
     */
    synchronized public static org.omg.CORBA.TypeCode type() {
        if (__typeCode == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (__typeCode == null) {
                    // A nested request while building this type code refers back to it recursively
                    if (__active) {
                        return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[7];
                    org.omg.CORBA.TypeCode memberType;
                    memberType = null;

                    memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                    _members0[0] = new org.omg.CORBA.StructMember("nConnecitonId",
                            memberType, null);
                    memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                    _members0[1] = new org.omg.CORBA.StructMember("nBridgeId", memberType,
                            null);
                    // A bound of 0 makes the client key an unbounded string.
                    memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
                    _members0[2] = new org.omg.CORBA.StructMember("strClientKey",
                            memberType, null);
                    memberType = AddressHelper.type();
                    _members0[3] = new org.omg.CORBA.StructMember("addressClient",
                            memberType, null);
                    memberType = AddressHelper.type();
                    _members0[4] = new org.omg.CORBA.StructMember("addressRightCon",
                            memberType, null);
                    // The byte counts are unsigned 32-bit on the wire but Java ints here, so a
                    // count of 3000000000 reads back as -1294967296.
                    memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
                    _members0[5] = new org.omg.CORBA.StructMember("nInBytes", memberType,
                            null);
                    memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
                    _members0[6] = new org.omg.CORBA.StructMember("nOutBytes", memberType,
                            null);
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(id(),
                            "Connection", _members0);
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    public static String id() {
        return _id;
    }

    /**
     * Field order must match write and the peer's layout; reading one field out of place shifts
     * every field after it.
     */
    public static Connection read(org.omg.CORBA.portable.InputStream istream) {
        Connection value = new Connection();
        value._nConnecitonId = istream.read_long();
        value._nBridgeId = istream.read_long();
        value._strClientKey = istream.read_string();
        value._addressClient = AddressHelper.read(istream);
        value._addressRightCon = AddressHelper.read(istream);
        value._nInBytes = istream.read_ulong();
        value._nOutBytes = istream.read_ulong();
        return value;
    }

    /**
     * value itself must not be null, because each field is read from it directly; the two Address
     * fields are written through AddressHelper.
     */
    public static void write(org.omg.CORBA.portable.OutputStream ostream,
                             Connection value) {
        ostream.write_long(value._nConnecitonId);
        ostream.write_long(value._nBridgeId);
        ostream.write_string(value._strClientKey);
        AddressHelper.write(ostream, value._addressClient);
        AddressHelper.write(ostream, value._addressRightCon);
        ostream.write_ulong(value._nInBytes);
        ostream.write_ulong(value._nOutBytes);
    }

    private static boolean __active = false;
}
