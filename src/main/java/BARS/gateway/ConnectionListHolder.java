/*
 * Box around a Connection array, such as the list GetConnectionList returns, when passed as an out
 * or inout argument; reading, writing and type lookup all go through ConnectionListHelper.
 */
package BARS.gateway;

public final class ConnectionListHolder
        implements org.omg.CORBA.portable.Streamable {
    public Connection[] value = null;

    public ConnectionListHolder() {
    }

    public ConnectionListHolder(Connection[] initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream) {
        value = ConnectionListHelper.read(istream);
    }

    public org.omg.CORBA.TypeCode _type() {
        return ConnectionListHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream) {
        ConnectionListHelper.write(ostream, value);
    }
}
