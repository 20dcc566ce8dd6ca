/*
 * Builds analytics payloads and posts them through NortaLorWebApi, either as reported events or as
 * user-property updates. One shared instance holds the activity, account id, role id and
 * accumulated super properties. initImp must run first, because every other public method passes
 * its stored activity to HyAppApis.getAppId. The setters and reporting methods store or send
 * nothing when that lookup returns null. Both reporting paths start from getPreSetProperties and
 * then layer more keys on top, so keys put later override earlier keys with the same name.
 */
package com.nortalor;

import android.app.Activity;
import android.util.Log;

import com.nortalor.interfaces.NortaLorWebResult;
import com.nortalor.tools.HyAppApis;
import com.nortalor.tools.NortaLorUtils;
import com.nortalor.tools.NortaLorWebApi;
import com.nortalor.tools.HyDeviceApis;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class NortaLorImp {
    public static NortaLorImp imp;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static NortaLorImp instance() {
        if (imp == null) {
            imp = new NortaLorImp();
        }
        return imp;
    }
    public String debugMode;
    private Activity activity;
    private String accountId;
    private String roleId;
    /**
     * Accumulated key-value pairs that getPreSetProperties copies into every payload;
     * setSuperPropertyApi adds to them key by key.
     */
    private JSONObject superProperty;

    /**
     * The activity and debug mode are stored before the app id lookup, so they are kept even when
     * no app id is found.
     */
    public void initImp(Activity activity, String debugMode) {
        this.activity = activity;
        this.debugMode = debugMode;
        String appId = HyAppApis.getAppId(activity);
        if (appId == null) {
            return;
        }
    }

    public void setAccountIdImp(String accountId) {
        String appId = HyAppApis.getAppId(this.activity);
        if (appId == null) {
            return;
        }
        // Every later event or user-property payload carries this value as account_id.
        this.accountId = accountId;
    }

    public void setRoleIdImp(String roleId) {
        String appId = HyAppApis.getAppId(this.activity);
        if (appId == null) {
            return;
        }
        // role_id is included in payloads only while this is non-null.
        this.roleId = roleId;
    }

    public void eventImp(String event_name, JSONObject event_property) {
        Log.d("NortaLor", "event_name = " + event_name + ", event_property = " + event_property);
        String appId = HyAppApis.getAppId(this.activity);
        if (appId == null) {
            return;
        }
        try {
            JSONObject json = getEventProperties(event_name, event_property);
            // The server response is ignored, so a failed post leaves no trace here.
            NortaLorWebApi.instance().doPostAction(activity, json, new NortaLorWebResult() {
                @Override
                public void result(String res) {

                }
            });
        } catch (JSONException e) {
            // JSON build errors are rethrown unchecked, so the caller sees a RuntimeException
            // instead of a checked exception.
            throw new RuntimeException(e);
        }
    }

    public void setUserPropertyImp(JSONObject user_property) {
        String appId = HyAppApis.getAppId(this.activity);
        if (appId == null) {
            return;
        }
        try {
            JSONObject rootJson = new JSONObject();
            rootJson.put("type", "reportUser");
            rootJson.put("eventName", "用户属性");
            JSONObject dataJson = new JSONObject();
            // Unlike events, the merged properties go in a nested "properties" object, with
            // identity and time fields beside it in the data block.
            dataJson.put("#action_type", "userSet");
            dataJson.put("zl_distinct_id", HyDeviceApis.getDistinctId(activity));
            long time = System.currentTimeMillis();
            // Both timestamps come from the same millisecond value, so zl_update_time and
            // zl_client_time are always equal.
            dataJson.put("zl_update_time", NortaLorUtils.getTimeFormat(time, null));
            dataJson.put("zl_client_time", NortaLorUtils.getTimeFormat(time, null));
            JSONObject preSetJson = getPreSetProperties();
            // With org.json, putting a null value removes the key, so account_id is left out until
            // setAccountIdImp has stored an id.
            preSetJson.put("account_id", this.accountId);
            if (this.roleId != null) {
                preSetJson.put("role_id", this.roleId);
            }
            JSONObject mergedObj = new JSONObject();
            Iterator<String> preSetKeys = preSetJson.keys();
            Iterator<String> userKeys = user_property.keys();
            while(preSetKeys.hasNext()) {
                String key = preSetKeys.next();
                mergedObj.put(key, preSetJson.get(key));
            }
            // Caller keys are copied after the preset keys, so user_property {"zl_os":"x"}
            // replaces the device's zl_os with "x".
            while(userKeys.hasNext()) {
                String key = userKeys.next();
                mergedObj.put(key, user_property.get(key));
            }
            dataJson.put("properties", mergedObj);
            rootJson.put("data", dataJson);
            Log.d("NortaLor", "UserProperties = " + rootJson.toString());

            NortaLorWebApi.instance().doPostAction(activity, rootJson, new NortaLorWebResult() {
                @Override
                public void result(String res) {

                }
            });
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    public void setSuperPropertyApi(JSONObject superProperty) {
        Log.d("NortaLor", "setSuperPropertyApi, , before set = " + this.superProperty);
        Log.d("NortaLor", "setSuperPropertyApi, , superProperty = " + superProperty);
        String appId = HyAppApis.getAppId(this.activity);
        if (appId == null) {
            return;
        }
        if (this.superProperty != null) {
            Iterator<String> keys = superProperty.keys();
            while(keys.hasNext())  {
                String key = keys.next();
                try {
                    this.superProperty.put(key, superProperty.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The first object is kept by reference, so later merges write into the caller's own
            // JSONObject.
            this.superProperty = superProperty;
        }

        Log.d("NortaLor", "setSuperPropertyApi, , after set = " + this.superProperty);
    }

    private JSONObject getEventProperties(String event_name, JSONObject event_property) throws JSONException {
        JSONObject rootJson = new JSONObject();
        rootJson.put("type", "reportEvent");
        rootJson.put("eventName", event_name);
        // The order of puts sets precedence: device presets, then super properties, then identity
        // and time fields, then event properties. For example, a super property {"channel":"a"}
        // combined with event_property {"channel":"b"} is sent as "b".
        JSONObject dataJson = getPreSetProperties();
        dataJson.put("zl_distinct_id", HyDeviceApis.getDistinctId(activity));
        long time = System.currentTimeMillis();
        dataJson.put("zl_update_time", NortaLorUtils.getTimeFormat(time, null));
        dataJson.put("zl_client_time", NortaLorUtils.getTimeFormat(time, null));
        if (this.roleId != null) {
            dataJson.put("role_id", this.roleId);
        }
        dataJson.put("account_id", this.accountId);
        Iterator<String> keys = event_property.keys();
        while(keys.hasNext()) {
            String key = keys.next();
            dataJson.put(key, event_property.get(key));
        }
        rootJson.put("data", dataJson);
        Log.d("NortaLor", "EventProperties = " + rootJson.toString());
        return rootJson;
    }

    private JSONObject getPreSetProperties() throws JSONException {
        JSONObject preSetProperties = new JSONObject();
        preSetProperties.put("zl_os_version", HyDeviceApis.getSystemVersion());
        preSetProperties.put("zl_manufacturer", HyDeviceApis.getDeviceBrand());
        preSetProperties.put("zl_os", HyDeviceApis.getOsType());
        preSetProperties.put("zl_device_id", HyDeviceApis.getAndroidID(activity));
        preSetProperties.put("zl_screen_height", HyDeviceApis.getScreenHeight(activity));
        preSetProperties.put("zl_screen_width", HyDeviceApis.getScreenWidth(activity));
        preSetProperties.put("zl_device_model", HyDeviceApis.getDeviceModel());
        preSetProperties.put("zl_device_type", HyDeviceApis.getDeviceType(activity));
        preSetProperties.put("zl_app_version", HyAppApis.getAppVersionName(activity));
        preSetProperties.put("zl_bundle_id", HyAppApis.getBundleId(activity));
        // These two library markers are fixed strings and are not read from the device.
        preSetProperties.put("zl_lib", "Android");
        preSetProperties.put("zl_lib_version", "1.0.0");
        preSetProperties.put("zl_network_type", HyDeviceApis.getNetworkType(activity));
        preSetProperties.put("zl_carrier", HyDeviceApis.getCarrier(activity));
        preSetProperties.put("zl_zone_offset", HyDeviceApis.getZoneOffset());
        preSetProperties.put("zl_install_time", HyAppApis.getAppInstallTime(activity));
        preSetProperties.put("zl_simulator", HyDeviceApis.getIsEmulator(activity));
        preSetProperties.put("zl_system_language", HyDeviceApis.getSystemLanguageType(activity));

        // Super properties are applied after the device presets and override them, so
        // {"zl_lib":"Unity"} replaces "Android".
        if (this.superProperty != null) {
            Iterator<String> keys = this.superProperty.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                preSetProperties.put(key, this.superProperty.get(key));
            }
        }
        return preSetProperties;
    }

}
