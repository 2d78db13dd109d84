package BARS.gateway;

/**
 * Interface definition: CorbaManager.
 */
public interface CorbaManagerOperations {
    /**
     * Operation CreateBridge
     */
    public int CreateBridge(String strInternetAddress,
                            int nPortNumber, String strKey,
                            boolean bAuthentication, boolean bEncryption, String strRemoteInternetAddress,
                            int nRemotePortNumber, String strRemoteKey, boolean bRemoteAuthentication,
                            boolean bRemoteEncryption, org.omg.CORBA.IntHolder __result)
            throws BARS.gateway.GatewayException;

    /**
     * Operation DestroyBridge
     */
    public int DestroyBridge(int nBridgeId) throws BARS.gateway.GatewayException;

    /**
     * Operation Shutdown
     */
    public int Shutdown();

    /**
     * Operation GetConnectionList
     */
    public BARS.gateway.Connection[] GetConnectionList() throws BARS.gateway.GatewayException;

    /**
     * Operation ResolveConnection
     */
    public int ResolveConnection(String strHost, int nPort, org.omg.CORBA.StringHolder strKey)
            throws BARS.gateway.GatewayException;

    /**
     * Operation GetBridgeList
     */
    public BARS.gateway.Bridge[] GetBridgeList() throws BARS.gateway.GatewayException;

    /**
     * Operation DropConnection
     */
    public int DropConnection(int nConnectionId) throws BARS.gateway.GatewayException;
}
