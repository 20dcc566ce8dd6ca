/*
 * Shows a notification with an APK download percentage, driven by repeated calls that carry
 * "loaded" and "total" byte counts. A single notification builder is created on the first call and
 * reused for every later call. A notification is posted only when the whole-number percent
 * changes.
 */
package com.velberel.mhgd.bridge;

import android.support.v4.app.NotificationCompat;

import com.velberel.mhgd.bridge.interfaces.BridgeComponent;
import com.velberel.mhgd.bridge.interfaces.IBridgeCaller;
import com.velberel.mhgd.net.NotificationUtils;

import org.json.JSONObject;

/* 在通知栏显示apk下载进度 */
public class Caller_DownloadApkProgress extends BridgeComponent implements IBridgeCaller {

    private NotificationCompat.Builder _builder;
    /**
     * Holds the last percent that was posted. Because it starts at 0, a first call that also works
     * out to 0 posts nothing.
     */
    private long _ratio = 0;

    @Override
    public void execute(JSONObject obj) {
        try {
            long loaded = obj.getLong("loaded");
            long total = obj.getLong("total");

            if(_builder == null)
                _builder = NotificationUtils.getProgressNotification(getActivity());
            // Example: loaded 512 and total 2048 give 0.25 × 100 = 25. If total is 0, float
            // division gives NaN or Infinity, and the int cast turns these into 0 or
            // Integer.MAX_VALUE.
            int ratio = (int)((float)loaded / total * 100f);

            // Skipping repeated percents keeps a burst of small progress calls from reposting the
            // same notification.
            if( _ratio != ratio) {
                _builder.setProgress(100, ratio, false)
                        .setContentText("Loaded:" + ratio + "%");
                NotificationUtils.notify(_builder.build());
                _ratio = ratio;
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
}
