package BARS.gateway;

/**
 * Field order must match BridgeHelper's read, write and type code: id, name, listener, then
 * remote.
 */
public final class Bridge implements org.omg.CORBA.portable.IDLEntity {
    //   Unique bridge identificator
    public int _nBridgeId = 0;

    //   Unique connection name
    public String _strName = null;

    //   Listener (local) part of bridge
    public NetActor _listener = null;

    //   Remote part of bridge
    public NetActor _remote = null;

    public Bridge(int __nBridgeId, String __strName, NetActor __listener,
                  NetActor __remote) {
        _nBridgeId = __nBridgeId;

        _strName = __strName;

        _listener = __listener;

        _remote = __remote;
    }

    public Bridge() {
    }
}
