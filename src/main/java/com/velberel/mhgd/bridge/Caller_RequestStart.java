/*
 * Builds the start-up payload for Unity. It adds fixed CDN addresses and, once the SDK has
 * initialised, the device IMEI. execute stores the payload and sends it right away only if the
 * bridge's sdkInitSuccess is already true. Otherwise sdkInitedHandle has to be called later for
 * the payload to reach Unity.
 */
package com.velberel.mhgd.bridge;

import com.gartavia.utils.JuHeUtils;
import com.velberel.mhgd.GameActivity;
import com.velberel.mhgd.bridge.caller.Caller_RequestStartBase;

import org.json.JSONException;
import org.json.JSONObject;

public class Caller_RequestStart extends Caller_RequestStartBase {

	/**
	 * Stays null until execute runs. sdkInitedHandle uses it as the sign that a start request is
	 * waiting.
	 */
	private JSONObject _startData;
	private GameActivity _activity;
	
	@Override
	public void execute(JSONObject obj) {
		try {
			obj = getData(obj);
			_activity = getActivity();
			
			// The config and APK addresses are built by adding paths onto the same root text that
			// is sent as "rootURL".
			obj.put("rootURL", "https://cdn.game.example");
			obj.put("configURL", "https://cdn.game.example" + "/config_yx_oss.json");
			obj.put("apkURL", "https://cdn.game.example" + "/android/apk");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		_startData = obj;
		// If the SDK is not ready yet, the payload is kept here and nothing is sent until
		// sdkInitedHandle runs.
		if(getBridge().sdkInitSuccess) {
			sdkInitedHandle();
		}
	}

	public void sdkInitedHandle() {
	    if(_startData == null)
	        return;

		// The IMEI is read when the payload is sent, not when Unity asked. The activity saved in
		// execute is used for it.
		String imei = JuHeUtils.getImei(_activity);
		
		try {
			_startData.put("deviceId", imei);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		notifyUnity(_startData);
	}
}
