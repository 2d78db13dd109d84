/*
 * Wraps a gateway Bridge for display; getBridgeName and toString give the same text, so a list or
 * combo box shows the bridge's converted name.
 */
package privovel;

import BARS.gateway.Bridge;

import privovel.util.FixString;

public class BridgeFace
{
    private Bridge _bridge;

    public BridgeFace(int nBridgeId, String strBridgeName)
    {
        // The last two Bridge fields are left null.
        _bridge=new Bridge(nBridgeId,strBridgeName,null,null);

    }

    public BridgeFace(Bridge bridge)
    {
_bridge=bridge;
    }

    private BridgeFace()
    {
    }

    public Bridge getBridge()
    {
        return _bridge;

    }

    public int getBridgeId()
    {
        return _bridge._nBridgeId;
    }

    public String getBridgeName()
    {
        // A null or empty name falls back to the id plus a fixed suffix; for example, id 7 gives
        // "7 " followed by the suffix.
        if (null==_bridge._strName|| _bridge._strName.length()==0)
            return String.valueOf(_bridge._nBridgeId)+" (\u0431\u0435\u0437 \u0438\u043c\u0435\u043d\u0438)";
                            else
            return FixString.Ascii2UTF(_bridge._strName);
    }

    public String toString()
    {
        if (null==_bridge._strName|| _bridge._strName.length()==0)
            return String.valueOf(_bridge._nBridgeId)+" (\u0431\u0435\u0437 \u0438\u043c\u0435\u043d\u0438)";
                            else
            return FixString.Ascii2UTF(_bridge._strName);

    }

}
