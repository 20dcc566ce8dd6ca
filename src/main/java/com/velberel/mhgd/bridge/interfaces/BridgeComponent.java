/*
 * Common state and helpers for bridge parts. The bridge hands itself over in awake, after which
 * getBridge, getActivity and notifyUnity work, so awake must come before any of them. The tag is
 * the Unity method name the bridge matches with compareTag.
 */
package com.velberel.mhgd.bridge.interfaces;

import com.velberel.mhgd.GameActivity;
import com.velberel.mhgd.bridge.UnityBridgeBase;

import org.json.JSONObject;

/**
 * Base of every caller and invoker: keeps its tag and the bridge it was added to.
 */
public abstract class BridgeComponent implements IBridgeComponent {
    private String _tag;
    private UnityBridgeBase _bridge;

    @Override
    public void awake(UnityBridgeBase bridge) {
        _bridge = bridge;
    }

    @Override
    public void setTag(String val) {
        _tag = val;
    }

    @Override
    public String getTag() {
        return _tag;
    }

    @Override
    public Boolean compareTag(String val) {
        // Null never matches, even when no tag has been set.
        return (val != null && val.equals(_tag));
    }

    @Override
    public void dispose() {
        // nothing
    }

    public UnityBridgeBase getBridge() {
        return _bridge;
    }

    public GameActivity getActivity() {
        return _bridge.getActivity();
    }

    /**
     * Sends the JSON to Unity; the Unity method is the JSON's own "method".
     */
    protected void notifyUnity(JSONObject json) {
        // The whole JSON, "method" included, becomes the message body.
        _bridge.unitySendMessage(json.optString("method"), json.toString());
    }
}
