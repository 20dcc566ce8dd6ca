/*
 * Routes JSON messages from Unity to Java components and carries Activity lifecycle hooks for
 * subclasses. Each component is stored in one list, and its tag is set from a BridgeMethod name.
 * call and invoke read the JSON "method" field and run the first component with a matching tag and
 * the right interface. call returns nothing, while invoke hands back the component's result.
 * Messages back to Unity go through unitySendMessage to the UIRoot object. There are also helpers
 * that read the debuggable flag and manifest metadata.
 */
package com.velberel.mhgd.bridge;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.velberel.mhgd.GameActivity;
import com.velberel.mhgd.bridge.caller.Caller_Alert;
import com.velberel.mhgd.bridge.caller.Caller_Dialog;
import com.velberel.mhgd.bridge.caller.Caller_Permission;
import com.velberel.mhgd.bridge.caller.Caller_Reboot;
import com.velberel.mhgd.bridge.caller.Caller_RequestLoginTypes;
import com.velberel.mhgd.bridge.caller.Caller_Toast;
import com.velberel.mhgd.bridge.interfaces.IBridgeCaller;
import com.velberel.mhgd.bridge.interfaces.IBridgeComponent;
import com.velberel.mhgd.bridge.interfaces.IBridgeInvoker;
import com.velberel.mhgd.bridge.invoker.Invoker_BuildConfig;
import com.velberel.mhgd.bridge.invoker.Invoker_NetworkStatus;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Unity Class与Java Class通信的媒介
 * 基本功能支持 引擎调用java函数，而java函数可以传递返回值
 */
public abstract class UnityBridgeBase {
    private static final String LOG_TAG = "UnityBridge";
    /**
     * Kept in registration order. Lookups scan from the front, so if a tag is registered twice,
     * the later component is never found.
     */
    private ArrayList<IBridgeComponent> _components;
    private GameActivity _activity;
    /**
     * Starts false. Caller_RequestStart reads it to decide whether to send its payload at once or
     * wait.
     */
    public boolean sdkInitSuccess;

    /**
     * Only the general-purpose callers and invokers are registered here. Subclasses add more
     * through the protected registerCall.
     */
    public UnityBridgeBase(GameActivity act) {
        _components = new ArrayList<>();
        _activity = act;
        //-------------------------------------➜
        registerCall(BridgeMethod.REQUEST_DIALOG, new Caller_Dialog());
        registerCall(BridgeMethod.REQUEST_PERMISSION, new Caller_Permission());
        registerCall(BridgeMethod.REQUEST_LOGIN_TYPES, new Caller_RequestLoginTypes());
        registerCall(BridgeMethod.CALL_TOAST, new Caller_Toast());
        registerCall(BridgeMethod.CALL_REBOOT, new Caller_Reboot());
        registerCall(BridgeMethod.CALL_ALERT, new Caller_Alert());
        //-------------------------------------➜
        registerInvoke(BridgeMethod.INVOKE_NETWORK_STATUS, new Invoker_NetworkStatus());
        registerInvoke(BridgeMethod.INVOKE_GET_BUILD_CONFIG, new Invoker_BuildConfig());
        //-------------------------------------➜
    }

    /**
     * The tag is set before addComponent because addComponent calls awake right away, and the
     * component may already need its tag there.
     */
    protected void registerCall(String method, IBridgeCaller caller) {
        caller.setTag(method);
        addComponent(caller);
    }

    private void registerInvoke(String method, IBridgeInvoker invoker) {
        invoker.setTag(method);
        addComponent(invoker);
    }

