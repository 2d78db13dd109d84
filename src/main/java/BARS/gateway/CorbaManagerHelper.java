/*
 * Converts generic CORBA references to CorbaManager and moves them through streams: read takes an
 * object from the stream and passes it to narrow, write sends the reference unchanged, and type
 * caches an interface TypeCode under the CorbaManager repository id.
 */
package BARS.gateway;

/**
 * Narrows object references to CorbaManager and marshals them.
 */
public abstract class CorbaManagerHelper {
    private static String _id = "IDL:BARS/gateway/CorbaManager:1.0";

    private static org.omg.CORBA.TypeCode __typeCode = null;

    synchronized public static org.omg.CORBA.TypeCode type() {
        if (__typeCode == null) {
            __typeCode = org.omg.CORBA.ORB.init().create_interface_tc(id(), "CorbaManager");
        }
        return __typeCode;
    }

    public static String id() {
        return _id;
    }

    public static CorbaManager read(org.omg.CORBA.portable.InputStream istream) {
        return narrow(istream.read_Object(_CorbaManagerStub.class));
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream,
                             CorbaManager value) {
        ostream.write_Object((org.omg.CORBA.Object) value);
    }

    /**
     * A reference that is not a CorbaManager gives BAD_PARAM; any other one is wrapped in a stub
     * that shares its delegate.
     */
    public static CorbaManager narrow(org.omg.CORBA.Object obj) {
        // null narrows to null; a reference that already implements CorbaManager is returned as it
        // is, without the _is_a check.
        if (obj == null)
            return null;
        else if (obj instanceof CorbaManager)
            return (CorbaManager) obj;
        else if (!obj._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM();
        else {
            // The new stub and obj share one delegate, so calls on the stub go to the same remote
            // object.
            org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate();
            _CorbaManagerStub stub = new _CorbaManagerStub();
            stub._set_delegate(delegate);
            return stub;
        }
    }
}
