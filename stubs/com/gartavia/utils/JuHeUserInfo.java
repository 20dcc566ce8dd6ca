/*
 * Stand-in for the JuHe SDK's signed-in account (the SDK can't be had here).
 */
package com.gartavia.utils;

public class JuHeUserInfo {
    private final String channelId;
    private final String channelName;
    private final String channelUserid;
    private final String code;
    private final String msg;
    private final String nickname;
    private final String token;
    private final String userid;
    private final String username;

    public JuHeUserInfo(String channelId, String channelName, String channelUserid, String code, String msg,
                        String nickname, String token, String userid, String username) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.channelUserid = channelUserid;
        this.code = code;
        this.msg = msg;
        this.nickname = nickname;
        this.token = token;
        this.userid = userid;
        this.username = username;
    }

    public String getChannel_id() { return channelId; }
    public String getChannel_name() { return channelName; }
    public String getChannel_userid() { return channelUserid; }
    public String getCode() { return code; }
    public String getMsg() { return msg; }
    public String getJuhe_nickname() { return nickname; }
    public String getJuhe_token() { return token; }
    public String getJuhe_userid() { return userid; }
    public String getJuhe_username() { return username; }
}
