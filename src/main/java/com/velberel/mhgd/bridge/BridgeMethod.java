/*
 * Holds the text names carried in the "method" field of bridge JSON, plus two small sets of
 * integer codes. UnityBridgeBase tags each component with one of these names and picks the
 * component whose tag equals the incoming "method". Some callers overwrite "method" with one of
 * these names before replying, so Unity can tell which reply arrived.
 */
package com.velberel.mhgd.bridge;

public class BridgeMethod {
    // invoke:request
    public static final String REQUEST_ENTERGAME = "requestEnterGame";
    public static final String REQUEST_LEVELUP = "requestLevelUp";
    public static final String REQUEST_CREATEROLE = "requestCreateRole";
    public static final String REQUEST_CHARGE = "requestCharge";
    public static final String REQUEST_PERMISSION = "requestPermission";
    public static final String REQUEST_LOGIN_TYPES = "requestLoginTypes";
    public static final String REQUEST_START = "requestStart"; // 请求启动游戏
    public static final String REQUEST_DOWNLOAD_PROGRESS = "requestAppDownloadProcess"; // 下载apk进度
    /**
     * Unity sends this value as "dialog", and the constructor in UnityBridgeBase registers
     * Caller_Dialog under it.
     */
    public static final String REQUEST_DIALOG = "dialog";
    public static final String REQUEST_INSTALL = "requestInstaller";
    public static final String REQUEST_LOGIN = "requestLogin";
    /**
     * Caller_Logout puts this name into "method" before it sends the payload back to Unity.
     */
    public static final String START_LOGIN = "startLogin";
    /**
     * The logout callback inside Caller_RequestLogin sends a copy of the login payload tagged with
     * this name.
     */
    public static final String RECV_LOGOUT = "recvLogout"; // 切换账号退出登陆

    // invoke:call
    public static final String CALL_TOAST = "toast";
    public static final String CALL_ALERT = "alert";
    public static final String CALL_REBOOT = "reboot";
    public static final String CALL_DOWNLOAD_PROGRESS = "callAppDownloadProcess"; // 显示下载apk进度
    public static final String CALL_LOAD_VIDEO = "loadvideo";
    public static final String CALL_POSTEVENT = "postevent";
    public static final String CALL_LOGOUT = "logout";
    public static final String CALL_SHOW_VIDEO = "showvideo";

    // invoker
    public static final String INVOKE_NETWORK_STATUS = "getNetStatus";
    public static final String INVOKE_GET_BUILD_CONFIG = "getBuildConfig"; // 构建的配置

    // 内部代码
    public static final int CODE_REQUEST_UNITY_PERMISSION = 0; //请求权限
    /**
     * These request codes are separate from the method names and never travel in the "method"
     * field.
     */
    public static final int CODE_REQUEST_INSTALL_PERMISSION = 1; //请求安装app权限

    /**
     * One and zero select the download path; only these two values are defined here.
     */
    public static final int DOWNLOAD_BY_ANDROID = 1; // java端直接下载apk
    public static final int DOWNLOAD_BY_UNITY = 0; // unity端下载

}
