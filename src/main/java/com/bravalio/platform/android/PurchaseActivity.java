/*
 * Runs the in-app purchase screen. onCreate reads the isNeedToken, token and package_id extras and
 * builds a title, a horizontal bar for method buttons and a fragment container. It then loads data
 * on a worker thread. loadPaymentMethods and loadGoods fill the shared Constant lists and
 * first-charge settings, and the buttons are built only when both succeed. showPaymentMethods adds
 * a button for each method of type 2 to 4 and opens the first one. showPaymentMethod filters
 * Constant.goodsList by payment id and puts the matching fragment in the container. While the
 * activity is alive, it is reachable as Constant.purchaseActivity.
 */
package com.bravalio.platform.android;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravalio.platform.android.model.Goods;
import com.bravalio.platform.android.model.PaymentMethod;
import com.bravalio.platform.android.purchase.CardPaymethedFragment;
import com.bravalio.platform.android.purchase.MimopayPurchaseFragment;
import com.bravalio.platform.android.purchase.OneCodeOnlyPurchaseFragment;
import com.bravalio.platform.android.purchase.PaymentBaseFragment;
import com.bravalio.platform.android.utility.XinydToastUtil;
import com.bravalio.platform.android.utility.XinydUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计费界面: loads the payment methods and goods from the platform, then shows one button per
 * method and the chosen method's goods in its payment fragment.
 */
public class PurchaseActivity extends FragmentActivity {

	/** Payment types; type 1 is Google Play, which has no fragment here. */
	public static final int PAYMENT_TYPE_CARD = 2;
	public static final int PAYMENT_TYPE_SERIAL = 3;
	public static final int PAYMENT_TYPE_MIMOPAY = 4;

	/**
	 * A fixed id for the container, because the fragment transaction's replace() finds its
	 * container by id.
	 */
	private static final int FRAGMENT_CONTAINER_ID = 0x5100;

