/*
 * Connects a game activity to the SDK. onCreate calls Xinyd.init first, and each later lifecycle
 * callback then forwards to the matching Xinyd hook. If that hook throws its before-init
 * exception, the exception is only logged, so the activity keeps running. A successful login()
 * goes straight on to choosing server 1. buy() reads Constant.CURRENT_SERVER at the moment it is
 * called.
 */
package com.bravalio.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bravalio.platform.android.Constant;
import com.bravalio.platform.android.Xinyd;
import com.bravalio.platform.android.XinydResponse;
import com.bravalio.platform.android.exception.XinydCallMethodBeforeInitException;
import com.bravalio.platform.android.exception.XinydLoginException;
import com.bravalio.platform.android.model.XinydUser;

/**
 * Example: a game's Activity using the SDK. What the SDK hands back is logged under the tag
 * "Game".
 */
public class GameActivity extends Activity {

	private static final String TAG = "Game";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Xinyd.init has to come before xinydOnCreate. The catch below handles the before-init
		// exception that the SDK hooks can throw.
		Xinyd.init(this, 38, Xinyd.Language.LANG_INDO, Xinyd.Platform.IDGAMELAND, "client-id", "client-secret", true);
		try {
			Xinyd.xinydOnCreate(savedInstanceState);
		} catch (XinydCallMethodBeforeInitException e) {
			Log.e(TAG, "init first", e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			Xinyd.xinydOnResume();
		} catch (XinydCallMethodBeforeInitException e) {
			Log.e(TAG, "init first", e);
		}
	}

	@Override
	protected void onPause() {
		// The SDK hook runs before super.onPause, while onResume calls it after super.onResume.
		// The SDK's resumed span therefore sits inside the activity's own.
		try {
			Xinyd.xinydOnPause();
		} catch (XinydCallMethodBeforeInitException e) {
			Log.e(TAG, "init first", e);
		}
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			Xinyd.xinydOnActivityResult(requestCode, resultCode, data);
		} catch (XinydCallMethodBeforeInitException e) {
			Log.e(TAG, "init first", e);
		}
	}

	@Override
	public void onBackPressed() {
		// Xinyd.onBackPressed answers true when it has consumed the press. Only a false answer
		// lets the activity's default back handling run.
		if (!Xinyd.onBackPressed(this)) {
			super.onBackPressed();
		}
	}

	/** Opens the login window; after login the server list follows. */
	public void login() throws XinydLoginException, XinydCallMethodBeforeInitException {
		Xinyd.login(new Xinyd.XydLoginListener() {
			@Override
			public void onComplete(XinydResponse response, XinydUser user) {
				Log.i(TAG, "logged in, uid " + user.getUserId());
				try {
					// The server is chosen only inside onComplete, so only after a successful
					// login. Its before-init exception is caught here because the listener method
					// cannot throw it.
					Xinyd.selectServer(1);
				} catch (XinydCallMethodBeforeInitException e) {
					Log.e(TAG, "init first", e);
				}
			}

			@Override
			public void onFail(int errorCode, String errorMessage) {
				Log.i(TAG, "login failed: " + errorCode + " " + errorMessage);
			}

			@Override
			public void onException(XinydLoginException exception) {
				Log.i(TAG, "login exception: " + exception.getMessage());
			}
		}, true);
	}

	/** Opens the shop for the chosen server. */
	public void buy() throws XinydCallMethodBeforeInitException {
		Log.i(TAG, "buying on server " + Constant.CURRENT_SERVER);
		Xinyd.doPurchase(this, "1", Constant.CURRENT_SERVER, true, false, new int[0], new int[0]);
	}

	/** Shows the Facebook page's like awards. */
	public void showLikeAwards() {
		Xinyd.showFacebookPlatform("https://facebook.example/mypage");
	}
}
