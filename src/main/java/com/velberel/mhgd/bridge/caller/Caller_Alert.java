/*
 * Bridge caller for a plain message: title and content are read on the calling thread and the
 * dialog is built on the UI thread, where dialogs must be created. The OK button has no listener,
 * so tapping it only closes the dialog.
 */
package com.velberel.mhgd.bridge.caller;

import android.app.AlertDialog;

import com.velberel.mhgd.bridge.interfaces.BridgeComponent;
import com.velberel.mhgd.bridge.interfaces.IBridgeCaller;

import org.json.JSONObject;

/**
 * Shows the JSON's "title" and "content" in an alert with one OK button; Unity gets no answer.
 */
public class Caller_Alert extends BridgeComponent implements IBridgeCaller {

    @Override
    public void execute(JSONObject obj) {
        // optString turns a missing key into an empty string, so the dialog still shows.
        final String title = obj.optString("title");
        final String content = obj.optString("content");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(getActivity())
                        .setTitle(title)
                        .setMessage(content)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }
}
