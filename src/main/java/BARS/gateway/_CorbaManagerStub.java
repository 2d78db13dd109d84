/*
 * Client-side CORBA stub for the gateway manager: each method opens a request that expects a
 * reply, writes its in-arguments in IDL order, invokes it and reads the result followed by any
 * out-parameters. The reply stream is released in every method's finally block. A user-exception
 * reply whose repository ID matches GatewayException is decoded by its helper and rethrown, and
 * any other ID becomes a MARSHAL error. A RemarshalException makes the method call itself again
 * with the same arguments. Java serialization carries the stub as a stringified object reference.
 */
package BARS.gateway;

public class _CorbaManagerStub extends org.omg.CORBA.portable.ObjectImpl implements CorbaManager
{
	public _CorbaManagerStub()
	{
		super();
	}

	/**
	 * The single repository ID returned by _ids(), which the ORB uses to decide whether a remote
	 * object supports this interface.
	 */
	private static String[] ids = {"IDL:BARS/gateway/CorbaManager:1.0"};
	public int CreateBridge(String szListenerHost, int nListenerPort, String szListenerID, boolean bListenerAuth, boolean bListenerEnc, String szRemoteHost, int nRemotePort, String szRemoteID, boolean bRemoteAuth, boolean bRemoteEnc, org.omg.CORBA.IntHolder bridgeHandle) throws GatewayException
		{
		org.omg.CORBA.portable.InputStream _in = null;
		try {
			// The server reads arguments by position, so the ten writes below must keep the IDL
			// parameter order; write_long sends a 32-bit IDL long taken from the Java int.
			org.omg.CORBA.portable.OutputStream _out = _request("CreateBridge",true);
			_out.write_string(szListenerHost);
			_out.write_long(nListenerPort);
			_out.write_string(szListenerID);
			_out.write_boolean(bListenerAuth);
			_out.write_boolean(bListenerEnc);
			_out.write_string(szRemoteHost);
			_out.write_long(nRemotePort);
			_out.write_string(szRemoteID);
			_out.write_boolean(bRemoteAuth);
			_out.write_boolean(bRemoteEnc);
			_in = _invoke(_out);
			// The return value comes first in the reply and the out-parameter second, so these two
			// reads cannot be swapped; bridgeHandle must be a non-null holder.
			int _result = _in.read_long();
			bridgeHandle.value = _in.read_long();
			return _result;
		} catch(org.omg.CORBA.portable.ApplicationException ex) {
			_in = ex.getInputStream();
			String _id = ex.getId();
			// A user exception arrives as an ApplicationException whose stream is positioned at
			// the exception body, so the helper can read the fields directly.
			if (_id.equals("IDL:BARS/gateway/GatewayException:1.0"))
				throw GatewayExceptionHelper.read(_in);
			else
				throw new org.omg.CORBA.MARSHAL(_id);
		} catch(org.omg.CORBA.portable.RemarshalException _exRm) {
			// The ORB asks for the request to be sent again, so it is rebuilt from scratch with
			// the original arguments.
			return CreateBridge(szListenerHost, nListenerPort, szListenerID, bListenerAuth, bListenerEnc, szRemoteHost, nRemotePort, szRemoteID, bRemoteAuth, bRemoteEnc, bridgeHandle);
		} finally {
			// Runs on success, on exception replies and on retries, handing the reply stream back
			// to the ORB.
			_releaseReply(_in);
		}
	}

	public int DestroyBridge(int bridgeHandle) throws GatewayException
		{
		org.omg.CORBA.portable.InputStream _in = null;
		try {
			org.omg.CORBA.portable.OutputStream _out = _request("DestroyBridge",true);
			_out.write_long(bridgeHandle);
			_in = _invoke(_out);
			int _result = _in.read_long();
			return _result;
		} catch(org.omg.CORBA.portable.ApplicationException ex) {
			_in = ex.getInputStream();
			String _id = ex.getId();
			if (_id.equals("IDL:BARS/gateway/GatewayException:1.0"))
				throw GatewayExceptionHelper.read(_in);
			else
				throw new org.omg.CORBA.MARSHAL(_id);
		} catch(org.omg.CORBA.portable.RemarshalException _exRm) {
			return DestroyBridge(bridgeHandle);
		} finally {
			_releaseReply(_in);
		}
	}

	public int DropConnection(int connectionID) throws GatewayException
		{
		org.omg.CORBA.portable.InputStream _in = null;
		try {
			org.omg.CORBA.portable.OutputStream _out = _request("DropConnection",true);
			_out.write_long(connectionID);
			_in = _invoke(_out);
			int _result = _in.read_long();
			return _result;
		} catch(org.omg.CORBA.portable.ApplicationException ex) {
			_in = ex.getInputStream();
			String _id = ex.getId();
			if (_id.equals("IDL:BARS/gateway/GatewayException:1.0"))
				throw GatewayExceptionHelper.read(_in);
			else
				throw new org.omg.CORBA.MARSHAL(_id);
		} catch(org.omg.CORBA.portable.RemarshalException _exRm) {
			return DropConnection(connectionID);
		} finally {
			_releaseReply(_in);
		}
	}

