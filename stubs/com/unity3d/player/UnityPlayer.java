/*
 * Stand-in for the Unity engine's player (Unity can't be had here). It only logs each message sent
 * to Unity, under the tag "UnityPlayer", so that what Unity receives can be read.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String LOG_TAG = "UnityPlayer";

    /**
     * Only logs the target object, method and message under "UnityPlayer"; Unity itself would
     * deliver the message to that method on the named GameObject in the running scene.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(LOG_TAG, gameObject + "." + method + " " + message);
    }
}
