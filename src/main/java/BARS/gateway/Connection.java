package BARS.gateway;

public final class Connection implements org.omg.CORBA.portable.IDLEntity {
    //   Unique connection identificator
    public int _nConnecitonId = 0;

    //   Unique Bridge connection identificator
    public int _nBridgeId = 0;

    //   Unique ID of client connection
    public String _strClientKey = null;

    //   Client connection address
    public Address _addressClient = null;

    //   Address of GateWay connection to right server
    public Address _addressRightCon = null;

    //   GateWay input bytes count
    public int _nInBytes = 0;

    //   GateWay output bytes count
    public int _nOutBytes = 0;

    public Connection(int __nConnecitonId, int __nBridgeId,
                      String __strClientKey, Address __addressClient, Address __addressRightCon,
                      int __nInBytes, int __nOutBytes) {
        _nConnecitonId = __nConnecitonId;

        _nBridgeId = __nBridgeId;

        _strClientKey = __strClientKey;

        _addressClient = __addressClient;

        _addressRightCon = __addressRightCon;

        _nInBytes = __nInBytes;

        _nOutBytes = __nOutBytes;
    }

    public Connection() {
    }
}
