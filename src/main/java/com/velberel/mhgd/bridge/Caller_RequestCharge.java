/*
 * Turns Unity's charge request into a payment through the JuHe SDK and reports the outcome back to
 * Unity. The incoming JSON is copied field by field into a JuHePayInfo, then handed to doJuHePay.
 * The same JSON object, with a "code" result added, becomes the reply. Because "method" is never
 * changed, Unity receives the reply under the method name it used for the request.
 */
package com.velberel.mhgd.bridge;

import android.util.Log;

import com.gartavia.callback.OnPayCallBack;
import com.gartavia.juhesdk.JuHeSdk;
import com.gartavia.utils.JuHePayInfo;
import com.velberel.mhgd.bridge.interfaces.BridgeComponent;
import com.velberel.mhgd.bridge.interfaces.IBridgeCaller;

import org.json.JSONException;
import org.json.JSONObject;

public class Caller_RequestCharge extends BridgeComponent implements IBridgeCaller {

    /**
     * Every field is read with getString. org.json also accepts numbers here, turning a price such
     * as 6 into the text "6".
     */
    @Override
    public void execute(final JSONObject json) {
        JuHePayInfo payInfo = new JuHePayInfo();
        try {
            payInfo.setProductName(json.getString("productName"));
            payInfo.setProductId(json.getString("productId"));
            payInfo.setCpOrderId(json.getString("cpOrderId"));
            payInfo.setProductDesc(json.getString("productDesc"));
            payInfo.setProductPrice(json.getString("productPrice"));
            payInfo.setProductNumber(json.getString("productNumber"));
            payInfo.setExtra(json.getString("extra"));
            payInfo.setRoleId(json.getString("roleId"));
            payInfo.setRoleName(json.getString("roleName"));
            payInfo.setRoleLevel(json.getString("roleLevel"));
            payInfo.setServerId(json.getString("serverId"));
            payInfo.setServerName(json.getString("serverName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        /* 支付 */
        JuHeSdk.getInstance().doJuHePay(payInfo, new OnPayCallBack() {
            @Override
            public void onPayFailed(String code, String msg, String result) {
                // The SDK's code, message and result are only logged; Unity sees nothing but the
                // numeric "code".
                Log.d("kxd", "failed, errorcode = " + code + ", errorMsg = " + msg);

                try {
                    // 1 marks failure here, and 0 marks success in onPaySuccess.
                    json.put("code", 1); //0代表成功 1 表示失败

                    notifyUnity(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPaySuccess(String msg) {
                Log.d("kxd", "Demo pay success , msg = " + msg);

                try {
                    json.put("code", 0);

                    notifyUnity(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
