/*
 * Stand-in for the JuHe SDK's sign-in callback (the SDK can't be had here).
 */
package com.gartavia.callback;

import com.gartavia.utils.JuHeUserInfo;

public interface OnLoginCallBack {
    void onLoginFailed(String code, String msg, String result);

    void onLoginSuccess(JuHeUserInfo info);

    void onLogoutSuccess(String msg);
}
