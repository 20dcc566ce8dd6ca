/*
 * Drives the game's activity under Robolectric from a script: each message-file line becomes
 * either a bridge call run on one worker thread or a direct analytics call made on the test
 * thread. After every line, report() runs queued main-thread work, prints what was newly logged or
 * shown, and answers each new dialog or permission request, then calls itself again to catch what
 * that answer caused. The seen-counters and last-seen fields carry over between report() passes so
 * that each pass can skip what it already printed. play() counts the analytics posts it makes, and
 * waitForAnswers() then polls the log for that many answers before the worker thread is shut down.
 */
package com.velberel.mhgd;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.Toast;

import com.gartavia.juhesdk.JuHeSdk;
import com.nortalor.NortaLorImp;
import com.unity3d.player.UnityPlayer;
import com.velberel.mhgd.bridge.UnityBridgeBase;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches GameActivity on Robolectric and plays Unity's part from a message file
 * (-Dmessages=FILE), one line at a time: "call {json}" and "invoke {json}" go to the bridge from
 * Unity's own thread; "event NAME {json}", "user {json}", "super {json}", "account ID" and
 * "role ID" are Unity's direct analytics calls. After each line it prints what Unity received and
 * what the screen showed, and plays the user: OK on a dialog, Allow on a permission request.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * One thread means bridge calls run in file order and never on the main looper's thread; each
     * submit is followed by get(), so the test blocks until the call ends before reporting.
     */
    private final ExecutorService unityThread = Executors.newSingleThreadExecutor();
    private GameActivity activity;
    /**
     * Index of the next unprinted log entry under the Unity tag; logs only grow, so entries before
     * it were already printed.
     */
    private int unitySeen;
    private int sdkSeen;
    /**
     * The last toast, dialog, notification and permission request already handled, compared by
     * identity so that an unchanged "latest" object is not handled twice.
     */
    private Toast toastSeen;
    private AlertDialog dialogSeen;
    private Notification notificationSeen;
    private ShadowActivity.PermissionsRequest requestSeen;

    @Test
    public void play() throws Exception {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID, so code that reads the device id gets the same non-empty value on
        // every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c21d0e84b7a");
        // setup() takes the activity through create, start and resume, so the bridge read next is
        // the one that the started activity holds.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        UnityBridgeBase bridge = GameActivity.getBridge();
        NortaLorImp.instance().initImp(activity, "debug");
        System.out.println("== GameActivity started");
        report();

        // Counts only "event" and "user" lines, the posts that waitForAnswers expects answers for;
        // two event lines plus one user and one super line give 3.
        int posts = 0;
        // The file path comes from -Dmessages; if the property is unset, Paths.get gets null and
        // throws before any line runs.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("messages")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            System.out.println("> " + line);
            // Splits at the first space only, so the JSON keeps its own spaces; "account 42" gives
            // command "account" and rest "42", and a bare "call" gives rest "".
            String[] parts = line.split(" ", 2);
            String rest = parts.length > 1 ? parts[1] : "";
            switch (parts[0]) {
                case "call":
                    // The lambda returns null so that it is a Callable, which may throw the
                    // checked JSONException; get() then rethrows any failure wrapped in
                    // ExecutionException and stops the run.
                    unityThread.submit(() -> { bridge.call(new JSONObject(rest)); return null; }).get();
                    break;
                case "invoke":
                    System.out.println("  returned: " + unityThread.submit(() -> bridge.invoke(new JSONObject(rest))).get());
                    break;
                case "event":
                    // "event level_up {...}" splits into the name "level_up" and its JSON; a line
                    // with no JSON after the name has no event[1] and throws.
                    String[] event = rest.split(" ", 2);
                    NortaLorImp.instance().eventImp(event[0], new JSONObject(event[1]));
                    posts++;
                    break;
                case "user":
                    NortaLorImp.instance().setUserPropertyImp(new JSONObject(rest));
                    posts++;
                    break;
                case "super":
                    NortaLorImp.instance().setSuperPropertyApi(new JSONObject(rest));
                    break;
                case "account":
                    NortaLorImp.instance().setAccountIdImp(rest);
                    break;
                case "role":
                    NortaLorImp.instance().setRoleIdImp(rest);
                    break;
                default:
                    System.out.println("  unknown line");
            }
            report();
        }
        // Shutting the executor down lets its non-daemon thread end once the queue is empty.
        waitForAnswers(posts);
        unityThread.shutdown();
    }

    /** Runs the UI thread's work, prints what Unity and the screen got, and answers as the user. */
    private void report() {
        // Robolectric holds posted main-looper tasks until idle() runs them, so runOnUiThread work
        // and dialog or toast display only take effect here.
        shadowOf(getMainLooper()).idle();
        List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag(UnityPlayer.LOG_TAG);
        // Starts from the stored index, so only entries logged since the last pass are printed.
        for (; unitySeen < unity.size(); unitySeen++) {
            System.out.println("  Unity received: " + unity.get(unitySeen).msg);
        }
        List<ShadowLog.LogItem> sdk = ShadowLog.getLogsForTag(JuHeSdk.LOG_TAG);
        for (; sdkSeen < sdk.size(); sdkSeen++) {
            System.out.println("  JuHe SDK got: " + sdk.get(sdkSeen).msg);
        }
        if (ShadowToast.getLatestToast() != toastSeen) {
            toastSeen = ShadowToast.getLatestToast();
            System.out.println("  toast shown: " + ShadowToast.getTextOfLatestToast());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog != dialogSeen) {
            dialogSeen = dialog;
            ShadowAlertDialog shown = shadowOf(dialog);
            System.out.println("  dialog shown: " + shown.getTitle() + " / " + shown.getMessage()
                    + (dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == 0 ? " [OK] [Cancel]" : " [OK]"));
            System.out.println("  user taps OK");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Clicking OK can open another dialog or request a permission; the recursion ends once
            // a pass finds nothing new, since dialogSeen now holds this dialog.
            report();
        }
        // Robolectric only records permission requests, so the grant is delivered here by calling
        // onRequestPermissionsResult with every permission marked granted.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != requestSeen) {
            requestSeen = request;
            System.out.println("  permission asked: " + String.join(", ", request.requestedPermissions) + "; user allows");
            int[] granted = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            report();
        }
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (n != notificationSeen) {
                notificationSeen = n;
                // Reads the title, text and progress extras; getInt gives 0 when a progress extra
                // is absent, so a notification with no progress prints "progress 0/0".
                System.out.println("  notification shown: " + n.extras.get(Notification.EXTRA_TITLE) + " / "
                        + n.extras.get(Notification.EXTRA_TEXT) + " progress " + n.extras.getInt(Notification.EXTRA_PROGRESS)
                        + "/" + n.extras.getInt(Notification.EXTRA_PROGRESS_MAX) + " (channel " + n.getChannelId() + ")");
            }
        }
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // printed once; isFinishing shows whether the activity called finish when it started the
        // new one.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null && started.getComponent() != null) {
            System.out.println("  activity started: " + started.getComponent().getClassName()
                    + " (flags 0x" + Integer.toHexString(started.getFlags()) + "); this one finishing: " + activity.isFinishing());
        }
    }

    private void waitForAnswers(int posts) throws InterruptedException {
        // Gives the analytics answers up to 15 seconds, checked every 100 ms; with posts at 0 the
        // loop never runs and the summary reads "0 of 0".
        long end = System.currentTimeMillis() + 15000;
        int answered = 0;
        while (answered < posts && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            // The count is rebuilt from the whole log on each pass, so it equals the number of
            // "answer = " lines under the "NortaLor" tag logged so far; if 2 of 3 arrive before
            // the deadline, the summary reads "2 of 3".
            answered = 0;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NortaLor")) {
                if (item.msg.startsWith("answer = ")) {
                    answered++;
                    System.out.println("  analytics server " + item.msg);
                }
            }
        }
        System.out.println("== " + answered + " of " + posts + " analytics posts answered");
    }
}