    // 调用Java方法
    // .消息来自于Unity引擎，所以不需要返回值
    // .消息来自于JSONObject传递其中的function-method 来标识是否执行哪个 Caller 共性
    public void call(JSONObject values) {
        // Any exception, from a missing "method" key or from inside the component's execute, is
        // caught and printed. Unity gets no reply, so the failure is only visible in the log.
        try {
            String method = values.getString("method");

            // 找到该调用
            IBridgeCaller component = getComponentByTag(method, IBridgeCaller.class);

            if (component != null) {
                // 确实有该调用
                // 执行这个标识的方法，并传递参数值 *这个参数值收unity端传递过来的json字符串
                component.execute(values);
            } else {
                // 没有该调用
                Log.d(LOG_TAG, String.format("%s no found", method));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用android平台的方法
     * 可以有返回值
     * @param values
     */
    public Object invoke(JSONObject values) {
        // Returns null when "method" is missing, when no invoker matches, or when the invoker
        // throws. A caller cannot tell these cases apart from an invoker that returned null.
        try {
            String method = values.getString("method");

            // 找到该调用
            IBridgeInvoker component = getComponentByTag(method, IBridgeInvoker.class);

            if (component != null) {
                // 确实有该调用
                // 执行这个标识的方法，并传递参数值
                return component.execute(values);
            } else {
                // 没有该调用
                Log.d(LOG_TAG, String.format("%s no found", method));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // T 为泛型，extends 右可以为接口
    public <T extends IBridgeComponent> T addComponent(T component) {
        // There is no duplicate check. awake receives this bridge, which is how a component later
        // reaches getActivity and sends messages to Unity.
        _components.add(component);
        component.awake(this);
        return component;
    }
    /**
     * Matches by interface or class alone and returns the first hit in registration order,
     * whatever the tag.
     */
    public <T extends IBridgeComponent> T getComponent(Class<T> type) {
        for (int i = 0, size = _components.size(); i < size; i++) {
            IBridgeComponent c = _components.get(i);
            if (type.isInstance(c))
                return (T) c;
        }
        return null;
    }
    /**
     * If a tag matches but the type does not, the scan keeps going. This lets a caller and an
     * invoker share a name and still be told apart by call and invoke.
     */
    public <T extends IBridgeComponent> T getComponentByTag(String tag, Class<T> type) {
        for (int i = 0, size = _components.size(); i < size; i++) {
            IBridgeComponent c = _components.get(i);
            if(c.compareTag(tag)) {
                if (type.isInstance(c))
                    return (T) c;
            }
        }
        return null;
    }

    // Activity委托回调
    public void onCreate(Bundle savedInstanceState) {}
    /**
     * These hooks are empty so that subclasses can override only the ones they need. The hosting
     * activity has to forward its own events for them to run.
     */
    public void onStart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onRestart() {}
    public void onDestroy() {}
    public void onNewIntent(Intent intent){}
    public void onBackPressed() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
    public void onSaveInstanceState(Bundle outState) {}

    public GameActivity getActivity() {
        return _activity;
    }

    /**
     * Every message goes to the Unity GameObject named "UIRoot", and the method name picks the
     * receiving script method.
     */
    public void unitySendMessage(String method, String args) {
        UnityPlayer.UnitySendMessage("UIRoot", method, args);
    }

    /**
     * Sends an empty string as the argument, for Unity methods that take no data.
     */
    public void unitySendMessage(String method) {
        this.unitySendMessage(method, "");
    }

    public boolean isDebugMode() {
        boolean isDebug;

        try  {
            // The check is true only when the FLAG_DEBUGGABLE bit is set in the flags, for example
            // in a build marked debuggable. Any exception counts as false.
            isDebug = (0 != (_activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            isDebug = false;
        }

        return isDebug;
    }

    /**
     * Returns "" if the package lookup fails or the app has no metadata bundle. If the bundle
     * exists but lacks the key, get returns null and String.valueOf turns it into "null". Non-text
     * values come back as text, for example 5 becomes "5".
     */
    public String getMetaData(String key)
    {
        ApplicationInfo ai = null;

        try {
            PackageManager pm = _activity.getPackageManager();
            ai = pm.getApplicationInfo(_activity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            return "";
        }

        Object value = ai.metaData != null ? ai.metaData.get(key) : "";
        return String.valueOf(value);
    }

    /**
     * Unlike getMetaData, this returns null when anything is missing. Bundle.getString also gives
     * null when "BRAND" holds a value that is not a string.
     */
    public String getChannelName() {
        String channelName = null;

        try {
            PackageManager packageManager = _activity.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                        _activity.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        channelName = applicationInfo.metaData.getString("BRAND");
                    }
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return channelName;
    }
}
