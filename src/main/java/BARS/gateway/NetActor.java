/*
 * Describes one end of a bridge: an address, a key, and authentication and encryption flags; the
 * no-argument constructor leaves both references null and both flags false.
 */
package BARS.gateway;

public final class NetActor implements org.omg.CORBA.portable.IDLEntity {
    //   Internet address
    public Address _adr = null;

    //   Key
    public String _strKey = null;

    //   Authentication
    public boolean _bAuthentication = false;

    //   Encryption
    public boolean _bEncryption = false;

    public NetActor(Address __adr, String __strKey, boolean __bAuthentication,
                    boolean __bEncryption) {
        _adr = __adr;

        _strKey = __strKey;

        _bAuthentication = __bAuthentication;

        _bEncryption = __bEncryption;
    }

    public NetActor() {
    }
}
