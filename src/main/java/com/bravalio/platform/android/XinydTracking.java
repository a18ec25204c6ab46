/*
 * Reports a character reaching level 10. It packs the ids, name and extras into a map and passes
 * it to XinydUtils.report under GET_CREATE_TEN.
 */
package com.bravalio.platform.android;

import com.bravalio.platform.android.utility.XinydUtils;

import java.util.HashMap;

/**
 * 统计: game events reported to the platform.
 */
public final class XinydTracking {

	/**
	 * 角色到10级
	 */
	public static void playerLevelTenTracking(String uid, String server_id, String player_id, String player_name, String extras) {
		HashMap<String, String> post = new HashMap<String, String>();
		post.put("uid", uid);
		post.put("server_id", server_id);
		post.put("player_id", player_id);
		post.put("player_name", player_name);
		post.put("extras", extras);
		XinydUtils.report(XinydMid.GET_CREATE_TEN, post);
	}
}
