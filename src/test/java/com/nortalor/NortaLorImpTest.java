/*
 * Robolectric tests of NortaLorImp's reporting path. Each test starts a local AnalyticsCollector,
 * points the manifest's URL meta-data at it, initialises NortaLorImp with preset super properties,
 * account and role, then makes one call and reads the JSON the collector receives. They fix the
 * report shape (type, eventName, data), which device and app fields are added, and which side wins
 * when caller fields clash with preset ones. Posts are asynchronous, so every read waits on the
 * collector's queue.
 */
package com.nortalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.nortalor.tools.HyAppApis;
import com.nortalor.tools.NortaLorWebApi;
import com.velberel.mhgd.GameActivity;

import collector.AnalyticsCollector;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Unity's direct analytics calls, posted to the collector that the manifest's NORTALOR_URL names.
 */
@RunWith(RobolectricTestRunner.class)
public class NortaLorImpTest {
    private AnalyticsCollector collector;
    private GameActivity activity;

    @Before
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A fixed Android ID lets device fields be asserted as "device-7".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        collector = new AnalyticsCollector(0);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Set before initImp and before any post, and the web API reads the URL again for every
        // post, so all reports go to this collector.
        settings().putString(NortaLorWebApi.URL_KEY, "http://localhost:" + collector.port() + "/report");
        // Clears the static instance so each test builds a new NortaLorImp rather than reusing
        // state from an earlier test.
        NortaLorImp.imp = null;
        NortaLorImp.instance().initImp(activity, "debug");
        NortaLorImp.instance().setSuperPropertyApi(new JSONObject("{\"server\":\"Dawn\",\"zl_os\":\"Custom\"}"));
        NortaLorImp.instance().setAccountIdImp("acc-1");
        NortaLorImp.instance().setRoleIdImp("r-1");
    }

    @After
    public void stop() {
        collector.stop();
    }

    /** The manifest's meta-data, as the app reads it. */
    private Bundle settings() {
        return shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData;
    }

    private JSONObject received() throws Exception {
        // Waits up to ten seconds because posts run on the web API's own thread; null means
        // nothing arrived in time.
        String body = collector.received.poll(10, TimeUnit.SECONDS);
        return body == null ? null : new JSONObject(body);
    }

    @Test
    public void eventReachesTheServerWithPresetSuperAccountAndRoleFields() throws Exception {
        NortaLorImp.instance().eventImp("level_up", new JSONObject("{\"level\":2,\"server\":\"Dusk\"}"));

        JSONObject report = received();
        assertEquals("reportEvent", report.getString("type"));
        assertEquals("level_up", report.getString("eventName"));
        JSONObject data = report.getJSONObject("data");
        assertEquals("device-7", data.getString("zl_device_id"));
        // The same package name the launch test expects as packageName.
        assertEquals("com.hldmxaz.youxin", data.getString("zl_bundle_id"));
        assertEquals("Custom", data.getString("zl_os"));
        assertEquals("acc-1", data.getString("account_id"));
        assertEquals("r-1", data.getString("role_id"));
        assertEquals(2, data.getInt("level"));
        // The event's own "server" value Dusk wins over the preset Dawn, while the preset zl_os
        // value Custom still reaches the report.
        assertEquals("Dusk", data.getString("server"));
        // Both time fields must carry the same formatted value.
        assertEquals(data.getString("zl_update_time"), data.getString("zl_client_time"));
    }

    @Test
    public void userPropertyReachesTheServerMergedUnderProperties() throws Exception {
        NortaLorImp.instance().setUserPropertyImp(new JSONObject("{\"vip\":3,\"role_id\":\"mine\"}"));

        JSONObject report = received();
        assertEquals("reportUser", report.getString("type"));
        JSONObject data = report.getJSONObject("data");
        assertEquals("userSet", data.getString("#action_type"));
        // Only checked as non-empty, since the test does not fix its value.
        assertFalse(data.getString("zl_distinct_id").isEmpty());
        JSONObject properties = data.getJSONObject("properties");
        assertEquals("device-7", properties.getString("zl_device_id"));
        assertEquals("Dawn", properties.getString("server"));
        assertEquals("acc-1", properties.getString("account_id"));
        // In user reports the caller's role_id "mine" beats the "r-1" set with setRoleIdImp, and
        // account_id still comes from setAccountIdImp.
        assertEquals("mine", properties.getString("role_id"));
        assertEquals(3, properties.getInt("vip"));
    }

    @Test
    public void nothingIsPostedWithoutAnAppId() throws Exception {
        // Removing the app id must stop both kinds of report.
        settings().remove(HyAppApis.APP_ID_KEY);

        NortaLorImp.instance().eventImp("level_up", new JSONObject("{\"level\":2}"));
        NortaLorImp.instance().setUserPropertyImp(new JSONObject("{\"vip\":3}"));
        // One second is the window in which a stray post would have shown up.
        assertNull(collector.received.poll(1, TimeUnit.SECONDS));
    }
}
