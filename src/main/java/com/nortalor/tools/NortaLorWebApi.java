/*
 * Sends analytics JSON as an HTTP POST to the URL in the manifest meta-data and returns the
 * response text through a NortaLorWebResult. Posts run one after another on the single background
 * thread of the shared instance, so the callback also runs on that thread, never on the caller's,
 * and must switch to the UI thread itself if it touches views. The URL is read on the calling
 * thread when the post is queued.
 */
package com.nortalor.tools;

import android.content.Context;
import android.util.Log;

import com.nortalor.interfaces.NortaLorWebResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Posts reports to the analytics server named by the manifest's NORTALOR_URL, one at a time and
 * off the calling thread.
 */
public class NortaLorWebApi {
    public static final String URL_KEY = "NORTALOR_URL";
    private static final String LOG_TAG = "NortaLor";
    /**
     * Created lazily by instance(); every caller shares it and therefore its executor.
     */
    private static NortaLorWebApi api;

    /**
     * One thread, so posts leave in the order they were queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static NortaLorWebApi instance() {
        if (api == null) {
            api = new NortaLorWebApi();
        }
        return api;
    }

    /**
     * Posts the JSON and hands the server's answer to result, or null when the post failed.
     */
    public void doPostAction(Context context, final JSONObject json, final NortaLorWebResult result) {
        // A missing NORTALOR_URL gives null here, which makes new URL throw inside the task, so
        // the callback then receives null.
        final String url = HyAppApis.getMetaData(context, URL_KEY);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String answer = null;
                try {
                    // json is serialized only when the task runs, so changes made to it after
                    // doPostAction returns but before the task starts are sent too.
                    answer = post(url, json.toString());
                } catch (Exception e) {
                    Log.e(LOG_TAG, "post to " + url + " failed", e);
                }
                Log.d(LOG_TAG, "answer = " + answer);
                // Called exactly once per post, with null after any exception, including an HTTP
                // error status or a timeout.
                result.result(answer);
            }
        });
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Ten seconds each for connecting and for reading; a timeout throws and ends as a null
            // answer.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Throws on an error status.
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads until read returns -1 at end of stream, collecting the whole body in
                // memory.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the response declares.
                return answer.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
