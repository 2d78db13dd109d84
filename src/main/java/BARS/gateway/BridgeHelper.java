/*
 * Converts Bridge structs to and from CORBA streams and Any values, and describes their layout as
 * a struct TypeCode. read and write handle the fields in one fixed order (id, name, listener,
 * remote), and pass each NetActor to NetActorHelper. type() lists the members in that same order,
 * and both ends of a call must agree on it. insert and extract build on write and read, and type()
 * keeps its result in a static field after the first call.
 */
package BARS.gateway;

public abstract class BridgeHelper {
    /**
     * Repository id used for the struct TypeCode and for recursive references to it.
     */
    private static String _id = "IDL:BARS/gateway/Bridge:1.0";

    /**
     * Serialises the bridge into a fresh stream created by the Any, then loads that stream back
     * into the Any tagged with this struct's type code.
     */
    public static void insert(org.omg.CORBA.Any any, Bridge that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        any.type(type());
        write(out, that);
        any.read_value(out.create_input_stream(), type());
    }

    public static Bridge extract(org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;

    /**
     * Checked twice, outside and inside the TypeCode class lock, so the member list is built once;
     * later calls return the cached code.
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
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[4];
                    org.omg.CORBA.TypeCode memberType;
                    memberType = null;

                    memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                    _members0[0] = new org.omg.CORBA.StructMember("nBridgeId", memberType, null);
                    memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
                    _members0[1] = new org.omg.CORBA.StructMember("strName", memberType, null);
                    memberType = NetActorHelper.type();
                    _members0[2] = new org.omg.CORBA.StructMember("listener", memberType, null);
                    memberType = NetActorHelper.type();
                    _members0[3] = new org.omg.CORBA.StructMember("remote", memberType, null);
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(id(),
                            "Bridge", _members0);
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    public static String id() {
        return _id;
    }

    public static Bridge read(org.omg.CORBA.portable.InputStream istream) {
        Bridge value = new Bridge();
        value._nBridgeId = istream.read_long();
        value._strName = istream.read_string();
        value._listener = NetActorHelper.read(istream);
        value._remote = NetActorHelper.read(istream);
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream,
                             Bridge value) {
        ostream.write_long(value._nBridgeId);
        ostream.write_string(value._strName);
        NetActorHelper.write(ostream, value._listener);
        NetActorHelper.write(ostream, value._remote);
    }

    private static boolean __active = false;
}
