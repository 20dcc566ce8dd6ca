/*
 * Stand-in for the JuHe SDK's init callback (the SDK can't be had here).
 */
package com.gartavia.callback;

public interface OnInitCallBack {
    void onInitSuccess(String msg);

    void onInitFailed(String msg);
}