	public Bridge[] GetBridgeList() throws GatewayException
		{
		org.omg.CORBA.portable.InputStream _in = null;
		try {
			org.omg.CORBA.portable.OutputStream _out = _request("GetBridgeList",true);
			_in = _invoke(_out);
			// The bridge sequence is decoded by BridgeListHelper straight from the reply body.
			Bridge[] _result = BridgeListHelper.read(_in);
			return _result;
		} catch(org.omg.CORBA.portable.ApplicationException ex) {
			_in = ex.getInputStream();
			String _id = ex.getId();
			if (_id.equals("IDL:BARS/gateway/GatewayException:1.0"))
				throw GatewayExceptionHelper.read(_in);
			else
				throw new org.omg.CORBA.MARSHAL(_id);
		} catch(org.omg.CORBA.portable.RemarshalException _exRm) {
			return GetBridgeList();
		} finally {
			_releaseReply(_in);
		}
	}

	public Connection[] GetConnectionList() throws GatewayException
		{
		org.omg.CORBA.portable.InputStream _in = null;
		try {
			org.omg.CORBA.portable.OutputStream _out = _request("GetConnectionList",true);
			_in = _invoke(_out);
			Connection[] _result = ConnectionListHelper.read(_in);
			return _result;
		} catch(org.omg.CORBA.portable.ApplicationException ex) {
			_in = ex.getInputStream();
			String _id = ex.getId();
			if (_id.equals("IDL:BARS/gateway/GatewayException:1.0"))
				throw GatewayExceptionHelper.read(_in);
			else
				throw new org.omg.CORBA.MARSHAL(_id);
		} catch(org.omg.CORBA.portable.RemarshalException _exRm) {
			return GetConnectionList();
		} finally {
			_releaseReply(_in);
		}
	}

	public int ResolveConnection(String szHost, int nPort, org.omg.CORBA.StringHolder szKey) throws GatewayException
		{
		org.omg.CORBA.portable.InputStream _in = null;
		try {
			org.omg.CORBA.portable.OutputStream _out = _request("ResolveConnection",true);
			_out.write_string(szHost);
			_out.write_long(nPort);
			_in = _invoke(_out);
			int _result = _in.read_long();
			// The key string follows the integer result in the reply and is returned through the
			// caller's holder.
			szKey.value = _in.read_string();
			return _result;
		} catch(org.omg.CORBA.portable.ApplicationException ex) {
			_in = ex.getInputStream();
			String _id = ex.getId();
			if (_id.equals("IDL:BARS/gateway/GatewayException:1.0"))
				throw GatewayExceptionHelper.read(_in);
			else
				throw new org.omg.CORBA.MARSHAL(_id);
		} catch(org.omg.CORBA.portable.RemarshalException _exRm) {
			return ResolveConnection(szHost, nPort, szKey);
		} finally {
			_releaseReply(_in);
		}
	}

	public int Shutdown()
		{
		org.omg.CORBA.portable.InputStream _in = null;
		try {
			org.omg.CORBA.portable.OutputStream _out = _request("Shutdown",true);
			_in = _invoke(_out);
			int _result = _in.read_long();
			return _result;
		} catch(org.omg.CORBA.portable.ApplicationException ex) {
			_in = ex.getInputStream();
			String _id = ex.getId();
			// Shutdown declares no user exceptions, so every ApplicationException, whatever its
			// ID, is reported as MARSHAL carrying that ID.
			throw new org.omg.CORBA.MARSHAL(_id);
		} catch(org.omg.CORBA.portable.RemarshalException _exRm) {
			return Shutdown();
		} finally {
			_releaseReply(_in);
		}
	}

	public String[] _ids()
	{
		// A copy is returned so callers cannot change the shared static array.
		return (String[])ids.clone();
	}

	/**
	 * Turns the stringified reference back into an object through a newly initialised ORB and
	 * adopts its delegate, so the deserialized stub reaches the same remote object.
	 */
	private void readObject(java.io.ObjectInputStream s) throws java.io.IOException
	{
		 String str = s.readUTF();
		 String[] args = null;
		 java.util.Properties props = null;
		 org.omg.CORBA.Object obj = org.omg.CORBA.ORB.init(args,props).string_to_object(str);
		 org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate();
		 _set_delegate(delegate);
	}

	private void writeObject(java.io.ObjectOutputStream s) throws java.io.IOException
	{ 
		 String[] args = null;
		 java.util.Properties props = null;
		 // writeUTF caps the encoded reference at 65535 bytes.
		 String str = org.omg.CORBA.ORB.init(args,props).object_to_string(this);
		 s.writeUTF(str);
	}
}
