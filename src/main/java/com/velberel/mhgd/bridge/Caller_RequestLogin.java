/*
 * Runs the JuHe SDK login for Unity and sends the result back over the bridge. Before logging in,
 * it reads the package id, app id and app secret from juhe_config.xml and passes them to the SDK.
 * One callback object then handles failure, success and logout. The failure and success replies
 * are written into the JSON Unity sent, so they keep Unity's method name. The logout reply is sent
 * on a copy tagged recvLogout.
 */
package com.velberel.mhgd.bridge;

import android.util.Log;
import android.widget.Toast;

import com.gartavia.callback.OnLoginCallBack;
import com.gartavia.juhesdk.JuHeSdk;
import com.gartavia.utils.JuHeUserInfo;
import com.gartavia.utils.JuHeXmlTools;
import com.velberel.mhgd.bridge.caller.Caller_RequestLoginBase;

import org.json.JSONException;
import org.json.JSONObject;

public class Caller_RequestLogin extends Caller_RequestLoginBase {
    /**
     * Takes whatever the base class builds and adds a fixed lowercase "code" value. This key is
     * separate from the capitalized "Code" that the login callbacks write. execute here does not
     * call getData; it goes straight to login.
     */
    @Override
    protected JSONObject getData(JSONObject json) {
        json = super.getData(json);

        try {
            json.put("code", "alpha code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void execute(JSONObject obj) {
        login(obj);
    }

    /**
     * All three values are read through the SDK's current activity and are set on the SDK just
     * before the login request.
     */
    private void login(final JSONObject json) {
        String name = JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance().getCurrentActivity(),
                "juhe_config.xml", "JuHe_Package_Id");
        String appid = JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance().getCurrentActivity(),
                "juhe_config.xml", "JuHe_AppId");
        String appkey = JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance().getCurrentActivity(),
                "juhe_config.xml", "JuHe_AppSecret");
        JuHeSdk.getInstance().doJuHeSetNewParams(name, appid, appkey);
        // Every callback writes into the same captured json. Keys added by an earlier reply
        // therefore stay in later ones: after a success, a later failure reply still carries the
        // token and user fields.
        JuHeSdk.getInstance().doJuHeLogin(new OnLoginCallBack() {

            @Override
            public void onLoginFailed(String code, String msg, String result) {
                Log.d("kxd", "onLoginFailed, errorCode = " + code
                        + ", errorMsg = " + msg);
                try {
                    // A failure reply carries only the SDK's Code and Msg. The result argument is
                    // logged nowhere and is not forwarded.
                    json.put("Code", code);
                    json.put("Msg", msg);
                    notifyUnity(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoginSuccess(JuHeUserInfo info) {
                Log.d("kxd", "Demo login result , getChannel_id = "
                        + info.getChannel_id());
                Log.d("kxd", "Demo login result , getChannel_name = "
                        + info.getChannel_name());
                Log.d("kxd", "Demo login result , getChannel_userid = "
                        + info.getChannel_userid());
                Log.d("kxd", "Demo login result , getCode = " + info.getCode());
                Log.d("kxd", "Demo login result , getMsg = " + info.getMsg());
                Log.d("kxd", "Demo login result , getJuhe_nickname = "
                        + info.getJuhe_nickname());
                Log.d("kxd", "Demo login result , getJuhe_userid = "
                        + info.getJuhe_userid());
                Log.d("kxd", "Demo login result , getJuhe_username = "
                        + info.getJuhe_username());
                // A short toast is shown on the screen before the data is sent to Unity.
                Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();

                try {
                    // The JuHe user id is sent as "open_id", and the token is sent but never
                    // logged. The other keys mirror the JuHeUserInfo getters.
                    json.put("Channel_id", info.getChannel_id());
                    json.put("Channel_name", info.getChannel_name());
                    json.put("Channel_userid", info.getChannel_userid());
                    json.put("Code", info.getCode());
                    json.put("Msg", info.getMsg());
                    json.put("nickname", info.getJuhe_nickname());
                    json.put("token", info.getJuhe_token());
                    json.put("open_id", info.getJuhe_userid());
                    json.put("username", info.getJuhe_username());

                    notifyUnity(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLogoutSuccess(String msg) {
                Log.d("kxd", "onLogoutSuccess, msg = " + msg);
                try {
                    // A copy goes out as recvLogout, so later login replies keep Unity's method.
                    notifyUnity(new JSONObject(json.toString()).put("method", BridgeMethod.RECV_LOGOUT));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