	/**
	 * These come from the launching intent. The token ids are sent only when isNeedToken is true.
	 */
	private boolean isNeedToken;
	private int[] token;
	private int[] packageID;
	private Dialog waitingDialog;
	private LinearLayout methodBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constant.purchaseActivity = this;
		isNeedToken = getIntent().getBooleanExtra("isNeedToken", false);
		token = getIntent().getIntArrayExtra("token");
		packageID = getIntent().getIntArrayExtra("package_id");

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.rgb(242, 242, 242));
		TextView title = new TextView(this);
		title.setText(XinydUtils.getWords("billingType"));
		title.setTextSize(20);
		title.setTextColor(Color.WHITE);
		title.setBackgroundColor(Color.rgb(255, 135, 2));
		title.setGravity(Gravity.CENTER);
		title.setPadding(0, XinydUtils.dip2px(this, 10), 0, XinydUtils.dip2px(this, 10));
		root.addView(title);
		HorizontalScrollView scroll = new HorizontalScrollView(this);
		methodBar = new LinearLayout(this);
		scroll.addView(methodBar);
		root.addView(scroll);
		FrameLayout container = new FrameLayout(this);
		container.setId(FRAGMENT_CONTAINER_ID);
		// Zero height with weight 1 makes the container take all the height left under the title
		// and the method bar.
		root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		waitingDialog = XinydUtils.createLoadingDialog(this, XinydUtils.getWords("gettingpackage"));
		waitingDialog.show();
		new Thread() {
			@Override
			public void run() {
				// && short-circuits, so goods are requested only after the methods have loaded,
				// and a failure loading methods skips the goods request.
				final boolean loaded = loadPaymentMethods() && loadGoods();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						waitingDialog.dismiss();
						// On failure the dialog closes and no method buttons are added.
						if (loaded) {
							showPaymentMethods();
						}
					}
				});
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		// The shared reference is cleared only if it still points at this instance, so a newer
		// PurchaseActivity that has already registered itself keeps its entry.
		if (Constant.purchaseActivity == this) {
			Constant.purchaseActivity = null;
		}
		super.onDestroy();
	}

	private HashMap<String, String> basePost() {
		HashMap<String, String> post = new HashMap<String, String>();
		post.put("game_id", String.valueOf(Constant.gameID));
		// Constant.CURRENT_USER is dereferenced here, so this needs a logged-in user.
		post.put("uid", Constant.CURRENT_USER.getUserId());
		post.put("server_id", Constant.CURRENT_SERVER);
		return post;
	}

	private boolean loadPaymentMethods() {
		try {
			// An IOException, a malformed answer or a non-zero error_code returns false.
			JSONObject jo = new JSONObject(XinydUtils.makeRequest(Constant.platformURL, basePost(), XinydMid.mid(XinydMid.GET_PAYMENT_METHOD_LIST)));
			if (jo.getInt("error_code") != 0) {
				XinydToastUtil.showMessage(this, XinydUtils.getWords("getpaymentFailed"));
				return false;
			}
			JSONArray list = jo.getJSONArray("payment_method_list");
			ArrayList<PaymentMethod> methods = new ArrayList<PaymentMethod>();
			for (int i = 0; i < list.length(); i++) {
				methods.add(new PaymentMethod(list.getJSONObject(i)));
			}
			// The list is replaced only after every entry has parsed, so an error partway through
			// leaves the previous list in place.
			Constant.paymentMethodsList = methods;
			return true;
		} catch (IOException | JSONException e) {
			XinydToastUtil.showMessage(this, XinydUtils.getWords("getpaymentException"));
			return false;
		}
	}

	/**
	 * Joins the ids with commas and no trailing comma: {3, 7, 12} gives "3,7,12". Null or empty
	 * gives an empty string.
	 */
	private static String join(int[] ids) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; ids != null && i < ids.length; i++) {
			sb.append(i == 0 ? "" : ",").append(ids[i]);
		}
		return sb.toString();
	}

	/**
	 * Keeps only goods whose isInitSuccess is true. A null array gives an empty list.
	 */
	private static ArrayList<Goods> validGoods(JSONArray list) throws JSONException {
		ArrayList<Goods> goods = new ArrayList<Goods>();
		for (int i = 0; list != null && i < list.length(); i++) {
			Goods g = new Goods(list.getJSONObject(i).toString());
			if (g.isInitSuccess()) {
				goods.add(g);
			}
		}
		return goods;
	}

	private boolean loadGoods() {
		HashMap<String, String> post = basePost();
		post.put("package_id", join(packageID));
		// When isNeedToken is false, the token is sent as an empty string even if ids were passed.
		post.put("token", isNeedToken ? join(token) : "");
		post.put("first_charge_id", Constant.firstChargeId);
		try {
			JSONObject jo = new JSONObject(XinydUtils.makeRequest(Constant.platformURL, post, XinydMid.mid(XinydMid.GET_GAME_PACKAGE_INFO)));
			if (jo.getInt("error_code") != 0) {
				XinydToastUtil.showMessage(this, XinydUtils.getWords("getpackagefailed"));
				return false;
			}
			// Goods read their first-charge data only while first_double_on is set, so it comes
			// first.
			if (jo.has("first_double_on")) {
				Constant.first_double_on = jo.getBoolean("first_double_on");
			}
			JSONArray chargeIds = jo.optJSONArray("first_charge_ids");
			if (chargeIds != null) {
				Constant.firstChargeIdList = new ArrayList<Integer>();
				for (int i = 0; i < chargeIds.length(); i++) {
					Constant.firstChargeIdList.add(chargeIds.getInt(i));
				}
			}
			// The previous tip is kept when the answer has no first_charge_tip.
			Constant.firstChargeTip = jo.optString("first_charge_tip", Constant.firstChargeTip);
			Constant.tokenList = validGoods(jo.optJSONArray("token_list"));
			ArrayList<Goods> goods = validGoods(jo.optJSONArray("goods_list"));
			// Token goods are added after the regular goods in the combined list, and are also
			// kept on their own in Constant.tokenList.
			goods.addAll(Constant.tokenList);
			Constant.goodsList = goods;
			return true;
		} catch (IOException | JSONException e) {
			XinydToastUtil.showMessage(this, XinydUtils.getWords("getpackagefailed"));
			return false;
		}
	}

	private void showPaymentMethods() {
		boolean first = true;
		for (final PaymentMethod method : Constant.paymentMethodsList) {
			// Methods with types outside 2 to 4, such as type 1, get no button.
			if (method.getPayment_type() < PAYMENT_TYPE_CARD || method.getPayment_type() > PAYMENT_TYPE_MIMOPAY) {
				continue;
			}
			Button button = new Button(this);
			button.setText(method.getMethod_name());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPaymentMethod(method);
				}
			});
			methodBar.addView(button);
			// Only the first method that gets a button is opened automatically. When no method is
			// in range, the container stays empty.
			if (first) {
				showPaymentMethod(method);
				first = false;
			}
		}
	}

	private void showPaymentMethod(PaymentMethod method) {
		ArrayList<Goods> goods = new ArrayList<Goods>();
		for (Goods g : Constant.goodsList) {
			// Goods belong to a method by payment id, not by payment type.
			if (g.getPayment_id() == method.getPayment_id()) {
				goods.add(g);
			}
		}
		// The tip is passed only when first_double_on is set and the tip is non-empty. Otherwise
		// the tip is an empty string.
		String tips = Constant.first_double_on && !TextUtils.isEmpty(Constant.firstChargeTip) ? Constant.firstChargeTip : "";
		PaymentBaseFragment fragment;
		switch (method.getPayment_type()) {
		case PAYMENT_TYPE_CARD:
			fragment = new CardPaymethedFragment(goods, tips);
			break;
		case PAYMENT_TYPE_SERIAL:
			fragment = new OneCodeOnlyPurchaseFragment(goods, tips);
			break;
		// The default case only sees type 4, since showPaymentMethods lets through only types 2 to
		// 4. If its constructor throws ClassNotFoundException, the current fragment stays in
		// place.
		default:
			try {
				fragment = new MimopayPurchaseFragment(goods, tips);
			} catch (ClassNotFoundException e) {
				XinydUtils.logE("Mimopay is missing: " + e.getMessage());
				return;
			}
		}
		// replace() removes the previously shown fragment, so the container holds one method's
		// fragment at a time.
		getSupportFragmentManager().beginTransaction().replace(FRAGMENT_CONTAINER_ID, fragment).commit();
	}
}
