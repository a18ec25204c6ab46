package com.bravalio.platform.android.model;

import android.util.Log;

import org.json.JSONObject;

/**
 * 平台用户
 */
public class XinydUser {

	private String userId = "";
	private String userName = "";
	private String token = "";

	public XinydUser() {
	}

	/**
	 * Reads uid, username and token from a login answer of the platform.
	 */
	public XinydUser(JSONObject jo) {
		// Absent fields read as "", so a user built from an incomplete answer has an empty uid,
		// not a null one.
		userId = jo.optString("uid");
		userName = jo.optString("username");
		token = jo.optString("token");
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * 显示用户信息
	 */
	public void show() {
		Log.i("XinydUser", "uid:" + userId + ",username:" + userName + ",token:" + token);
	}
}
