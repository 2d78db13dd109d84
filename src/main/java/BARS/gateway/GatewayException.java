/*
 * CORBA user exception carrying a numeric error code and a description alongside its repository
 * id.
 */
package BARS.gateway;

public final class GatewayException extends org.omg.CORBA.UserException {
    //   Error code
    public int _nCode = 0;

    //   Error description
    public String _strMessage = null;

    /**
     * The message is the repository id, two spaces, then reason; the other constructors use the id
     * alone.
     */
    public GatewayException(String reason, int __nCode, String __strMessage) {
        super(BARS.gateway.GatewayExceptionHelper.id() + "  " + reason);
        _nCode = __nCode;

        _strMessage = __strMessage;
    }

    public GatewayException(int __nCode, String __strMessage) {
        super(BARS.gateway.GatewayExceptionHelper.id());
        _nCode = __nCode;

        _strMessage = __strMessage;
    }

    public GatewayException() {
        super(BARS.gateway.GatewayExceptionHelper.id());
    }
}
