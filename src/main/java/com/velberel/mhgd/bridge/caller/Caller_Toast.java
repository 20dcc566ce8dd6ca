/*
 * Bridge caller that reads the text on the calling thread and shows the toast on the UI thread;
 * Unity gets no answer.
 */
package com.velberel.mhgd.bridge.caller;

import android.widget.Toast;

import com.velberel.mhgd.bridge.interfaces.BridgeComponent;
import com.velberel.mhgd.bridge.interfaces.IBridgeCaller;

import org.json.JSONObject;

/**
 * Shows the JSON's "content" as a short toast.
 */
public class Caller_Toast extends BridgeComponent implements IBridgeCaller {

    @Override
    public void execute(JSONObject obj) {
        // A missing "content" key shows an empty toast rather than failing.
        final String content = obj.optString("content");
        // Unity calls arrive off the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
