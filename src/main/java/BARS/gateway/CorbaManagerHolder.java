package BARS.gateway;

/**
 * Holder class for : CorbaManager
 */
final public class CorbaManagerHolder implements org.omg.CORBA.portable.Streamable {
    /**
     * Internal CorbaManager value
     */
    public CorbaManager value;

    /**
     * Default constructor
     */
    public CorbaManagerHolder() {
        // Stays null until assigned or read; _write hands the value to CorbaManagerHelper as it
        // is.
        value = null;
    }

    /**
     * Constructor with value initialisation
     *
     * @param initial the initial value
     */
    public CorbaManagerHolder(CorbaManager initial) {
        value = initial;
    }

    /**
     * Read CorbaManager from a marshalled stream
     *
     * @param istream the input stream
     */
    public void _read(org.omg.CORBA.portable.InputStream istream) {
        // Replaces any previously held reference with the one unmarshalled from the stream.
        value = CorbaManagerHelper.read(istream);
    }

    /**
     * Write CorbaManager into a marshalled stream
     *
     * @param ostream the output stream
     */
    public void _write(org.omg.CORBA.portable.OutputStream ostream) {
        CorbaManagerHelper.write(ostream, value);
    }

    /**
     * Return the CorbaManager TypeCode
     *
     * @return a TypeCode
     */
    public org.omg.CORBA.TypeCode _type() {
        // The type code comes from CorbaManagerHelper, never from the held value, so it is
        // available even while value is null.
        return CorbaManagerHelper.type();
    }
}
