/*
 * Box around one NetActor for out or inout arguments; _read overwrites value from the stream,
 * _write sends the held value, and all three methods defer to NetActorHelper.
 */
package BARS.gateway;

public final class NetActorHolder
        implements org.omg.CORBA.portable.Streamable {
    public NetActor value = null;

    public NetActorHolder() {
    }

    public NetActorHolder(NetActor initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream) {
        value = NetActorHelper.read(istream);
    }

    public org.omg.CORBA.TypeCode _type() {
        return NetActorHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream) {
        NetActorHelper.write(ostream, value);
    }
}
