/*
 * Gives the user exception GatewayException its CORBA form: type builds an exception TypeCode with
 * a long code and a string message once, under the TypeCode.class lock, and caches it, while write
 * sends the repository id followed by the two fields and read consumes them in that same order.
 */
package BARS.gateway;

/**
 * On the wire a GatewayException is its repository id, then nCode and strMessage.
 */
public abstract class GatewayExceptionHelper {
    private static String _id = "IDL:BARS/gateway/GatewayException:1.0";

    private static org.omg.CORBA.TypeCode __typeCode = null;

    synchronized public static org.omg.CORBA.TypeCode type() {
        if (__typeCode == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (__typeCode == null) {
                    // __active marks a build in progress; a nested call for this type meanwhile
                    // gets a recursive TypeCode by id instead of building again.
                    if (__active) {
                        return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[2];
                    org.omg.CORBA.TypeCode memberType;
                    memberType = null;

                    memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                    _members0[0] = new org.omg.CORBA.StructMember("nCode", memberType, null);
                    memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
                    _members0[1] = new org.omg.CORBA.StructMember("strMessage", memberType, null);
                    // An exception TypeCode, not a struct one, even though the members would fit a
                    // struct.
                    __typeCode = org.omg.CORBA.ORB.init().create_exception_tc(id(),
                            "GatewayException", _members0);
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
     * The repository id comes first; the stub has already looked at it through getId.
     */
    public static GatewayException read(org.omg.CORBA.portable.InputStream istream) {
        GatewayException value = new GatewayException();
        // read and discard the repository ID
        istream.read_string();
        // Code before message, as write sends them; the repository id read above is not compared
        // with id().
        value._nCode = istream.read_long();
        value._strMessage = istream.read_string();
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream,
                             GatewayException value) {
        // write the repository ID
        ostream.write_string(id());
        ostream.write_long(value._nCode);
        ostream.write_string(value._strMessage);
    }

    /**
     * Guard for type(); set back to false once the TypeCode is cached.
     */
    private static boolean __active = false;
}
