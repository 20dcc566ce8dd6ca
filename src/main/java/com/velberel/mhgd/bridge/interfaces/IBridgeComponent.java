/*
 * Lifecycle contract for bridge parts: awake gives them the bridge, tags route Unity methods, and
 * dispose releases them.
 */
package com.velberel.mhgd.bridge.interfaces;

import com.velberel.mhgd.bridge.UnityBridgeBase;

/**
 * A part the bridge holds: it is found by its type or by its tag, the Unity "method" it answers.
 */
public interface IBridgeComponent {
    void awake(UnityBridgeBase bridge);

    void setTag(String val);

    String getTag();

    Boolean compareTag(String val);

    void dispose();
}
