/*
 * Converts NetActor structs to and from CORBA streams and Any values, and describes them as a
 * four-member struct TypeCode. read and write handle the address first through AddressHelper, then
 * the key string, then the authentication and encryption booleans. type() lists the members in
 * that same order. BridgeHelper calls this helper twice per bridge, once for the listener and once
 * for the remote side.
 */
package BARS.gateway;

public abstract class NetActorHelper {
    private static String _id = "IDL:BARS/gateway/NetActor:1.0";

    /**
     * Writes the actor into the Any's own output stream, then loads that stream back as the Any's
     * value under this struct's TypeCode.
     */
    public static void insert(org.omg.CORBA.Any any, NetActor that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        any.type(type());
        write(out, that);
        any.read_value(out.create_input_stream(), type());
    }

    public static NetActor extract(org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;

    /**
     * Double-checked under the TypeCode class lock so the four members are assembled once and the
     * cached code is reused afterwards.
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

                    memberType = AddressHelper.type();
                    _members0[0] = new org.omg.CORBA.StructMember("adr", memberType, null);
                    // Bound 0 declares the key an unbounded string.
                    memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
                    _members0[1] = new org.omg.CORBA.StructMember("strKey", memberType, null);
                    memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
                    _members0[2] = new org.omg.CORBA.StructMember("bAuthentication",
                            memberType, null);
                    memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
                    _members0[3] = new org.omg.CORBA.StructMember("bEncryption", memberType,
                            null);
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(id(),
                            "NetActor", _members0);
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
     * Fields are read in the same order write emits them; swapping the two booleans would silently
     * exchange authentication and encryption.
     */
    public static NetActor read(org.omg.CORBA.portable.InputStream istream) {
        NetActor value = new NetActor();
        value._adr = AddressHelper.read(istream);
        value._strKey = istream.read_string();
        value._bAuthentication = istream.read_boolean();
        value._bEncryption = istream.read_boolean();
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream,
                             NetActor value) {
        AddressHelper.write(ostream, value._adr);
        ostream.write_string(value._strKey);
        ostream.write_boolean(value._bAuthentication);
        ostream.write_boolean(value._bEncryption);
    }

    private static boolean __active = false;
}
