/*
 * Bridge caller that restarts the game: on the UI thread it starts the package's launch intent,
 * finishes this activity, then kills its own process.
 */
package com.velberel.mhgd.bridge.caller;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import com.velberel.mhgd.bridge.interfaces.BridgeComponent;
import com.velberel.mhgd.bridge.interfaces.IBridgeCaller;

import org.json.JSONObject;

/**
 * Restarts the app: starts its launch activity in a new task and ends this process.
 */
public class Caller_Reboot extends BridgeComponent implements IBridgeCaller {

    @Override
    public void execute(JSONObject obj) {
        final Activity activity = getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                // NEW_TASK with CLEAR_TASK starts the launch activity in a fresh task and drops
                // the current task's activities.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                // Ending the process after the start request means the new activity comes up in a
                // new process, so static state such as GameActivity's bridge starts over.
                Process.killProcess(Process.myPid());
            }
        });
    }
}
