/*
 * Reports a newly created character to the JuHe SDK using role data sent from Unity. Eleven
 * capitalized keys are read into one JuHeGameData. That object is submitted twice: first as role
 * creation, then as role login. If any key is missing, getString throws before either submission,
 * so nothing is sent.
 */
package com.velberel.mhgd.bridge;

import com.gartavia.juhesdk.JuHeSdk;
import com.gartavia.utils.JuHeConstants;
import com.gartavia.utils.JuHeGameData;
import com.velberel.mhgd.bridge.interfaces.BridgeComponent;
import com.velberel.mhgd.bridge.interfaces.IBridgeCaller;

import org.json.JSONException;
import org.json.JSONObject;

public class Caller_RequestCreateRole extends BridgeComponent implements IBridgeCaller {
	/**
	 * Submitting the same gamedata with JUHE_DATA_ROLE_LOGIN right after the create event counts a
	 * fresh character as entering the game too, so Unity does not need to send a separate
	 * enter-game call.
	 */
	@Override
	public void execute(JSONObject json) {
		try {
			String roleCreateTime = json.getString("RoleCreateTime");
			String roleId = json.getString("RoleId");
			String roleLevel = json.getString("RoleLevel");
			String roleName = json.getString("RoleName");
			String serverId = json.getString("ServerId");
			String serverName = json.getString("ServerName");
			String roleVip = json.getString("RoleVip");
			String rolePower = json.getString("RolePower");
			String roleParty = json.getString("RoleParty");
			String roleBalance = json.getString("RoleBalance");
			String roleReincarnation = json.getString("RoleReincarnation");
			JuHeGameData gamedata = new JuHeGameData();
			gamedata.setRoleCreateTime(roleCreateTime);
			gamedata.setRoleId(roleId);
			gamedata.setRoleLevel(roleLevel);
			gamedata.setRoleName(roleName);
			gamedata.setServerId(serverId);
			gamedata.setServerName(serverName);
			gamedata.setRoleVip(roleVip);
			gamedata.setRolePower(rolePower);
			gamedata.setRoleParty(roleParty);
			gamedata.setRoleBalance(roleBalance);
			gamedata.setRoleReincarnation(roleReincarnation);
			// Extended info is set to null on purpose and is not taken from the JSON.
			gamedata.setExtendInfo(null);

			JuHeSdk.getInstance().doJuHeSubmitGameData(
					gamedata,
					JuHeConstants.JUHE_DATA_CREATE_ROLE);

			JuHeSdk.getInstance().doJuHeSubmitGameData(
					gamedata,
					JuHeConstants.JUHE_DATA_ROLE_LOGIN);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
