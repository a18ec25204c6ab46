/*
 * STAND-IN for the Facebook Android SDK's sign-in and Graph/dialog client (sign-in services are
 * not rebuilt here). It answers from its own data file, facebook-data.json beside it (on the
 * classpath): "me" is the signed-in account (none: sign-in is cancelled), "friends" its friends,
 * "pages" the like counts of pages. Sign-in, dialogs and posts complete at once with ids it makes.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onError(String message);

		void onCancel();
	}

	private static final String TAG = "Facebook";
	private static final AtomicInteger ids = new AtomicInteger(1000);
	private static String resPackageName;

	private final String appId;
	private String accessToken;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public static void setResPackageName(String name) {
		resPackageName = name;
	}

	private static JSONObject data() throws IOException {
		InputStream in = Facebook.class.getResourceAsStream("/facebook-data.json");
		if (in == null) {
			throw new IOException("facebook-data.json not on the classpath");
		}
		try {
			return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		} catch (JSONException e) {
			throw new IOException(e.getMessage());
		} finally {
			in.close();
		}
	}

	/**
	 * Signs the data file's account in at once; with no account there, the sign-in is cancelled.
	 */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		try {
			if (!data().has("me")) {
				listener.onCancel();
				return;
			}
		} catch (IOException e) {
			listener.onError(e.getMessage());
			return;
		}
		accessToken = "token-" + UUID.randomUUID();
		Log.d(TAG, "app " + appId + " signed in (" + resPackageName + ")");
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	/**
	 * Only logs. The real callback finishes a pending sign-in, which here already completed in
	 * authorize.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "authorizeCallback " + requestCode + " " + resultCode);
	}

	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * "me", "me/friends" ({"data": [...]}) or a page id ({"id", "likes"}).
	 */
	public String request(String graphPath) throws IOException {
		JSONObject data = data();
		try {
			if ("me".equals(graphPath)) {
				return data.getJSONObject("me").toString();
			}
			if ("me/friends".equals(graphPath)) {
				return new JSONObject().put("data", data.getJSONArray("friends")).toString();
			}
			JSONObject page = data.getJSONObject("pages").optJSONObject(graphPath);
			if (page == null) {
				throw new IOException("unknown object " + graphPath);
			}
			return new JSONObject().put("id", graphPath).put("likes", page.getInt("likes")).toString();
		} catch (JSONException e) {
			throw new IOException(e.getMessage());
		}
	}

	/**
	 * "apprequests" answers a new request id, "feed" a new post id.
	 */
	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		Log.d(TAG, "dialog " + action + " " + parameters);
		Bundle values = new Bundle();
		if ("apprequests".equals(action)) {
			values.putString("request", "req_" + ids.incrementAndGet());
			values.putString("to", parameters.getString("to"));
		} else if ("feed".equals(action)) {
			try {
				values.putString("post_id", data().getJSONObject("me").getString("id") + "_" + ids.incrementAndGet());
			} catch (Exception e) {
				listener.onError(e.getMessage());
				return;
			}
		} else {
			listener.onError("unknown dialog " + action);
			return;
		}
		listener.onComplete(values);
	}
}
