/*
 * Struct of a host string and port; the no-argument constructor leaves host null and port zero.
 */
package BARS.gateway;

public final class Address implements org.omg.CORBA.portable.IDLEntity {
    //   Internet address
    public String _strHost = null;

    //   Port Number
    public int _nPort = 0;

    public Address(String __strHost, int __nPort) {
        _strHost = __strHost;

        _nPort = __nPort;
    }

    public Address() {
    }
}
