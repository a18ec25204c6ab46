/*
 * Wraps a Facebook SDK object and the platform's API behind one lazily created singleton. Each
 * operation either opens a Facebook dialog on Constant.activity or starts a worker thread that
 * talks to Facebook and to the platform through platform(). Results are reported as a
 * XinydResponse through answer(), which posts to the main looper, so listeners run on the UI
 * thread. The bind and unbound-friends listeners are fields set beforehand, while the other
 * operations take their listener per call. onActivityResult must receive activity results for an
 * authorize to complete.
 */
package com.bravalio.platform.android.fb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.android.Facebook;
import com.bravalio.platform.android.Constant;
import com.bravalio.platform.android.XinydMid;
import com.bravalio.platform.android.XinydResponse;
import com.bravalio.platform.android.XinydResponse.FacebookErrorCode;
import com.bravalio.platform.android.fb.FacebookInterface.InviteCompleteListener;
import com.bravalio.platform.android.fb.FacebookInterface.OnBindCompleteListener;
import com.bravalio.platform.android.fb.FacebookInterface.OnPublicCompleteListener;
import com.bravalio.platform.android.fb.FacebookInterface.OnUnbindFriendListener;
import com.bravalio.platform.android.utility.XinydUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook功能: sign-in, bind, friends, invites, shares and page likes, against Facebook and the
 * platform. Network work runs on worker threads; listeners are answered on the UI thread.
 */
public class FacebookFunction {

	/** login() types */
	public static final int TYPE_LOGIN = 0;
	public static final int TYPE_BIND = 1;

	/** The platform's error_code for a Facebook account already bound to another uid. */
	private static final int PLATFORM_TP_USER_BOUND = 3;

	/**
	 * Scopes requested at authorize: the public profile, and the friend list that getUnbindFriends
	 * reads.
	 */
	private static final String[] PERMISSIONS = { "public_profile", "user_friends" };

	private static FacebookFunction instance;

	private final Facebook mFacebook;
	/**
	 * Bound to the main looper, so answer() delivers on the UI thread whichever thread calls it.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnBindCompleteListener mBindListener;
	private OnUnbindFriendListener mUnbindFriendListener;

	private FacebookFunction(Context context) {
		mFacebook = new Facebook(Constant.fbAppID);
	}

	/**
	 * Synchronized so two threads cannot both create the instance. Once it exists, the context of
	 * later calls is ignored.
	 */
	public static synchronized FacebookFunction getInstance(Context context) {
		if (instance == null) {
			instance = new FacebookFunction(context);
		}
		return instance;
	}

	/**
	 * The instance, or null before getInstance(Context) made it.
	 */
	public static FacebookFunction getInstance() {
		return instance;
	}

	public void setBindListener(OnBindCompleteListener listener) {
		mBindListener = listener;
	}

	public void setUnbindFriendListener(OnUnbindFriendListener listener) {
		mUnbindFriendListener = listener;
	}

	private void answer(final OnPublicCompleteListener listener, int code, String msg, String extras) {
		// A null listener means the result is dropped.
		if (listener == null) {
			return;
		}
		// The response is built on the calling thread; only the callback itself runs on the main
		// thread.
		final XinydResponse response = new XinydResponse(code, msg, extras);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
	}

	private static JSONObject platform(String api, HashMap<String, String> post) throws IOException, JSONException {
		// Adds game_id to the caller's map in place. An answer that is not JSON throws
		// JSONException to the caller.
		post.put("game_id", String.valueOf(Constant.gameID));
		return new JSONObject(XinydUtils.makeRequest(Constant.platformURL, post, XinydMid.mid(api)));
	}

