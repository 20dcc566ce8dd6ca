/*
 * Bridge caller that puts the LOGIN_TYPES meta-data value into Unity's own JSON and sends that
 * JSON back under its method.
 */
package com.velberel.mhgd.bridge.caller;

import com.velberel.mhgd.bridge.interfaces.BridgeComponent;
import com.velberel.mhgd.bridge.interfaces.IBridgeCaller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers Unity with the login types this build offers, the manifest's LOGIN_TYPES setting.
 */
public class Caller_RequestLoginTypes extends BridgeComponent implements IBridgeCaller {

    @Override
    public void execute(JSONObject obj) {
        try {
            // If the value is null, put removes the "types" key, so Unity gets no such field.
            obj.put("types", getBridge().getMetaData("LOGIN_TYPES"));
            notifyUnity(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
