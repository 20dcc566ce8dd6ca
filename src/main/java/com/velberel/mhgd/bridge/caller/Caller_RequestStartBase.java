/*
 * Gathers device and build facts into the JSON object it is given and passes that object to
 * notifyUnity. The facts are network status, brand meta-data, debug or release mode, a lowercased
 * language_country tag, SDK level, version code and name, the public Downloads path and the
 * package name. getData changes the caller's object in place and returns that same object, so a
 * subclass can override it, call super and add its own keys. A JSONException from any put is only
 * printed, so the keys after it are skipped and the partly filled object is still sent.
 */
package com.velberel.mhgd.bridge.caller;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;

import com.solvora.root.BuildConfig;
import com.velberel.mhgd.bridge.UnityBridgeBase;
import com.velberel.mhgd.bridge.interfaces.BridgeComponent;
import com.velberel.mhgd.bridge.interfaces.IBridgeCaller;
import com.velberel.mhgd.bridge.utils.NetWatcher;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Caller_RequestStartBase extends BridgeComponent implements IBridgeCaller {

    @Override
    public void execute(JSONObject data) {
        data = getData(data);
        notifyUnity(data);
    }

    protected JSONObject getData(JSONObject data) {
        UnityBridgeBase bridge = getBridge();
        // NetWatcher must already be registered as a bridge component, and status() returns the
        // last value it recorded (0, 1 or 3).
        NetWatcher netWatcher = bridge.getComponent(NetWatcher.class);
        try {
            data.put("netStatus", netWatcher.status());
            data.put("brand", bridge.getMetaData("BRAND"));
            data.put("mode", bridge.isDebugMode() ? "debug" : "release");
            data.put("lang", get_lang());
            data.put("skdVersion", Build.VERSION.SDK_INT);
            data.put("versionCode", BuildConfig.VERSION_CODE);
            data.put("versionName", BuildConfig.VERSION_NAME);
            data.put("installDir", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());

            data.put("packageName", getActivity().getPackageName()); //返回包名
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    private String get_lang() {
        Resources resources = getActivity().getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale;
        // From Android N on, the first entry of the locale list is used, since the single locale
        // field is deprecated there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = get_locale_high(configuration);
        } else {
            locale = get_locale_low(configuration);
        }
        // For example, a language of "en" and a country of "US" give "en_US", which is returned as
        // "en_us"; a locale with no country gives "en_".
        String lang = locale.getLanguage() + "_" + locale.getCountry();
        return lang.toLowerCase();
    }

    private Locale get_locale_low(Configuration configuration) {
        return configuration.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private Locale get_locale_high(Configuration configuration) {
        return configuration.getLocales().get(0);
    }
}
