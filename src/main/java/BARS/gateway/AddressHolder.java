/*
 * Box around one Address for out or inout arguments; _read, _write and _type defer to
 * AddressHelper, with _read overwriting value with what it decodes.
 */
package BARS.gateway;

public final class AddressHolder implements org.omg.CORBA.portable.Streamable {
    public Address value = null;

    public AddressHolder() {
    }

    public AddressHolder(Address initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream) {
        value = AddressHelper.read(istream);
    }

    public org.omg.CORBA.TypeCode _type() {
        return AddressHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream) {
        AddressHelper.write(ostream, value);
    }
}
