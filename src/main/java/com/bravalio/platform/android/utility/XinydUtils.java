/*
 * Gathers the SDK's shared helpers around the static state in Constant. init fills that state and
 * must run first, because texts, file paths, checkInit and requests all read it. makeRequest is
 * the one wire to the platform: report sends fire-and-forget calls on a worker thread, and
 * selectServer fetches the server list off the UI thread and hands it back to the UI thread for a
 * dialog. Images are cached as PNG files in the app's files dir. A lock count keeps the shop's buy
 * buttons disabled while it is above zero.
 */
package com.bravalio.platform.android.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravalio.platform.android.Constant;
import com.bravalio.platform.android.XinydMid;
import com.bravalio.platform.android.exception.XinydCallMethodBeforeInitException;
import com.bravalio.platform.android.model.Goods;
import com.bravalio.platform.android.model.PaymentMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SDK工具类: init, texts, the platform's wire and the small jobs built on it.
 */
public final class XinydUtils {

	private static final String TAG = "xydSDK";

	/**
	 * The system property that points the SDK at another platform server than the one its
	 * platform id names.
	 */
	public static final String PLATFORM_URL_PROPERTY = "xinyd.platform.url";

	/**
	 * Copies the settings into Constant and sets isInitFinished last, after every other field.
	 * isDebugMode true maps to XinydDebug mode 0, the mode in which it prints its non-error logs.
	 */
	public static void init(Activity activity, int gameID, String language, int platformID, String client_id, String client_secret, boolean isDebugMode, String displayMode, String package_name, String old_package_name) {
		Constant.activity = activity;
		Constant.gameID = gameID;
		// An unknown language keeps the current one, as setLanguage does.
		if (Constant.words.get(language) != null) {
			Constant.language = language;
		}
		Constant.platformID = platformID;
		Constant.clientID = client_id;
		Constant.clientSecret = client_secret;
		Constant.isDebugMode = isDebugMode;
		XinydDebug.setDebugMode(isDebugMode ? 0 : 1);
		Constant.mode = displayMode;
		Constant.packageName = package_name;
		// Resources are looked up in the package the app was built with.
		Constant.resPackageName = old_package_name;
		Constant.deviceID = getDeviceID(activity);
		// A set system property wins over the URL table entry for platformID. An id missing from
		// the table gives the lookup default "".
		Constant.platformURL = System.getProperty(PLATFORM_URL_PROPERTY, Constant.platformURLs.get(platformID, ""));
		Constant.isInitFinished = true;
		logE("init finished, platform " + Constant.platformURL);
	}

