/*
 * Sends a request to build a chat group for a set of roles in one game and, on success, refreshes
 * that game's group members when the locally stored game entry has chat enabled. The gameId given
 * to the constructor is kept so onNetEnd can look the game up after the reply.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.storage.GameStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 群接口，
 *
 */
public class BuildSelfGroup extends BaseNetScene {
	private Map<String, Object> params = new HashMap<String, Object>();
	private int gameId = 0;
	
	//cmd=/game/buildselfgroup
	//userId	long	是	用户ID
	//gameId	int	是	游戏ID
	//roleId	long	是	建群的角色ID
	//roleIds	string	是	角色ID数组，格式为json,如[8245254, 1574366]
	//groupId	long	是	聊天群ID
	public BuildSelfGroup(long userId, int gameId, long roleId, String roleIds, long groupId){
		params.put("userId", userId);
		params.put("gameId", gameId);
		params.put("roleId", roleId);
		params.put("roleIds", roleIds);
		params.put("groupId", groupId);
		this.gameId = gameId;
	}

	@Override
	protected String getSceneCmd() {
		return "/game/buildselfgroup";
	}

	@Override
	protected Map<String, Object> getRequestParams() {
		return params;
	}

	@Override
	protected int onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data) {
		GameItem item = GameStorage.getInstance().getItemByGameId(gameId);
  	   	// The member refresh is skipped on any error, when the game is not found in GameStorage,
  	   	// or when its f_chat flag is off.
  	   	if (0 == errCode && 0 == errSubCode && item != null && item.f_chat) {
  	   		// The follow-up scene is handed to SceneCenter to send rather than run inline here.
  	   		GetGroupMemberScene getGroupMemberScene = new GetGroupMemberScene(item.f_gameId, false, false);
			SceneCenter.getInstance().send(getGroupMemberScene);
  	   	}
		return 0;
	}
}