	/**
	 * Signs in with Facebook. TYPE_LOGIN answers listener with the account ({id, name,
	 * access_token}); TYPE_BIND binds the account to the current user and answers the bind
	 * listener.
	 */
	public void login(final OnPublicCompleteListener listener, final int type) {
		// For TYPE_BIND the listener argument is ignored. Failures go to the bind listener held at
		// this moment, while bind() reads mBindListener again when it answers.
		final OnPublicCompleteListener target = type == TYPE_BIND ? mBindListener : listener;
		mFacebook.authorize(Constant.activity, PERMISSIONS, new Facebook.DialogListener() {
			@Override
			public void onComplete(final Bundle values) {
				new Thread() {
					@Override
					public void run() {
						try {
							// The "me" request runs off the UI thread. The authorize token is
							// added to its JSON, giving the account the token that the platform
							// login or bind needs.
							JSONObject me = new JSONObject(mFacebook.request("me"));
							me.put("access_token", values.getString("access_token"));
							if (type == TYPE_BIND) {
								bind(me);
							} else {
								answer(target, XinydResponse.SUCCESS, "", me.toString());
							}
						} catch (Exception e) {
							// The error code is a stage code plus a kind code. Any exception here,
							// including JSON errors thrown from bind(), is reported as LOGIN_ERROR
							// + ERROR_EXCEPTION.
							answer(target, FacebookErrorCode.LOGIN_ERROR + FacebookErrorCode.ERROR_EXCEPTION, String.valueOf(e.getMessage()), "");
						}
					}
				}.start();
			}

			@Override
			public void onError(String message) {
				answer(target, FacebookErrorCode.LOGIN_ERROR + FacebookErrorCode.ERROR_FAIL, message, "");
			}

			@Override
			public void onCancel() {
				answer(target, FacebookErrorCode.LOGIN_ERROR + FacebookErrorCode.ERROR_CANCEL, "cancel", "");
			}
		});
	}

	private void bind(JSONObject me) throws JSONException {
		HashMap<String, String> post = new HashMap<String, String>();
		post.put("uid", Constant.CURRENT_USER.getUserId());
		post.put("tp_user_id", me.getString("id"));
		post.put("tp_type", "facebook");
		post.put("access_token", me.getString("access_token"));
		try {
			JSONObject jo = platform(XinydMid.TP_USER_BIND, post);
			int error_code = jo.getInt("error_code");
			if (error_code == 0) {
				answer(mBindListener, XinydResponse.SUCCESS, "", me.getString("id"));
			} else {
				// Platform code 3 maps to FB_IS_BIND_ERROR, and any other non-zero code maps to
				// FB_BIND_ERROR.
				answer(mBindListener, error_code == PLATFORM_TP_USER_BOUND ? FacebookErrorCode.FB_IS_BIND_ERROR : FacebookErrorCode.FB_BIND_ERROR, jo.optString("error_msg"), "");
			}
		} catch (IOException e) {
			// Network failures are reported as NETWORK_ERROR. JSON errors propagate to the catch
			// in login().
			answer(mBindListener, XinydResponse.NETWORK_ERROR, String.valueOf(e.getMessage()), "");
		}
	}

	/**
	 * The signed-in account's friends that have no game account on the platform.
	 */
	public void getUnbindFriends() {
		// The listener is captured at call time, so a later setUnbindFriendListener does not
		// redirect this result.
		final OnUnbindFriendListener listener = mUnbindFriendListener;
		new Thread() {
			@Override
			public void run() {
				try {
					JSONArray friends = new JSONObject(mFacebook.request("me/friends")).getJSONArray("data");
					JSONArray unbound = new JSONArray();
					for (int i = 0; i < friends.length(); i++) {
						JSONObject friend = friends.getJSONObject(i);
						HashMap<String, String> post = new HashMap<String, String>();
						post.put("tp_user_id", friend.getString("id"));
						// Makes one platform call per friend, in order. A friend counts as unbound
						// when the answer's uid is missing or empty. A failure on any friend drops
						// the partial list and answers FACEBOOK_ERROR.
						if (TextUtils.isEmpty(platform(XinydMid.GET_UID_BY_TP_USER_ID, post).optString("uid"))) {
							unbound.put(friend);
						}
					}
					answer(listener, XinydResponse.SUCCESS, "", unbound.toString());
				} catch (Exception e) {
					answer(listener, FacebookErrorCode.FACEBOOK_ERROR, String.valueOf(e.getMessage()), "");
				}
			}
		}.start();
	}

