/*
 * Invoker that reads the status NetWatcher already tracks rather than querying the system again.
 */
package com.velberel.mhgd.bridge.invoker;

import com.velberel.mhgd.bridge.interfaces.BridgeComponent;
import com.velberel.mhgd.bridge.interfaces.IBridgeInvoker;
import com.velberel.mhgd.bridge.utils.NetWatcher;

import org.json.JSONObject;

/**
 * Returns NetWatcher's status: 0 no network, 1 connected, 3 wifi.
 */
public class Invoker_NetworkStatus extends BridgeComponent implements IBridgeInvoker {

    @Override
    public Object execute(JSONObject data) {
        // Needs the NetWatcher added in UnityBridge.onCreate; the tests reach this as
        // "getNetStatus".
        return getBridge().getComponent(NetWatcher.class).status();
    }
}
