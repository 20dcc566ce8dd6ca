/*
 * Answers Unity's logout call by sending Unity's own JSON back with "method" replaced by
 * startLogin.
 */
package com.velberel.mhgd.bridge;

import com.velberel.mhgd.bridge.interfaces.BridgeComponent;
import com.velberel.mhgd.bridge.interfaces.IBridgeCaller;

import org.json.JSONException;
import org.json.JSONObject;

public class Caller_Logout extends BridgeComponent implements IBridgeCaller {

    @Override
    public void execute(JSONObject obj) {
        try {
            // This overwrites the incoming object in place, so every other field Unity sent comes
            // back unchanged.
            obj.put("method", BridgeMethod.START_LOGIN);
            notifyUnity( obj );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
