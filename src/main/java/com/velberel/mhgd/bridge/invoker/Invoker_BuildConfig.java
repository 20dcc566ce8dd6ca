/*
 * Ignores its input and returns the version code, version name, SDK level, build type and channel
 * as a JSON string, not as a JSONObject; any exception is only printed, and whatever was already
 * put is still returned.
 */
package com.velberel.mhgd.bridge.invoker;

import android.os.Build;

import com.solvora.root.BuildConfig;
import com.velberel.mhgd.bridge.interfaces.BridgeComponent;
import com.velberel.mhgd.bridge.interfaces.IBridgeInvoker;

import org.json.JSONObject;

public class Invoker_BuildConfig extends BridgeComponent implements IBridgeInvoker {

    @Override
    public Object execute(JSONObject data) {
        JSONObject json = new JSONObject();
        try{
            json.put("versionCode", BuildConfig.VERSION_CODE);
            json.put("versionName", BuildConfig.VERSION_NAME);
            json.put("skdVersion", Build.VERSION.SDK_INT);
            json.put("buildType", getBridge().isDebugMode() ?  "debug" : "release");
            json.put("channel", getBridge().getChannelName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
