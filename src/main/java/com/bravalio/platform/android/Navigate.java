/*
 * Builds a login dialog in code over the game's activity. It has two screens, login and
 * registration, which are swapped in place with setContentView on the same Dialog. Account login,
 * registration, guest login and Facebook sign-in all end in request(). That method adds game_id
 * and device_id, posts the request on a worker thread and hands the raw answer to handleAnswer on
 * the UI thread. On success, handleAnswer stores the user in Constant.CURRENT_USER, dismisses the
 * window and calls Constant.mXydLoginListener. Failures and JSON errors go to the same listener
 * through fail() and exception(). showWindow must run first, because the button handlers use
 * mWindow.
 */
package com.bravalio.platform.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bravalio.platform.android.exception.XinydLoginException;
import com.bravalio.platform.android.fb.FacebookFunction;
import com.bravalio.platform.android.fb.FacebookInterface.OnPublicCompleteListener;
import com.bravalio.platform.android.model.XinydUser;
import com.bravalio.platform.android.utility.XinydDebug;
import com.bravalio.platform.android.utility.XinydToastUtil;
import com.bravalio.platform.android.utility.XinydUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录窗口: account login, registration, guest login and Facebook login over the game's activity.
 * The result goes to Constant.mXydLoginListener.
 */
public class Navigate {

	private static final String TAG = "Navigate";

	private final Activity mActivity;
	/**
	 * The single dialog used for both screens. showWindow creates it, and handleAnswer dismisses
	 * it on success.
	 */
	private Dialog mWindow;
	/**
	 * The loading dialog shown while request() waits on the network. It is dismissed on the UI
	 * thread before the answer is handled.
	 */
	private Dialog waitingDialog;

	public Navigate(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Shows the login window, sized for landscape or portrait.
	 */
	public void showWindow(boolean isLandscape) {
		mWindow = new Dialog(mActivity);
		mWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mWindow.setContentView(createLoginView());
		mWindow.show();
		// The size is set after show(). Landscape gets a fixed width of 360dp, portrait the full
		// width, and the height always wraps the content.
		mWindow.getWindow().setLayout(isLandscape ? XinydUtils.dip2px(mActivity, 360) : ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Activity results reach FacebookFunction straight from Xinyd, which is all that the Facebook
	 * login needs; the window itself waits for none.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		XinydDebug.log(TAG, "onActivityResult " + requestCode + "," + resultCode, 1);
	}

	private LinearLayout createForm(int id) {
		LinearLayout form = new LinearLayout(mActivity);
		form.setId(id);
		form.setOrientation(LinearLayout.VERTICAL);
		form.setBackgroundColor(Color.WHITE);
		// 15dp is converted to pixels for the device's density and applied on all four sides.
		int padding = XinydUtils.dip2px(mActivity, 15);
		form.setPadding(padding, padding, padding, padding);
		return form;
	}

	private EditText addField(LinearLayout form, String hint, boolean isPassword) {
		EditText field = new EditText(mActivity);
		field.setHint(hint);
		field.setSingleLine(true);
		field.setTextColor(Color.BLACK);
		if (isPassword) {
			// Password fields combine the text class with the password variation, so the input is
			// masked. Other fields keep the default input type.
			field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		form.addView(field, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return field;
	}

	private void addButton(LinearLayout form, String text, View.OnClickListener listener) {
		Button button = new Button(mActivity);
		button.setText(text);
		button.setOnClickListener(listener);
		form.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Shows the word and answers false when a field is empty.
	 */
	private boolean checkFilled(EditText username, EditText password) {
		// The username is checked first, so when both fields are empty only the username message
		// appears. Each failed check shows one toast and stops.
		if (TextUtils.isEmpty(username.getText())) {
			XinydToastUtil.showMessage(mActivity, XinydUtils.getWords("usernameEmpty"));
			return false;
		}
		if (TextUtils.isEmpty(password.getText())) {
			XinydToastUtil.showMessage(mActivity, XinydUtils.getWords("passwordEmpty"));
			return false;
		}
		return true;
	}

	private View createLoginView() {
		LinearLayout form = createForm(Constant.ViewIdSetting.LOGIN_WINDOW_LL1);
		final EditText username = addField(form, XinydUtils.getWords("logininputUsername"), false);
		final EditText password = addField(form, XinydUtils.getWords("logininputPassword"), true);
		addButton(form, XinydUtils.getWords("login"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkFilled(username, password)) {
					// A fresh map is built on each click. request() adds game_id and device_id to
					// it, so nothing carries over between attempts.
					HashMap<String, String> post = new HashMap<String, String>();
					post.put("username", username.getText().toString());
					post.put("password", password.getText().toString());
					request(XinydMid.PLATFORM_USER_LOGIN, post, "loginFailed");
				}
			}
		});
		addButton(form, XinydUtils.getWords("regist"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches to the registration screen inside the same dialog, so mWindow and its
				// size stay as they are.
				mWindow.setContentView(createRegistView());
			}
		});
		addButton(form, XinydUtils.getWords("fastLogin"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> post = new HashMap<String, String>();
				// Guest login sends only the device id. request() then puts device_id again with
				// the same Constant.deviceID value.
				post.put("device_id", Constant.deviceID);
				request(XinydMid.ANONY_LOGIN, post, "fastLoginFailed");
			}
		});
		addButton(form, XinydUtils.getWords("fblogin"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FacebookFunction.getInstance(mActivity).login(new OnPublicCompleteListener() {
					@Override
					public void onComplete(XinydResponse response) {
						// A failed or cancelled Facebook sign-in is reported to the login listener
						// with the short error code, and the window stays open for another try.
						if (!response.isSuccess()) {
							XinydToastUtil.showMessage(mActivity, XinydUtils.getWords("oauthCancel"));
							fail(response.getShortErrorCode(), response.getMsg());
							return;
						}
						try {
							// The extras hold the account JSON that FacebookFunction.login builds
							// for TYPE_LOGIN. Its id and access_token become the third-party login
							// fields. A missing key throws JSONException, which goes to
							// exception().
							JSONObject me = new JSONObject(response.getExtras());
							HashMap<String, String> post = new HashMap<String, String>();
							post.put("tp_user_id", me.getString("id"));
							post.put("tp_type", "facebook");
							post.put("access_token", me.getString("access_token"));
							request(XinydMid.TP_USER_LOGIN, post, "loginFailed");
						} catch (JSONException e) {
							exception(e);
						}
					}
				}, FacebookFunction.TYPE_LOGIN);
			}
		});
		return form;
	}

