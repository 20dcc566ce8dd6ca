/*
 * Stand-in for the JuHe SDK's payment order (the SDK can't be had here): holds the fields the game
 * sets, shown by toString when the stand-in SDK logs a payment.
 */
package com.gartavia.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class JuHePayInfo {
    private final Map<String, String> fields = new LinkedHashMap<>();

    public void setProductName(String value) { fields.put("productName", value); }
    public void setProductId(String value) { fields.put("productId", value); }
    public void setCpOrderId(String value) { fields.put("cpOrderId", value); }
    public void setProductDesc(String value) { fields.put("productDesc", value); }
    public void setProductPrice(String value) { fields.put("productPrice", value); }
    public void setProductNumber(String value) { fields.put("productNumber", value); }
    public void setExtra(String value) { fields.put("extra", value); }
    public void setRoleId(String value) { fields.put("roleId", value); }
    public void setRoleName(String value) { fields.put("roleName", value); }
    public void setRoleLevel(String value) { fields.put("roleLevel", value); }
    public void setServerId(String value) { fields.put("serverId", value); }
    public void setServerName(String value) { fields.put("serverName", value); }

    @Override
    public String toString() {
        return fields.toString();
    }
}
