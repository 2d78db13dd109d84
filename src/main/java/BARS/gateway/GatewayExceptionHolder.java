package BARS.gateway;

/**
 * Holder class for : GatewayException
 */
final public class GatewayExceptionHolder
        implements org.omg.CORBA.portable.Streamable {
    /**
     * Internal GatewayException value
     */
    public BARS.gateway.GatewayException value;

    /**
     * Default constructor
     */
    public GatewayExceptionHolder() {
        // Null until assigned or read from a stream.
        this.value = null;
    }

    /**
     * Constructor with value initialisation
     *
     * @param initial the initial value
     */
    public GatewayExceptionHolder(BARS.gateway.GatewayException initial) {
        this.value = initial;
    }

    /**
     * Read GatewayException from a marshalled stream
     *
     * @param istream the input stream
     */
    public void _read(org.omg.CORBA.portable.InputStream istream) {
        // Overwrites the held exception with a newly unmarshalled instance rather than filling the
        // old one.
        value = BARS.gateway.GatewayExceptionHelper.read(istream);
    }

    /**
     * Write GatewayException into a marshalled stream
     *
     * @param ostream the output stream
     */
    public void _write(org.omg.CORBA.portable.OutputStream ostream) {
        // Marshals whatever is held through GatewayExceptionHelper; nothing here checks for null.
        BARS.gateway.GatewayExceptionHelper.write(ostream, value);
    }

    /**
     * Return the GatewayException TypeCode
     *
     * @return a TypeCode
     */
    public org.omg.CORBA.TypeCode _type() {
        // Comes from the helper, so it works before any value is held.
        return BARS.gateway.GatewayExceptionHelper.type();
    }
}
