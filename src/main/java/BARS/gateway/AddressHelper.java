/*
 * Gives the Address struct its CORBA form: type builds a struct TypeCode of a string host and a
 * long port once and caches it, while read and write move the same two fields through portable
 * streams in one fixed order. id supplies the repository id used in that TypeCode.
 */
package BARS.gateway;

public abstract class AddressHelper {
    private static String _id = "IDL:BARS/gateway/Address:1.0";

    private static org.omg.CORBA.TypeCode __typeCode = null;

    /**
     * Built under the shared lock on TypeCode.class, like the other struct helpers.
     */
    synchronized public static org.omg.CORBA.TypeCode type() {
        if (__typeCode == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (__typeCode == null) {
                    // __active is true only while the members below are being built, so a nested
                    // request for this type in that window gets a recursive TypeCode by id rather
                    // than starting the build again.
                    if (__active) {
                        return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[2];
                    org.omg.CORBA.TypeCode memberType;
                    memberType = null;

                    // Bound 0 makes the host an unbounded string.
                    memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
                    _members0[0] = new org.omg.CORBA.StructMember("strHost", memberType, null);
                    memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                    _members0[1] = new org.omg.CORBA.StructMember("nPort", memberType, null);
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(id(),
                            "Address", _members0);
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
     * Host, then port, as in Address.java.
     */
    public static Address read(org.omg.CORBA.portable.InputStream istream) {
        Address value = new Address();
        value._strHost = istream.read_string();
        // Same order as write; swapping the two reads would misread every Address.
        value._nPort = istream.read_long();
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream,
                             Address value) {
        ostream.write_string(value._strHost);
        ostream.write_long(value._nPort);
    }

    private static boolean __active = false;
}
