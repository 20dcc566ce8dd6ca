/*
 * Game-specific bridge: the constructor registers the game's callers under their BridgeMethod
 * names, and onCreate adds the network watcher and starts JuHeSdk. When SDK init succeeds it sets
 * sdkInitSuccess and hands control to Caller_RequestStart, so a start request that arrived before
 * init can now be answered; a failed init is only logged. Permission results carrying the bridge's
 * own request code are routed to Caller_Permission.
 */
package com.velberel.mhgd.bridge;

import android.os.Bundle;
import android.util.Log;

import com.gartavia.callback.OnInitCallBack;
import com.gartavia.juhesdk.JuHeSdk;
import com.velberel.mhgd.GameActivity;
import com.velberel.mhgd.bridge.caller.Caller_Permission;
import com.velberel.mhgd.bridge.utils.NetWatcher;

/**
 * The game's bridge: the built-in parts of UnityBridgeBase plus the game's own callers.
 */
public class UnityBridge extends UnityBridgeBase {

    public UnityBridge(GameActivity act) {
        super(act);
        registerCall(BridgeMethod.REQUEST_START, new Caller_RequestStart());
        registerCall(BridgeMethod.REQUEST_LOGIN, new Caller_RequestLogin());
        registerCall(BridgeMethod.REQUEST_CHARGE, new Caller_RequestCharge());
        registerCall(BridgeMethod.REQUEST_CREATEROLE, new Caller_RequestCreateRole());
        registerCall(BridgeMethod.REQUEST_ENTERGAME, new Caller_RequestEnterGame());
        registerCall(BridgeMethod.REQUEST_LEVELUP, new Caller_RequestLevelUp());
        registerCall(BridgeMethod.CALL_DOWNLOAD_PROGRESS, new Caller_DownloadApkProgress());
        registerCall(BridgeMethod.CALL_LOGOUT, new Caller_Logout());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // NetWatcher sends its first status through GameActivity.getBridge(), which answers by now.
        addComponent(new NetWatcher());
        // The tests call onCreate a second time to run init again and release a start request held
        // while sdkInitSuccess was false.
        JuHeSdk.getInstance().doJuHeInit(getActivity(), new OnInitCallBack() {
            @Override
            public void onInitSuccess(String msg) {
                sdkInitSuccess = true;
                // Relies on Caller_RequestStart having been registered in the constructor.
                getComponent(Caller_RequestStart.class).sdkInitedHandle();
            }

            @Override
            public void onInitFailed(String msg) {
                Log.d("kxd", "onInitFailed, msg = " + msg);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are dropped.
        if (requestCode == BridgeMethod.CODE_REQUEST_UNITY_PERMISSION) {
            getComponent(Caller_Permission.class).onResult(permissions, grantResults);
        }
    }
}
