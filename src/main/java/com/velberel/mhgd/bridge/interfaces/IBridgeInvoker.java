/*
 * Contract for synchronous bridge parts; the execute result is what Unity receives.
 */
package com.velberel.mhgd.bridge.interfaces;

import org.json.JSONObject;

/**
 * Runs a Unity invoke and returns its value to Unity directly.
 */
public interface IBridgeInvoker extends IBridgeComponent {
    Object execute(JSONObject obj);
}
