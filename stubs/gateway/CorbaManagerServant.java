package gateway;

import BARS.gateway.BridgeListHelper;
import BARS.gateway.ConnectionListHelper;
import BARS.gateway.CorbaManagerHelper;
import BARS.gateway.CorbaManagerOperations;
import BARS.gateway.GatewayException;
import BARS.gateway.GatewayExceptionHelper;

/**
 * Part of the gateway stand-in (see GatewayStandIn): the POA servant of CorbaManager. It reads
 * each request's arguments and writes its results in the order _CorbaManagerStub writes and reads
 * them, and hands the work to the operations it was given.
 */
public class CorbaManagerServant extends org.omg.PortableServer.Servant
        implements org.omg.CORBA.portable.InvokeHandler {
    private CorbaManagerOperations _impl;

    public CorbaManagerServant(CorbaManagerOperations impl) {
        _impl = impl;
    }

    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
        return new String[] {CorbaManagerHelper.id()};
    }

    public org.omg.CORBA.portable.OutputStream _invoke(String method,
            org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh) {
        org.omg.CORBA.portable.OutputStream out = null;
        try {
            if (method.equals("CreateBridge")) {
                org.omg.CORBA.IntHolder bridgeHandle = new org.omg.CORBA.IntHolder();
                int result = _impl.CreateBridge(in.read_string(), in.read_long(), in.read_string(),
                        in.read_boolean(), in.read_boolean(), in.read_string(), in.read_long(),
                        in.read_string(), in.read_boolean(), in.read_boolean(), bridgeHandle);
                out = rh.createReply();
                out.write_long(result);
                out.write_long(bridgeHandle.value);
            } else if (method.equals("DestroyBridge")) {
                int result = _impl.DestroyBridge(in.read_long());
                out = rh.createReply();
                out.write_long(result);
            } else if (method.equals("DropConnection")) {
                int result = _impl.DropConnection(in.read_long());
                out = rh.createReply();
                out.write_long(result);
            } else if (method.equals("GetBridgeList")) {
                BARS.gateway.Bridge[] result = _impl.GetBridgeList();
                out = rh.createReply();
                BridgeListHelper.write(out, result);
            } else if (method.equals("GetConnectionList")) {
                BARS.gateway.Connection[] result = _impl.GetConnectionList();
                out = rh.createReply();
                ConnectionListHelper.write(out, result);
            } else if (method.equals("ResolveConnection")) {
                org.omg.CORBA.StringHolder key = new org.omg.CORBA.StringHolder();
                int result = _impl.ResolveConnection(in.read_string(), in.read_long(), key);
                out = rh.createReply();
                out.write_long(result);
                out.write_string(key.value);
            } else if (method.equals("Shutdown")) {
                int result = _impl.Shutdown();
                out = rh.createReply();
                out.write_long(result);
            } else {
                throw new org.omg.CORBA.BAD_OPERATION(0,
                        org.omg.CORBA.CompletionStatus.COMPLETED_NO);
            }
        } catch (GatewayException e) {
            out = rh.createExceptionReply();
            GatewayExceptionHelper.write(out, e);
        }
        return out;
    }
}
