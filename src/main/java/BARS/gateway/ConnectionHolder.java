/*
 * Box around one Connection so it can be passed as an out or inout argument; _read overwrites
 * value and _write sends it, both through ConnectionHelper, which also supplies _type.
 */
package BARS.gateway;

public final class ConnectionHolder
        implements org.omg.CORBA.portable.Streamable {
    public Connection value = null;

    public ConnectionHolder() {
    }

    public ConnectionHolder(Connection initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream) {
        value = ConnectionHelper.read(istream);
    }

    public org.omg.CORBA.TypeCode _type() {
        return ConnectionHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream) {
        ConnectionHelper.write(ostream, value);
    }
}
