/*
 * Box around one Bridge for out or inout arguments; _read replaces value with what BridgeHelper
 * decodes, _write encodes the held value, and _type returns BridgeHelper's type code.
 */
package BARS.gateway;

public final class BridgeHolder implements org.omg.CORBA.portable.Streamable {
    public Bridge value = null;

    public BridgeHolder() {
    }

    public BridgeHolder(Bridge initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream) {
        value = BridgeHelper.read(istream);
    }

    public org.omg.CORBA.TypeCode _type() {
        return BridgeHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream) {
        BridgeHelper.write(ostream, value);
    }
}