	/**
	 * Sends an app request to the given Facebook ids and records it on the platform.
	 */
	public void inviteFriends(final String[] ids, final InviteCompleteListener listener, String desc) {
		// The ids are joined with commas: {"1","2"} gives "1,2". The same string goes to Facebook
		// and to the platform record.
		final String to = TextUtils.join(",", ids);
		Bundle params = new Bundle();
		params.putString("message", desc);
		params.putString("to", to);
		mFacebook.dialog(Constant.activity, "apprequests", params, new Facebook.DialogListener() {
			@Override
			public void onComplete(final Bundle values) {
				new Thread() {
					@Override
					public void run() {
						// The request id from the dialog is recorded together with the recipients,
						// and a success answers with that id.
						String requestId = values.getString("request");
						HashMap<String, String> post = new HashMap<String, String>();
						post.put("uid", Constant.CURRENT_USER.getUserId());
						post.put("request_id", requestId);
						post.put("to", to);
						try {
							JSONObject jo = platform(XinydMid.DEAL_APP_REQUESTS, post);
							if (jo.getInt("error_code") == 0) {
								answer(listener, XinydResponse.SUCCESS, "", requestId);
							} else {
								answer(listener, FacebookErrorCode.FB_INVITE_ERROR, jo.optString("error_msg"), "");
							}
						} catch (Exception e) {
							answer(listener, FacebookErrorCode.FB_INVITE_ERROR, String.valueOf(e.getMessage()), "");
						}
					}
				}.start();
			}

			@Override
			public void onError(String message) {
				answer(listener, FacebookErrorCode.FB_INVITE_ERROR, message, "");
			}

			@Override
			public void onCancel() {
				// A cancel is reported as an invite error with the message "cancel".
				answer(listener, FacebookErrorCode.FB_INVITE_ERROR, "cancel", "");
			}
		});
	}

	/**
	 * Whether the uid has a Facebook account bound on the platform.
	 */
	public void isUidBindToFb(final String uid, final OnPublicCompleteListener listener) {
		new Thread() {
			@Override
			public void run() {
				HashMap<String, String> post = new HashMap<String, String>();
				post.put("uid", uid);
				try {
					JSONObject jo = platform(XinydMid.GET_USER_TP_INFO, post);
					if (jo.getInt("error_code") == 0) {
						// The extras become the string "true" when tp_user_id is non-empty,
						// otherwise "false".
						answer(listener, XinydResponse.SUCCESS, "", String.valueOf(!TextUtils.isEmpty(jo.optString("tp_user_id"))));
					} else {
						answer(listener, FacebookErrorCode.FACEBOOK_ERROR, jo.optString("error_msg"), "");
					}
				} catch (Exception e) {
					answer(listener, FacebookErrorCode.FACEBOOK_ERROR, String.valueOf(e.getMessage()), "");
				}
			}
		}.start();
	}

	/**
	 * Posts to the signed-in account's feed.
	 */
	public void share(String title, String link, String content, String imgUrl, final OnPublicCompleteListener listener) {
		Bundle params = new Bundle();
		params.putString("name", title);
		params.putString("link", link);
		params.putString("description", content);
		params.putString("picture", imgUrl);
		mFacebook.dialog(Constant.activity, "feed", params, new Facebook.DialogListener() {
			@Override
			public void onComplete(Bundle values) {
				// The feed dialog's result is passed on directly; no platform call is made.
				answer(listener, XinydResponse.SUCCESS, "", values.getString("post_id"));
			}

			@Override
			public void onError(String message) {
				answer(listener, FacebookErrorCode.FB_PUBLISH_ERROR, message, "");
			}

			@Override
			public void onCancel() {
				answer(listener, FacebookErrorCode.FB_PUBLISH_ERROR, "cancel", "");
			}
		});
	}

	/**
	 * The page's like count, as the extras of a success.
	 */
	public void getFacebookLikedAmount(final String pageId, final OnPublicCompleteListener listener) {
		new Thread() {
			@Override
			public void run() {
				try {
					// Reads the likes field of the page object. A missing field throws and is
					// reported as FACEBOOK_ERROR.
					int likes = new JSONObject(mFacebook.request(pageId)).getInt("likes");
					answer(listener, XinydResponse.SUCCESS, "", String.valueOf(likes));
				} catch (Exception e) {
					answer(listener, FacebookErrorCode.FACEBOOK_ERROR, String.valueOf(e.getMessage()), "");
				}
			}
		}.start();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// authorizeCallback lets a pending authorize finish. FacebookWindow then gets the same
		// result.
		mFacebook.authorizeCallback(requestCode, resultCode, data);
		FacebookWindow.onActivityResult(requestCode, resultCode, data);
	}
}
