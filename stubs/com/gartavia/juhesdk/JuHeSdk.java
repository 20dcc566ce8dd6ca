/*
 * Stand-in for the JuHe SDK (sign-in, payment, role reports), which can't be had here. Init always
 * succeeds. Sign-in fails on an empty id or device id, else makes the account from the ids it was
 * given and the device. Payment answers unpaid unless a test's own call to answerPaid says
 * otherwise. Role reports are logged under the tag "JuHeSdk". switchAccount stands for the user
 * switching account in the SDK's window: a logout, then a sign-in through the same callback.
 * Callbacks run on the UI thread, as the SDK's windows do.
 */
package com.gartavia.juhesdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLoginCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;
import com.gartavia.utils.JuHeUserInfo;
import com.gartavia.utils.JuHeUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class JuHeSdk {
    public static final String LOG_TAG = "JuHeSdk";
    private static JuHeSdk instance;
    private static boolean paid;

    private Activity activity;
    private String packageId;
    private String appId;
    private String appKey;
    private OnLoginCallBack loginCallBack;

    public static JuHeSdk getInstance() {
        if (instance == null) {
            instance = new JuHeSdk();
        }
        return instance;
    }

    /**
     * For tests only: whether the next payments are paid.
     */
    public static void answerPaid(boolean value) {
        paid = value;
    }

    public void doJuHeInit(Activity activity, OnInitCallBack callBack) {
        this.activity = activity;
        callBack.onInitSuccess("init success");
    }

    public Activity getCurrentActivity() {
        return activity;
    }

    public void doJuHeSetNewParams(String packageId, String appId, String appKey) {
        this.packageId = packageId;
        this.appId = appId;
        this.appKey = appKey;
    }

    public void doJuHeLogin(final OnLoginCallBack callBack) {
        loginCallBack = callBack;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String device = JuHeUtils.getImei(activity);
                if (TextUtils.isEmpty(packageId) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)
                        || TextUtils.isEmpty(device)) {
                    callBack.onLoginFailed("1", "empty id", "");
                    return;
                }
                String userid = uuid(appId + ":" + device);
                String token = uuid(appKey + ":" + userid + ":" + System.currentTimeMillis());
                String username = packageId + "_" + userid.substring(0, 8);
                callBack.onLoginSuccess(new JuHeUserInfo(packageId, packageId, device, "0", "login success",
                        username, token, userid, username));
            }
        });
    }

    public void switchAccount() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loginCallBack != null) {
                    loginCallBack.onLogoutSuccess("switch account");
                    doJuHeLogin(loginCallBack);
                }
            }
        });
    }

    public void doJuHePay(final JuHePayInfo payInfo, final OnPayCallBack callBack) {
        Log.i(LOG_TAG, "pay " + payInfo);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callBack.onPaySuccess("paid " + payInfo);
                } else {
                    callBack.onPayFailed("1", "unpaid", payInfo.toString());
                }
            }
        });
    }

    public void doJuHeSubmitGameData(JuHeGameData gameData, int type) {
        Log.i(LOG_TAG, "submitGameData " + type + " " + gameData);
    }

    private static String uuid(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
