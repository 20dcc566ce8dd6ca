/*
 * Shared base for login callers, offering a hook that by default passes the payload through
 * unchanged.
 */
package com.velberel.mhgd.bridge.caller;

import com.velberel.mhgd.bridge.interfaces.BridgeComponent;
import com.velberel.mhgd.bridge.interfaces.IBridgeCaller;

import org.json.JSONObject;

/**
 * Base of the login caller; subclasses add their fields to the payload in getData.
 */
public abstract class Caller_RequestLoginBase extends BridgeComponent implements IBridgeCaller {

    /**
     * Returns the same object it was given, so overrides may add fields in place.
     */
    protected JSONObject getData(JSONObject json) {
        return json;
    }
}