	/**
	 * Prefers ANDROID_ID. When that is empty or null, it falls back to a random UUID kept in the
	 * "xinyd" preferences, so the same id comes back on later starts.
	 */
	private static String getDeviceID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (!TextUtils.isEmpty(id)) {
			return id;
		}
		SharedPreferences sp = context.getSharedPreferences("xinyd", Context.MODE_PRIVATE);
		id = sp.getString("device_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit writes synchronously, so the id is stored before init goes on.
			sp.edit().putString("device_id", id).commit();
		}
		return id;
	}

	public static void checkInit() throws XinydCallMethodBeforeInitException {
		if (!Constant.isInitFinished) {
			throw new XinydCallMethodBeforeInitException();
		}
	}

	/**
	 * Prints only when init turned debug mode on. String.valueOf turns a null msg into "null".
	 */
	public static void logE(String msg) {
		if (Constant.isDebugMode) {
			Log.e(TAG, String.valueOf(msg));
		}
	}

	/**
	 * The text of the current language, or "" where that language has none.
	 */
	public static String getWords(String key) {
		// A language with no table and a key missing from the table both yield "".
		HashMap<String, String> table = Constant.words.get(Constant.language);
		String word = table == null ? null : table.get(key);
		return word == null ? "" : word;
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 15 dp at density 1.5 is
		// 22.5, plus 0.5 is 23.0, cast to 23.
		return (int) (dpValue * scale + 0.5f);
	}

	public static Dialog createLoadingDialog(Context context, String msg) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setBackgroundColor(Color.WHITE);
		int padding = dip2px(context, 15);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		TextView tv = new TextView(context);
		tv.setTextColor(Color.BLACK);
		tv.setText(msg);
		tv.setPadding(padding, 0, 0, 0);
		layout.addView(tv);
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		// The dialog cannot be cancelled, so the back key leaves it up until the caller dismisses
		// it.
		dialog.setCancelable(false);
		dialog.setContentView(layout);
		return dialog;
	}

	/**
	 * POSTs the params, form-encoded in UTF-8, with the API id as mid, and returns the answer's
	 * body.
	 */
	public static String makeRequest(String url, Map<String, String> params, int mid) throws IOException {
		// mid always comes first. Each key and value is URL-encoded and a null value is sent as
		// empty: {a="x y"} with mid 7 becomes "mid=7&a=x+y".
		StringBuilder body = new StringBuilder("mid=").append(mid);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			body.append('&').append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		logE("request " + mid + " " + body);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 becomes an IOException, so callers handle a server error
			// the same way as a network failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			String res = bytes.toString("UTF-8");
			logE("response " + mid + " " + res);
			return res;
		} finally {
			// disconnect runs in finally, so the connection is released on success and on every
			// exception.
			conn.disconnect();
		}
	}

	/**
	 * Sends a report to the platform on a worker thread; a failure is only logged.
	 */
	public static void report(final String api, final Map<String, String> params) {
		// game_id is added to the caller's own map before the thread starts, so that map is
		// changed in place and must be mutable.
		params.put("game_id", String.valueOf(Constant.gameID));
		new Thread() {
			@Override
			public void run() {
				try {
					// XinydMid.mid maps the API name to the mid that is sent, and every report
					// goes to the URL set at init.
					makeRequest(Constant.platformURL, params, XinydMid.mid(api));
				} catch (IOException e) {
					// Level -1 makes XinydDebug print this even outside debug mode.
					XinydDebug.log(TAG, api + " failed: " + e.getMessage(), -1);
				}
			}
		}.start();
	}

	private static File picFile(String name) {
		// Every image is stored as <name>.png in the xinyd_img folder, so getDrawable and savePic
		// agree on the path.
		return new File(new File(Constant.activity.getFilesDir(), "xinyd_img"), name + ".png");
	}

	/**
	 * The image saved under this name by savePic, or null.
	 */
	public static Drawable getDrawable(String name) {
		File file = picFile(name);
		if (!file.exists()) {
			return null;
		}
		// decodeFile gives null for a file that is not a readable image, and that case also ends
		// as null.
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		return bitmap == null ? null : new BitmapDrawable(Constant.activity.getResources(), bitmap);
	}

	public static void savePic(BitmapDrawable drawable, String name) {
		if (drawable == null || drawable.getBitmap() == null) {
			return;
		}
		File file = picFile(name);
		// The first save creates the xinyd_img folder; on later saves the folder already exists.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			drawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			XinydDebug.log(TAG, "save " + name + " failed", -1);
		}
	}

	/**
	 * 启动统计: tells the platform which device runs the game.
	 */
	public static void startup() {
		HashMap<String, String> post = new HashMap<String, String>();
		post.put("device_id", Constant.deviceID);
		report(XinydMid.REMEMBER_DEVICE_ID, post);
	}

	/**
	 * Needs a logged-in user, since the uid comes from CURRENT_USER.
	 */
	public static void create_player(int server_id, String player_id, String player_name) {
		HashMap<String, String> post = new HashMap<String, String>();
		post.put("uid", Constant.CURRENT_USER.getUserId());
		post.put("server_id", String.valueOf(server_id));
		post.put("player_id", player_id);
		post.put("player_name", player_name);
		report(XinydMid.GET_CREATE_PLAYER, post);
	}

	/**
	 * Lists the platform's servers in a window over the game, server_id chosen first; the pick
	 * becomes the current server and is reported.
	 */
	public static void selectServer(final int server_id) {
		new Thread() {
			@Override
			public void run() {
				// Both arrays are filled in one loop from server_list, so index i in ids and in
				// names describes the same server.
				final String[] ids;
				final String[] names;
				try {
					HashMap<String, String> post = new HashMap<String, String>();
					post.put("game_id", String.valueOf(Constant.gameID));
					post.put("uid", Constant.CURRENT_USER.getUserId());
					JSONObject jo = new JSONObject(makeRequest(Constant.platformURL, post, XinydMid.mid(XinydMid.GET_SERVER_LIST)));
					JSONArray list = jo.getJSONArray("server_list");
					ids = new String[list.length()];
					names = new String[list.length()];
					for (int i = 0; i < list.length(); i++) {
						ids[i] = list.getJSONObject(i).getString("server_id");
						names[i] = list.getJSONObject(i).getString("server_name");
					}
				} catch (Exception e) {
					XinydToastUtil.showMessage(Constant.activity, getWords("networkError"));
					return;
				}
				// The dialog has to be built on the UI thread, so it is handed over there after
				// the request.
				Constant.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showServerList(ids, names, String.valueOf(server_id));
					}
				});
			}
		}.start();
	}

	private static void showServerList(final String[] ids, String[] names, String chosen) {
		// The preselected row is chosen's index in ids. A server_id absent from the list gives -1,
		// and then no row is checked.
		new AlertDialog.Builder(Constant.activity).setSingleChoiceItems(names, java.util.Arrays.asList(ids).indexOf(chosen), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// CURRENT_SERVER changes before the report is sent, so later calls see the new
				// server at once.
				Constant.CURRENT_SERVER = ids[which];
				HashMap<String, String> post = new HashMap<String, String>();
				post.put("uid", Constant.CURRENT_USER.getUserId());
				post.put("server_id", ids[which]);
				report(XinydMid.UPDATE_PLAYED_SERVER, post);
				dialog.dismiss();
			}
		}).show();
	}

	public static PaymentMethod getPaymentMethodWithPaymentID(int payment_id) {
		// Returns the first method with that id. Returns null when none matches or the list was
		// never loaded.
		if (Constant.paymentMethodsList != null) {
			for (PaymentMethod method : Constant.paymentMethodsList) {
				if (method.getPayment_id() == payment_id) {
					return method;
				}
			}
		}
		return null;
	}

	/**
	 * Shows the first-charge text of goods whose charge id is still open, the plain name
	 * otherwise.
	 */
	public static void showFirstDouble(Goods goods, TextView name, TextView detail) {
		name.setText(goods.getProduct_name());
		// Only goods whose charge id is still in firstChargeIdList show the detail line. Once
		// removeChargeID has taken the id out, the goods show the plain name only.
		if (Constant.firstChargeIdList != null && Constant.firstChargeIdList.contains(goods.getChargeID())) {
			detail.setText(getWords("first_charge_tips") + goods.getGoods_event_name());
			detail.setVisibility(View.VISIBLE);
		} else {
			detail.setVisibility(View.GONE);
		}
	}

	public static void removeChargeID(Goods goods) {
		if (Constant.firstChargeIdList != null) {
			// Integer.valueOf makes remove drop the matching value, not the element at that index.
			Constant.firstChargeIdList.remove(Integer.valueOf(goods.getChargeID()));
		}
	}

	/**
	 * A Google Play purchase locks every buy button until it ends; locks nest.
	 */
	public static void lockBuyButtons() {
		// Each lock needs a matching unlockBuyButtons. With two purchases open the count is 2, and
		// the buttons stay disabled after the first unlock.
		Constant.googlePlayPurchaseLockCount++;
		setBuyButtonsEnabled(false);
	}

	public static void unlockBuyButtons() {
		// The count never goes below zero, so an extra unlock leaves it at 0 and re-enables the
		// buttons.
		if (Constant.googlePlayPurchaseLockCount > 0) {
			Constant.googlePlayPurchaseLockCount--;
		}
		if (Constant.googlePlayPurchaseLockCount == 0) {
			setBuyButtonsEnabled(true);
		}
	}

	private static void setBuyButtonsEnabled(final boolean enabled) {
		// Without a shop activity, only the count changes and no button is touched.
		if (Constant.purchaseActivity == null) {
			return;
		}
		// Button state is changed on the shop's UI thread, because callers may run on other
		// threads.
		Constant.purchaseActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (Button button : Constant.buyButtonSet) {
					button.setEnabled(enabled);
				}
			}
		});
	}
}
