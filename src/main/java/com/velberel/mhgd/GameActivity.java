/*
 * Activity that owns the Unity bridge: onCreate builds a UnityBridge and stores it in a static
 * field, and every lifecycle, intent, result, permission and state callback is passed on to it.
 * Callbacks on the way up (create, start, resume, restart) call super first and then the bridge;
 * pause, stop, destroy and back call the bridge first, so bridge code still runs before Android
 * changes the activity's state. Other classes and the tests reach the bridge through getBridge().
 */
package com.velberel.mhgd;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velberel.mhgd.bridge.UnityBridge;
import com.velberel.mhgd.bridge.UnityBridgeBase;

/**
 * The launcher activity that hosts the game. It creates the bridge Unity talks to and hands each
 * Activity callback on to it.
 */
public class GameActivity extends Activity {
    /**
     * Static, so it is reachable without an activity reference; it is null until the first
     * onCreate, and each onCreate replaces it with a bridge for the new activity.
     */
    private static UnityBridgeBase _bridge;

    public static UnityBridgeBase getBridge() {
        return _bridge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must happen before any other callback, since every override below dereferences _bridge.
        _bridge = new UnityBridge(this);
        _bridge.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        _bridge.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        _bridge.onResume();
    }

    @Override
    protected void onPause() {
        _bridge.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        _bridge.onStop();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        _bridge.onRestart();
    }

    @Override
    protected void onDestroy() {
        _bridge.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        _bridge.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        _bridge.onBackPressed();
        // super runs after the bridge, so the activity's default back handling, finishing it,
        // still takes place.
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        _bridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        _bridge.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        _bridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        _bridge.onSaveInstanceState(outState);
    }
}
