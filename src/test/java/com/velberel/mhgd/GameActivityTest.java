/*
 * Robolectric tests that drive the bridge the way Unity does: each test launches GameActivity,
 * takes its static bridge, sends call or invoke JSON, and idles the main looper so work posted to
 * the UI thread finishes. Messages to Unity are read back from the log under UnityPlayer's tag as
 * "UIRoot.", the method, a space and the JSON, and what reached the SDK is read from JuHeSdk's log
 * tag. JuHeSdk.answerPaid chooses whether a charge succeeds, and the teardown resets it.
 */
package com.velberel.mhgd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;

import com.gartavia.juhesdk.JuHeSdk;
import com.unity3d.player.UnityPlayer;
import com.velberel.mhgd.bridge.UnityBridgeBase;
import com.velberel.mhgd.net.NotificationUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each bridge job as Unity runs it against the launched GameActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Role fields shared by the three role reports; every key is required, as the missing-key test
     * shows.
     */
    private static final String ROLE = "\"RoleCreateTime\":\"1\",\"RoleId\":\"r1\",\"RoleLevel\":\"5\",\"RoleName\":\"Aria\","
            + "\"ServerId\":\"s1\",\"ServerName\":\"Dawn\",\"RoleVip\":\"0\",\"RolePower\":\"9\",\"RoleParty\":\"\","
            + "\"RoleBalance\":\"0\",\"RoleReincarnation\":\"0\"";

    private GameActivity activity;
    private UnityBridgeBase bridge;

    @Before
    public void launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Fixes the Android ID, which later comes back as deviceId and as Channel_userid.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        bridge = GameActivity.getBridge();
    }

    @After
    public void unpaid() {
        // Resets paid answering so one test's payment outcome does not carry into the next.
        JuHeSdk.answerPaid(false);
    }

    private void call(String json) throws Exception {
        bridge.call(new JSONObject(json));
        // Callers post their UI work to the main thread, so idling runs it before any assertion.
        shadowOf(getMainLooper()).idle();
    }

    /** Every message Unity got for method, in order. */
    private List<JSONObject> sent(String method) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.LOG_TAG)) {
            // The prefix includes the trailing space, so "requestLogin" does not also match a
            // longer method name, and the rest of the message is parsed as JSON.
            String prefix = "UIRoot." + method + " ";
            if (item.msg.startsWith(prefix))
                found.add(new JSONObject(item.msg.substring(prefix.length())));
        }
        return found;
    }

    private List<String> sdkGot() {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(JuHeSdk.LOG_TAG))
            found.add(item.msg);
        return found;
    }

    @Test
    public void requestStartSendsDeviceBuildAndUrlsWithDeviceId() throws Exception {
        call("{\"method\":\"requestStart\"}");
        JSONObject start = sent("requestStart").get(0);
        // 1 is the connected value on Invoker_NetworkStatus's scale, the status at launch.
        assertEquals(1, start.getInt("netStatus"));
        assertEquals("yx", start.getString("brand"));
        assertEquals(8, start.getInt("versionCode"));
        assertEquals("com.hldmxaz.youxin", start.getString("packageName"));
        assertEquals("https://cdn.game.example/config_yx_oss.json", start.getString("configURL"));
        assertEquals("device-7", start.getString("deviceId"));
    }

    @Test
    public void requestStartWaitsForSdkInit() throws Exception {
        // Pretends SDK init has not finished, so the start request must be held rather than
        // answered.
        bridge.sdkInitSuccess = false;
        call("{\"method\":\"requestStart\"}");
        assertTrue(sent("requestStart").isEmpty());

        // Running onCreate again repeats SDK init, whose success sends the held start answer.
        bridge.onCreate(null);
        assertEquals("device-7", sent("requestStart").get(0).getString("deviceId"));
    }

    @Test
    public void requestLoginSendsAccountAndSwitchSendsRecvLogoutThenTheNewLogin() throws Exception {
        call("{\"method\":\"requestLogin\",\"zone\":\"z1\"}");
        JSONObject login = sent("requestLogin").get(0);
        assertEquals("z1", login.getString("zone"));
        assertEquals("placeholder_package", login.getString("Channel_id"));
        assertEquals("device-7", login.getString("Channel_userid"));
        assertFalse(login.getString("open_id").isEmpty());
        assertFalse(login.getString("token").isEmpty());

        // An account switch in the SDK must send exactly one recvLogout carrying the earlier
        // login's zone, followed by a second requestLogin.
        JuHeSdk.getInstance().switchAccount();
        shadowOf(getMainLooper()).idle();
        assertEquals("z1", sent("recvLogout").get(0).getString("zone"));
        assertEquals(1, sent("recvLogout").size());
        assertEquals(2, sent("requestLogin").size());
    }

    @Test
    public void requestLoginFailureAnswersUnityWithTheSdkCode() throws Exception {
        // An empty Android ID makes the login fail, and the SDK's failure code is passed to Unity
        // as the string "1" under "Code".
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        call("{\"method\":\"requestLogin\",\"zone\":\"z1\"}");
        assertEquals("1", sent("requestLogin").get(0).getString("Code"));
    }

    @Test
    public void requestChargeAnswersCodeOneUnpaidAndZeroPaid() throws Exception {
        String charge = "{\"method\":\"requestCharge\",\"productName\":\"Gems\",\"productId\":\"g60\",\"cpOrderId\":\"o1\","
                + "\"productDesc\":\"d\",\"productPrice\":\"6\",\"productNumber\":\"1\",\"extra\":\"\",\"roleId\":\"r1\","
                + "\"roleName\":\"Aria\",\"roleLevel\":\"5\",\"serverId\":\"s1\",\"serverName\":\"Dawn\"}";
        // The first charge runs unpaid and must answer code 1; after answerPaid(true) the same
        // order answers 0 and echoes cpOrderId o1.
        call(charge);
        JuHeSdk.answerPaid(true);
        call(charge);

        List<JSONObject> answers = sent("requestCharge");
        assertEquals(1, answers.get(0).getInt("code"));
        assertEquals(0, answers.get(1).getInt("code"));
        assertEquals("o1", answers.get(1).getString("cpOrderId"));
    }

    @Test
    public void roleReportsReachTheSdkAsTheirKinds() throws Exception {
        call("{\"method\":\"requestCreateRole\"," + ROLE + "}");
        call("{\"method\":\"requestEnterGame\"," + ROLE + "}");
        call("{\"method\":\"requestLevelUp\"," + ROLE + "}");

        List<String> got = sdkGot();
        // Three calls yield four submissions with kinds 1, 2, 2, 3 in that order, so one of the
        // calls submits twice.
        assertEquals(4, got.size());
        // Role keys reach the SDK with lowercase first letters, for example RoleCreateTime as
        // roleCreateTime.
        assertTrue(got.get(0).startsWith("submitGameData 1 {roleCreateTime=1, roleId=r1, roleLevel=5"));
        assertTrue(got.get(1).startsWith("submitGameData 2 "));
        assertTrue(got.get(2).startsWith("submitGameData 2 "));
        assertTrue(got.get(3).startsWith("submitGameData 3 "));
    }

    @Test
    public void roleReportWithAKeyMissingSubmitsNothing() throws Exception {
        // Renaming RoleVip to Vip leaves one required key missing, so nothing at all reaches the
        // SDK.
        call("{\"method\":\"requestCreateRole\"," + ROLE.replace("\"RoleVip\"", "\"Vip\"") + "}");
        assertTrue(sdkGot().isEmpty());
    }

    @Test
    public void downloadProgressPostsOnlyWhenThePercentageChanges() throws Exception {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // 0 of 2048 bytes is 0 percent, and no notification is posted yet.
        call("{\"method\":\"callAppDownloadProcess\",\"loaded\":0,\"total\":2048}");
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // 512 of 2048 is 25 percent, shown on the download_progress channel.
        call("{\"method\":\"callAppDownloadProcess\",\"loaded\":512,\"total\":2048}");
        Notification first = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(25, first.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals("download_progress", first.getChannelId());

        // 515 of 2048 is still 25 when rounded down to whole percent, so the same notification
        // object remains and nothing is posted again.
        call("{\"method\":\"callAppDownloadProcess\",\"loaded\":515,\"total\":2048}");
        assertSame(first, shadowOf(manager).getAllNotifications().get(0));
    }

    @Test
    public void downloadProgressIsPostedBelowAndroid8() throws Exception {
        // Clearing the cached manager makes NotificationUtils set itself up again under the faked
        // older SDK level, where notification channels do not exist.
        ReflectionHelpers.setStaticField(NotificationUtils.class, "manager", null);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            call("{\"method\":\"callAppDownloadProcess\",\"loaded\":512,\"total\":2048}");
        } finally {
            // Restored in finally so later tests run at the normal level even if the call throws.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(25, shadowOf(manager).getAllNotifications().get(0).extras.getInt(Notification.EXTRA_PROGRESS));
    }

    @Test
    public void logoutSendsUnityItsJsonAsStartLogin() throws Exception {
        // A logout call comes back to Unity as "startLogin" carrying the same fields.
        call("{\"method\":\"logout\",\"reason\":\"user\"}");
        assertEquals("user", sent("startLogin").get(0).getString("reason"));
    }

    @Test
    public void toastAndAlertShowTheirContent() throws Exception {
        call("{\"method\":\"toast\",\"content\":\"Hello\"}");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());

        call("{\"method\":\"alert\",\"title\":\"Notice\",\"content\":\"Down at 2\"}");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Down at 2", shadowOf(alert).getMessage());
    }

    @Test
    public void dialogAnswersUnityWithTheButtonTapped() throws Exception {
        call("{\"method\":\"dialog\",\"title\":\"Update\",\"content\":\"Now?\"}");
        // Taps Cancel; the dialog delivers the click through the main looper, so it is idled
        // before the answer is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, sent("dialog").get(0).getInt("code"));
    }

    @Test
    public void permissionIsAskedAndTheResultGoesBackToUnity() throws Exception {
        call("{\"method\":\"requestPermission\",\"permissions\":[\"android.permission.POST_NOTIFICATIONS\"]}");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.POST_NOTIFICATIONS", request.requestedPermissions[0]);

        // Feeds a denial in through the activity, so the result travels from GameActivity to
        // UnityBridge to Caller_Permission before reaching Unity.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(sent("requestPermission").get(0).getBoolean("granted"));
    }

    @Test
    public void loginTypesComeFromTheManifest() throws Exception {
        call("{\"method\":\"requestLoginTypes\"}");
        assertEquals("juhe", sent("requestLoginTypes").get(0).getString("types"));
    }

    @Test
    public void rebootStartsTheAppAnewAndFinishesThisActivity() throws Exception {
        call("{\"method\":\"reboot\"}");
        // The package's launch intent must resolve to GameActivity itself and carry CLEAR_TASK.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void invokesReturnNetStatusAndBuildConfig() throws Exception {
        // getNetStatus answers 1 right after launch, and getBuildConfig returns a JSON string
        // rather than a JSON object.
        assertEquals(1, bridge.invoke(new JSONObject("{\"method\":\"getNetStatus\"}")));
        JSONObject config = new JSONObject((String) bridge.invoke(new JSONObject("{\"method\":\"getBuildConfig\"}")));
        assertEquals("0.8.0", config.getString("versionName"));
        assertEquals("release", config.getString("buildType"));
        assertEquals("yx", config.getString("channel"));
    }

    @Test
    public void networkChangeIsSentToUnityOnlyWhenTheStatusChanges() throws Exception {
        ConnectivityManager conn = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Every registered callback receives the same Wi-Fi capabilities twice, so the second,
        // unchanged report must add no message.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(conn).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(conn.getActiveNetwork(), wifi);
            callback.onCapabilitiesChanged(conn.getActiveNetwork(), wifi);
        }
        Network lost = conn.getActiveNetwork();
        // With no active network left, the loss must drop the status to 0, which getNetStatus then
        // returns.
        shadowOf(conn).setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(conn).getNetworkCallbacks())
            callback.onLost(lost);
        List<String> changes = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.LOG_TAG))
            changes.add(item.msg);
        // 1 is the status sent at launch, 3 the single Wi-Fi change and 0 the loss.
        assertEquals(List.of("UIRoot.OnNetworkChanged 1", "UIRoot.OnNetworkChanged 3", "UIRoot.OnNetworkChanged 0"), changes);
        assertEquals(0, bridge.invoke(new JSONObject("{\"method\":\"getNetStatus\"}")));
    }

    @Test
    public void unknownOrMissingMethodsAreDropped() throws Exception {
        // Neither an unknown method nor a missing one may reach any caller.
        call("{\"method\":\"noSuchCall\"}");
        call("{\"content\":\"no method\"}");
        assertNull(bridge.invoke(new JSONObject("{\"method\":\"noSuchInvoke\"}")));
        // A caller's tag is not an invoker's.
        assertNull(bridge.invoke(new JSONObject("{\"method\":\"toast\",\"content\":\"x\"}")));
        assertNull(ShadowToast.getLatestToast());
        // The single Unity message is NetWatcher's first status from launch; the dropped calls add
        // none.
        assertEquals(1, ShadowLog.getLogsForTag(UnityPlayer.LOG_TAG).size());
        // A real invoker still answers after the dropped calls.
        assertNotNull(bridge.invoke(new JSONObject("{\"method\":\"getBuildConfig\"}")));
    }
}
