/*
 * Stand-in for the JuHe SDK's payment callback (the SDK can't be had here).
 */
package com.gartavia.callback;

public interface OnPayCallBack {
    void onPayFailed(String code, String msg, String result);

    void onPaySuccess(String msg);
}
