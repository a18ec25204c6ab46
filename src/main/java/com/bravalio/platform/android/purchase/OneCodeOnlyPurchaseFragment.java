/*
 * Lets the player pay for a goods item by typing a single serial number, in place of the base
 * fragment's usual order request. When the base buy handler calls createOrder on its worker
 * thread, this class posts an AlertDialog to the purchase activity's UI thread and returns an
 * empty string at once, so the base flow ends with an empty result. The real order is sent only
 * when the commit button is pressed. A new thread then posts the same fields as the base request
 * plus a pay_method_data holding the serial number, and shows a toast chosen from the two error
 * codes in the response.
 */
package com.bravalio.platform.android.purchase;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravalio.platform.android.Constant;
import com.bravalio.platform.android.XinydMid;
import com.bravalio.platform.android.model.Goods;
import com.bravalio.platform.android.utility.ExtraOrderDBManager;
import com.bravalio.platform.android.utility.XinydToastUtil;
import com.bravalio.platform.android.utility.XinydUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OneCodeOnlyPurchaseFragment extends PaymentBaseFragment {
    /**
     * Label and input rebuilt by createInnerView for each dialog; the commit handler reads et, so
     * it always refers to the field of the most recently built dialog.
     */
    private TextView tv = null;
    private EditText et = null;
    /**
     * This field hides the base class's waitingDialog of the same name; the commit handler creates
     * and dismisses this one, not the base one.
     */
    private Dialog waitingDialog = null;

    public OneCodeOnlyPurchaseFragment() {
        super();
    }

    public OneCodeOnlyPurchaseFragment(ArrayList<Goods> goodsList, String tips) {
        super(goodsList, tips);
    }

    /**
     * Returns "" without waiting for the user, so the base click handler dismisses its loading
     * dialog and passes "" to handleOrder, which is empty here; the order itself is sent from the
     * commit button below.
     */
    @Override
    public String createOrder(final Goods goods) throws IOException {
        // create the inner dialog in purchase activity
        Constant.purchaseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // createInnerView must run before the buttons are wired, because the commit
                // listener reads the et field it assigns.
                builder.setView(createInnerView())
                        .setTitle(XinydUtils.getPaymentMethodWithPaymentID(goods.getPayment_id()).getMethod_name())
                        .setNegativeButton(XinydUtils.getWords("card_back"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Back closes the dialog through the reflective helper with the
                                // flag true, then dismiss().
                                dialogDismissController(dialog, true);
                            }
                        }).setPositiveButton(XinydUtils.getWords("card_input_card_commit"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                final String cardNo = et.getText().toString();

                                // An empty serial number only shows a toast; no loading dialog is
                                // shown and no request is made.
                                if (TextUtils.isEmpty(cardNo)) {
                                    XinydToastUtil.showMessage(getActivity(), XinydUtils.getWords("empty serial number"));
                                } else {

                                    waitingDialog = XinydUtils.createLoadingDialog(getActivity(), XinydUtils.getWords("loading"));
                                    if (null != waitingDialog && !waitingDialog.isShowing()) {
                                        waitingDialog.show();
                                    }

                                    // The request runs off the UI thread; cardNo and goods are
                                    // final so this anonymous thread can capture them.
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            HashMap<String, String> post = new HashMap<String, String>();
                                            post.put("pay_amount", String.valueOf(goods.getPay_amount()));
                                            post.put("uid", Constant.CURRENT_USER.getUserId());
                                            post.put("game_id", String.valueOf(Constant.gameID));
                                            post.put("server_id", Constant.CURRENT_SERVER);
                                            post.put("payment_id", String.valueOf(goods.getPayment_id()));
                                            post.put("product_id", String.valueOf(goods.getProduct_id()));
                                            post.put("currency_name", XinydUtils.getPaymentMethodWithPaymentID(goods.getPayment_id()).getCurrency_name());

                                            // The serial number travels as a JSON string, e.g.
                                            // cardNo "ABC123" gives pay_method_data
                                            // {"serial_number":"ABC123"}.
                                            JSONObject pay_method_data = new JSONObject();
                                            try {
                                                pay_method_data.put("serial_number", cardNo);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            post.put("pay_method_data", pay_method_data.toString());

                                            // sdk_id is always sent; extra is added only when
                                            // Constant.purchaseExtra is non-empty.
                                            JSONObject game_data = new JSONObject();
                                            try {
                                                game_data.put("sdk_id", String.valueOf(Constant.channelID));
                                                if (!TextUtils.isEmpty(Constant.purchaseExtra)) {
                                                    game_data.put("extra", Constant.purchaseExtra);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            post.put("game_data", game_data.toString());

                                            JSONObject extra_data = new JSONObject();
                                            try {
                                                extra_data.put("channel", Constant.channel);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            post.put("extra_data", extra_data.toString());

                                            // If makeRequest throws, res stays "", new
                                            // JSONObject("") then throws JSONException and the
                                            // user sees the networkError toast.
                                            String res = "";
                                            try {
                                                res = XinydUtils.makeRequest(Constant.platformURL, post, XinydMid.mid(XinydMid.CREATE_ORDER));
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }

                                            XinydUtils.logE("create order result:" + res);

                                            // The loading dialog is closed before the response is
                                            // parsed, so it closes on success, failure and parse
                                            // errors alike.
                                            if (null != waitingDialog && waitingDialog.isShowing()) {
                                                waitingDialog.dismiss();
                                            }

                                            try {
                                                JSONObject orderObject = new JSONObject(res);
                                                int error_code = orderObject.getInt("error_code");

                                                XinydUtils.logE(orderObject.toString());

                                                // Two levels of result: the outer error_code says
                                                // whether the order was created, and
                                                // initial_res.error_code gives the card outcome,
                                                // e.g.
                                                // {"error_code":0,"initial_res":{"error_code":3}}
                                                // shows "Card is invalid".
                                                if (error_code == 0) {
                                                    int errorCode = orderObject.getJSONObject("initial_res").getInt("error_code");

                                                    switch (errorCode) {
                                                        case 0:
                                                            // With first_double_on, a successful card removes
                                                            // the charge entry for these goods through
                                                            // XinydUtils.removeChargeID.
                                                            if (Constant.first_double_on) {
                                                                if(goods != null) {
                                                                    XinydUtils.removeChargeID(goods);
                                                                }
                                                            }
                                                            XinydToastUtil.showMessage(getActivity(), XinydUtils.getWords("Stored value success"));
                                                            // The order_sn of a successful order is stored
                                                            // through ExtraOrderDBManager; a missing order_sn
                                                            // throws JSONException and ends in the networkError
                                                            // toast.
                                                            ExtraOrderDBManager.insertExtraOrder(orderObject.getString("order_sn"));
                                                            break;
                                                        case 1:
                                                        case 2:
                                                            XinydToastUtil.showMessage(getActivity(), XinydUtils.getWords("Stored value failure"));
                                                            break;
                                                        case 3:
                                                            XinydToastUtil.showMessage(getActivity(), XinydUtils.getWords("Card is invalid"));
                                                            break;
                                                        // Any other card code shows no message.
                                                        default:
                                                            break;
                                                    }
                                                } else {
                                                    XinydToastUtil.showMessage(Constant.purchaseActivity, XinydUtils.getWords("initial_order_failed"));
                                                }

                                            } catch (JSONException e) {
                                                // Reached for an empty or non-JSON response and for
                                                // missing error_code or initial_res keys.
                                                XinydToastUtil.showMessage(Constant.purchaseActivity, XinydUtils.getWords("networkError"));
                                            }

                                        }

                                    }.start();
                                }


                            }
                        })
                        .show();
            }
        });

        return "";
    }

    /**
     * Builds a LinearLayout with default horizontal orientation: a single-line label 5dp from the
     * left, then an input that takes the remaining width; it also replaces the tv and et fields.
     */
    private View createInnerView() {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        tv = new TextView(getActivity());
        LinearLayout.LayoutParams tvLayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvLayoutparams.setMargins(XinydUtils.dip2px(getActivity(), 5), 0, 0, 0);
        tv.setLayoutParams(tvLayoutparams);
        tv.setTextSize(15);
        tv.setTextColor(Color.BLACK);
        tv.setSingleLine();
        tv.setText(XinydUtils.getWords("serial number"));//internation

        et = new EditText(getActivity());
        et.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        et.setTextSize(15);
        et.setHint(XinydUtils.getWords("input serial number"));//internation

        linearLayout.addView(tv);
        linearLayout.addView(et);

        return linearLayout;
    }

    /**
     * Left empty because the response of this payment is handled inside the commit thread, not
     * through the base flow.
     */
    @Override
    public void handleOrder(String res, Goods goods) {
    }

    /**
     * Reads the field "mShowing" declared on the dialog class's direct superclass, sets it to the
     * dismiss flag, then calls dismiss(). Any exception, such as that superclass not declaring the
     * field, is swallowed, and in that case dismiss() is not reached either.
     */
    public void dialogDismissController(DialogInterface dialog, boolean dismiss) {
        Field field;
        try {
            field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, dismiss);
            dialog.dismiss();
        } catch (Exception e) {

        }
    }


}
