/*
 * Box around a Bridge array, the type GetBridgeList returns, for out or inout arguments; _read,
 * _write and _type pass the whole array to BridgeListHelper rather than looping here.
 */
package BARS.gateway;

public final class BridgeListHolder
        implements org.omg.CORBA.portable.Streamable {
    public Bridge[] value = null;

    public BridgeListHolder() {
    }

    public BridgeListHolder(Bridge[] initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream) {
        value = BridgeListHelper.read(istream);
    }

    public org.omg.CORBA.TypeCode _type() {
        return BridgeListHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream) {
        BridgeListHelper.write(ostream, value);
    }
}