	private View createRegistView() {
		LinearLayout form = createForm(Constant.ViewIdSetting.REGIST_WINDOW_LL1);
		final EditText username = addField(form, XinydUtils.getWords("inputUsername"), false);
		final EditText password = addField(form, XinydUtils.getWords("inputPassword"), true);
		final EditText confirm = addField(form, XinydUtils.getWords("comfirmPassword"), true);
		addButton(form, XinydUtils.getWords("regist"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!checkFilled(username, password)) {
					return;
				}
				if (!password.getText().toString().equals(confirm.getText().toString())) {
					XinydToastUtil.showMessage(mActivity, XinydUtils.getWords("passwordInconsistent"));
					return;
				}
				HashMap<String, String> post = new HashMap<String, String>();
				post.put("username", username.getText().toString());
				post.put("password", password.getText().toString());
				request(XinydMid.REGISTER_PLATFORM, post, "registFailedDetail");
			}
		});
		addButton(form, XinydUtils.getWords("card_back"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Coming back builds new login views, so any text typed earlier on the login
				// screen is not kept.
				mWindow.setContentView(createLoginView());
			}
		});
		return form;
	}

	/**
	 * Does nothing when no login listener is set, so a refusal then only shows its toast.
	 */
	private void fail(int code, String msg) {
		if (Constant.mXydLoginListener != null) {
			Constant.mXydLoginListener.onFail(code, msg);
		}
	}

	/**
	 * Wraps the exception's message in XinydLoginException, the type that onException takes. The
	 * original exception object is not passed on.
	 */
	private void exception(Exception e) {
		if (Constant.mXydLoginListener != null) {
			Constant.mXydLoginListener.onException(new XinydLoginException(e.getMessage()));
		}
	}

	/**
	 * Sends a login request off the UI thread; a user in the answer becomes the current user and
	 * closes the window, a refusal shows failWord.
	 */
	private void request(final String api, final HashMap<String, String> post, final String failWord) {
		// game_id and device_id are put last, so they replace any entry of the same name the
		// caller put in the map.
		post.put("game_id", String.valueOf(Constant.gameID));
		post.put("device_id", Constant.deviceID);
		waitingDialog = XinydUtils.createLoadingDialog(mActivity, XinydUtils.getWords("logining"));
		waitingDialog.show();
		// The HTTP call runs on a plain thread so the UI thread never blocks. All view work
		// happens back inside runOnUiThread.
		new Thread() {
			@Override
			public void run() {
				String res = null;
				try {
					res = XinydUtils.makeRequest(Constant.platformURL, post, XinydMid.mid(api));
				} catch (IOException e) {
					// An IOException leaves res null, which handleAnswer reports as a network
					// error.
					XinydDebug.log(TAG, api + " failed: " + e.getMessage(), -1);
				}
				final String answer = res;
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The dialog is dismissed before handling, so the loading dialog is gone
						// even when handleAnswer returns early.
						waitingDialog.dismiss();
						handleAnswer(answer, failWord);
					}
				});
			}
		}.start();
	}

	private void handleAnswer(String res, String failWord) {
		// A null answer means the request threw. It is reported with XinydResponse.NETWORK_ERROR
		// rather than a server code.
		if (res == null) {
			XinydToastUtil.showMessage(mActivity, XinydUtils.getWords("networkError"));
			fail(XinydResponse.NETWORK_ERROR, XinydUtils.getWords("networkError"));
			return;
		}
		try {
			JSONObject jo = new JSONObject(res);
			// error_code must be present, otherwise JSONException sends the answer to exception().
			// Any non-zero value is a refusal: for example, error_code 2 shows failWord and passes
			// 2 and error_msg to onFail.
			int error_code = jo.getInt("error_code");
			if (error_code != 0) {
				XinydToastUtil.showMessage(mActivity, XinydUtils.getWords(failWord));
				fail(error_code, jo.optString("error_msg"));
				return;
			}
			// The user is built from the whole answer and stored before the listener runs, so
			// onComplete already sees it in Constant.CURRENT_USER.
			XinydUser user = new XinydUser(jo);
			Constant.CURRENT_USER = user;
			mWindow.dismiss();
			if (Constant.mXydLoginListener != null) {
				// The success response carries error_msg as its message and the raw answer as its
				// extras.
				Constant.mXydLoginListener.onComplete(new XinydResponse(XinydResponse.SUCCESS, jo.optString("error_msg"), res), user);
			}
		} catch (JSONException e) {
			exception(e);
		}
	}
}
