/*
 * Bridge caller for runtime permissions: execute keeps the request JSON and asks Android on the UI
 * thread with the bridge's request code. UnityBridge routes the result to onResult, which adds
 * "granted" to the kept JSON and sends it back to Unity under its own method.
 */
package com.velberel.mhgd.bridge.caller;

import android.content.pm.PackageManager;

import com.velberel.mhgd.bridge.BridgeMethod;
import com.velberel.mhgd.bridge.interfaces.BridgeComponent;
import com.velberel.mhgd.bridge.interfaces.IBridgeCaller;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks Android for the JSON's "permissions" (an array of names). The bridge hands the result back
 * through onResult, and Unity gets its JSON with "granted" true only when all were granted.
 */
public class Caller_Permission extends BridgeComponent implements IBridgeCaller {

    /**
     * Only the latest request is kept; a second request made before the first answer replaces it,
     * so the first answer goes out with the second request's fields.
     */
    private JSONObject _json;

    @Override
    public void execute(JSONObject obj) {
        JSONArray names = obj.optJSONArray("permissions");
        // A missing or non-array "permissions" gives an empty array.
        final String[] permissions = new String[names == null ? 0 : names.length()];
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = names.optString(i);
        }
        _json = obj;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getActivity().requestPermissions(permissions, BridgeMethod.CODE_REQUEST_UNITY_PERMISSION);
            }
        });
    }

    public void onResult(String[] permissions, int[] grantResults) {
        // A result with no request kept is ignored.
        if (_json == null)
            return;

        // Starts false for an empty result, such as an interrupted request, so "granted" needs at
        // least one result and every one GRANTED; for example, GRANTED and DENIED give false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        try {
            _json.put("granted", granted);
            notifyUnity(_json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
