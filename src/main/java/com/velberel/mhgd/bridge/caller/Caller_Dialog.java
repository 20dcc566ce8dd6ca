/*
 * Bridge caller for a two-button question: the dialog is built on the UI thread, and each button's
 * listener writes its code into the same JSON object Unity sent and sends it back. Unity thus
 * receives its own fields, including "method", plus the answer, and notifyUnity routes the answer
 * to that same method.
 */
package com.velberel.mhgd.bridge.caller;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velberel.mhgd.bridge.interfaces.BridgeComponent;
import com.velberel.mhgd.bridge.interfaces.IBridgeCaller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the user with an OK / Cancel dialog of the JSON's "title" and "content", and answers Unity
 * with its JSON, "code" being 0 for OK and 1 for Cancel.
 */
public class Caller_Dialog extends BridgeComponent implements IBridgeCaller {

    @Override
    public void execute(final JSONObject obj) {
        final String title = obj.optString("title");
        final String content = obj.optString("content");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(getActivity())
                        .setTitle(title)
                        .setMessage(content)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, answer(obj, 0))
                        .setNegativeButton(android.R.string.cancel, answer(obj, 1))
                        .show();
            }
        });
    }

    /**
     * Both listeners hold the request object itself, not a copy, so the code is added to Unity's
     * original JSON; only one button can be tapped, so only one code is written.
     */
    private DialogInterface.OnClickListener answer(final JSONObject obj, final int code) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    obj.put("code", code);
                    notifyUnity(obj);
                } catch (JSONException e) {
                    // A failed put is only printed, and Unity then receives no answer.
                    e.printStackTrace();
                }
            }
        };
    }
}
