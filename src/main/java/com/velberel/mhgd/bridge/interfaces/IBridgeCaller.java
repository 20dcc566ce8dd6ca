/*
 * Contract for bridge parts that answer later, if at all; execute returns nothing.
 */
package com.velberel.mhgd.bridge.interfaces;

import org.json.JSONObject;

/**
 * Runs a Unity call; any answer goes back to Unity as a message.
 */
public interface IBridgeCaller extends IBridgeComponent {
    void execute(JSONObject obj);
}
