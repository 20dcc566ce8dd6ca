/*
 * Tracks connectivity as an int status (0 for no network, 1 for a non-wifi transport, 3 for wifi)
 * and sends each change to Unity as "OnNetworkChanged". awake keeps the activity and bridge, then
 * a WatcherHigh registers a ConnectivityManager callback for cellular, wifi, bluetooth, ethernet
 * and VPN networks and sets the status at once from the active network. Callbacks go through
 * set_status, which is synchronized and drops repeated values, so Unity hears only real changes.
 * status() reads the field without that lock.
 */
package com.velberel.mhgd.bridge.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.util.Log;

import com.velberel.mhgd.GameActivity;
import com.velberel.mhgd.bridge.BridgeMethod;
import com.velberel.mhgd.bridge.UnityBridgeBase;
import com.velberel.mhgd.bridge.interfaces.IBridgeComponent;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWatcher implements IBridgeComponent {

    /**
     * Status value for a live network whose capabilities do not report wifi transport.
     */
    private static final int CONNECT = 1;
    private static final int WIFI = 2;

    private String _tag;
    /**
     * Stays 0 until awake runs its first check.
     */
    private int _status = 0;
    private GameActivity _activity;
    private UnityBridgeBase _bridge;


    @Override
    public void awake(UnityBridgeBase bridge) {
        _activity = bridge.getActivity();
        _bridge = bridge;
        new WatcherHigh().awake(this);
        Log.d("NetWatch", "high");
    }

    @Override
    public void setTag(String val) {
        _tag = val;
    }

    @Override
    public String getTag() {
        return _tag;
    }

    @Override
    public Boolean compareTag(String val) {
        return (val != null && val.equals(_tag));
    }

    public int status() {
        return _status;
    }

    /**
     * An equal value returns early, so a capabilities update that keeps the same transport sends
     * nothing; a change sends the decimal string, for example "3" for wifi.
     */
    private synchronized void set_status(final int val) {
        if (_status == val)
            return;
        _status = val;
        String msg = Integer.toString(val);
        GameActivity.getBridge().unitySendMessage("OnNetworkChanged", msg);
    }

    private void toast(String msg) {
        JSONObject data = new JSONObject();
        try {
            data.put("method", BridgeMethod.CALL_TOAST);
            data.put("content", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        _bridge.call(data);
    }

    @Override
    public void dispose() {
        // nothing
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static class WatcherHigh extends ConnectivityManager.NetworkCallback {

        private NetWatcher _host;

        /**
         * Needs the host's _activity, so NetWatcher.awake assigns it before calling this.
         */
        private void awake(NetWatcher host) {
            _host = host;
            ConnectivityManager conn = (ConnectivityManager) _host._activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                    .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                    .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                    .build();
            conn.registerNetworkCallback(request, this);
            Network network = conn.getActiveNetwork();
            // Sets the status right after registering instead of waiting for a callback; with no
            // active network this passes null and the status becomes 0.
            onCapabilitiesChanged(network, network == null ? null : conn.getNetworkCapabilities(network));
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            // 0: no network, 3: wifi, CONNECT: other transport
            _host.set_status((network == null ? 0 : (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? 3 : CONNECT)));
        }

        @Override
        public void onLost(Network network) {
            // Another network may still be up, so the status follows the active one, if any.
            ConnectivityManager conn = (ConnectivityManager) _host._activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            Network active = conn.getActiveNetwork();
            // If the lost network is the active one, null is passed and the status drops to 0;
            // otherwise the status follows the capabilities of the network that is still active.
            onCapabilitiesChanged(network.equals(active) ? null : active, active == null ? null : conn.getNetworkCapabilities(active));
        }
    }
}
