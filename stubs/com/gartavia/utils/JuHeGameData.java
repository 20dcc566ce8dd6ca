/*
 * Stand-in for the JuHe SDK's role report (the SDK can't be had here): holds the fields the game
 * sets, shown by toString when the stand-in SDK logs a report.
 */
package com.gartavia.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class JuHeGameData {
    private final Map<String, String> fields = new LinkedHashMap<>();

    public void setRoleCreateTime(String value) { fields.put("roleCreateTime", value); }
    public void setRoleId(String value) { fields.put("roleId", value); }
    public void setRoleLevel(String value) { fields.put("roleLevel", value); }
    public void setRoleName(String value) { fields.put("roleName", value); }
    public void setServerId(String value) { fields.put("serverId", value); }
    public void setServerName(String value) { fields.put("serverName", value); }
    public void setRoleVip(String value) { fields.put("roleVip", value); }
    public void setRolePower(String value) { fields.put("rolePower", value); }
    public void setRoleParty(String value) { fields.put("roleParty", value); }
    public void setRoleBalance(String value) { fields.put("roleBalance", value); }
    public void setRoleReincarnation(String value) { fields.put("roleReincarnation", value); }
    public void setExtendInfo(String value) { fields.put("extendInfo", value); }

    @Override
    public String toString() {
        return fields.toString();
    }
}
