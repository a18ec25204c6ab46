/*
 * Collects a card number and password in a dialog and submits them to the platform as a card
 * payment order. createOrder posts the dialog build to the UI thread of Constant.purchaseActivity
 * and returns at once. The submit button checks the inputs, then sets isValidate and calls
 * orderExchange. orderExchange shows a loading dialog, and a worker thread posts the order with
 * the card data, reads the nested error codes from the reply, shows a toast and finally calls
 * refreshFirstDouble with this fragment's list and tips. dialogDismissController keeps the input
 * dialog open on bad input by setting the dialog's mShowing field through reflection.
 */
package com.bravalio.platform.android.purchase;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class CardPaymethedFragment extends PaymentBaseFragment {

    public CardPaymethedFragment() {
    }

    /**
     * The body sets this class's own goodsList and tips, which orderExchange later passes to
     * refreshFirstDouble. With the no-argument constructor they stay an empty list and "".
     */
    public CardPaymethedFragment(ArrayList<Goods> goodsList, String tips) {
        super(goodsList,tips);
        this.goodsList = goodsList;
        this.tips = tips;
    }

    private EditText cardId;
    private EditText cardPwd;
    private TextView cardIdText;
    private TextView cardPwdText;
    /**
     * password, card_id and res are overwritten on each submit and each request; they are not kept
     * per order.
     */
    private String password;
    private String card_id;
    private String res;

    /**
     * Set to true only just before orderExchange on a valid submit, and cleared at the end of
     * orderExchange. A call to orderExchange sends a request only when it comes through the submit
     * button.
     */
    private boolean isValidate = false;
    private Dialog pd = null;

    /**
     * Within this class it only ever receives the null that orderExchange returns.
     */
    protected String result;

    /**
     * Left empty; the order reply is handled inside orderExchange instead.
     */
    @Override
    public void handleOrder(String res, Goods good) {
    }

    private ArrayList<Goods> goodsList = new ArrayList<>();
    String tips = "";

    @Override
    public String createOrder(Goods good) {
        // Returns before the user has entered anything, since the dialog is only built later on
        // the UI thread.
        return createAlertDialog(good);
    }

    @SuppressLint("NewApi")
    public String createAlertDialog(final Goods good) {
        Constant.purchaseActivity.runOnUiThread(new Runnable() {

            @SuppressLint("NewApi")
            @Override
            public void run() {
                AlertDialog.Builder builder;
                // From API 11 on, where Holo themes exist, the Holo light dialog theme is used;
                // older versions get the default dialog theme.
                if (Build.VERSION.SDK_INT > 10) {
                    builder = new AlertDialog.Builder(getActivity(),
                            android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                } else {
                    builder = new AlertDialog.Builder(getActivity());
                }
                // The title is the name of the payment method that matches the product's
                // payment_id.
                AlertDialog mdialog = builder
                        .setTitle(
                                XinydUtils.getPaymentMethodWithPaymentID(
                                        good.getPayment_id()).getMethod_name())
                        .setNegativeButton(XinydUtils.getWords("card_back"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        // Passing true lets the back button really close the
                                        // dialog.
                                        dialogDismissController(dialog, true);
                                        isValidate = false;
                                    }

                                }).setView(createInnerView())
                        .setPositiveButton(
                                XinydUtils.getWords("card_input_card_commit"),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        try {
                                            // The checks run in order and stop at the first
                                            // failure: empty number, empty password, number under
                                            // 10 characters, password under 10 characters. Each
                                            // failure shows a toast and passes false, so the
                                            // dialog stays open for a correction. For example, a
                                            // 9-character number with a valid password gets the
                                            // "too short" toast and no request is sent.
                                            card_id = cardId.getText()
                                                    .toString();
                                            password = cardPwd.getText()
                                                    .toString();

                                            if (TextUtils.isEmpty(card_id)) {

                                                Toast.makeText(
                                                        getActivity(),
                                                        XinydUtils
                                                                .getWords("Card number cannot be empty"),
                                                        Toast.LENGTH_SHORT)
                                                        .show();
                                                dialogDismissController(dialog, false);
                                                isValidate = false;

                                            } else if (TextUtils
                                                    .isEmpty(password)) {
                                                Toast.makeText(
                                                        getActivity(),
                                                        XinydUtils
                                                                .getWords("Password cannot be empty"),
                                                        Toast.LENGTH_SHORT)
                                                        .show();
                                                dialogDismissController(dialog, false);
                                                isValidate = false;
                                            } else if (cardId.length() < 10) {
                                                Toast.makeText(
                                                        getActivity(),
                                                        XinydUtils
                                                                .getWords("Card number are too short"),
                                                        Toast.LENGTH_SHORT)
                                                        .show();
                                                dialogDismissController(dialog, false);
                                                isValidate = false;
                                            } else if (password.length() < 10) {
                                                Toast.makeText(
                                                        getActivity(),
                                                        XinydUtils
                                                                .getWords("Password are too short"),
                                                        Toast.LENGTH_SHORT)
                                                        .show();
                                                dialogDismissController(dialog, false);
                                                isValidate = false;
                                            } else {
                                                dialogDismissController(dialog, true);
                                                // isValidate must be true before orderExchange runs,
                                                // or no request is sent.
                                                isValidate = true;
                                                result = orderExchange(good,
                                                        card_id, password);
                                            }
                                        } catch (Exception e) {
                                            Toast.makeText(
                                                    getActivity(),
                                                    XinydUtils
                                                            .getWords("unknown error"),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                }).create();
                // The transparent window background lets only the white inner layout show.
                mdialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
                mdialog.show();

                // Both sizes wrap the content; the attributes are read and written back after
                // show().
                WindowManager.LayoutParams layoutParams = mdialog.getWindow()
                        .getAttributes();
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                mdialog.getWindow().setAttributes(layoutParams);
            }
        });

        // The Runnable may not have run yet, so this returns the field's current value, which
        // within this class is null.
        return result;
    }

    // 提示框内部view
    public View createInnerView() {

        // A vertical white container that holds two horizontal rows: the card number label and
        // field, then the password label and field.
        LinearLayout rl = new LinearLayout(getActivity());
        LinearLayout.LayoutParams rllp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT
        );
        rl.setLayoutParams(rllp);
        rl.setOrientation(LinearLayout.VERTICAL);
        rl.setBackgroundColor(Color.rgb(255, 255, 255));

        LinearLayout llcontainer = new LinearLayout(getActivity());
        LinearLayout.LayoutParams lllpcontainer = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        llcontainer.setLayoutParams(lllpcontainer);
        llcontainer.setBackgroundColor(Color.rgb(255, 255, 255));
        llcontainer.setOrientation(LinearLayout.HORIZONTAL);

        // cardId and cardPwd are replaced each time this view is built, and the submit handler
        // reads the ones built last.
        cardIdText = new TextView(getActivity());
        // Labels are a fixed 100 dp wide. Each input gets width 0 and weight 1, so it takes all
        // the width left in its row.
        LinearLayout.LayoutParams LLlp = new LinearLayout.LayoutParams(
                XinydUtils.dip2px(getActivity(), 100),
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        cardIdText.setLayoutParams(LLlp);
        cardIdText.setMinHeight(XinydUtils.dip2px(getActivity(), 30));
        cardIdText.setTypeface(Typeface.SANS_SERIF);
        cardIdText.setSingleLine(true);
        cardIdText.setTextColor(Color.rgb(0, 0, 0));
        cardIdText.setText(XinydUtils.getWords("card_input_card_id"));
        cardIdText.setGravity(Gravity.CENTER);
        cardIdText.setTextSize(12f);
        cardIdText.setId(Constant.ViewIdSetting.ID_CARDIDTEXT);

        cardId = new EditText(getActivity());
        LinearLayout.LayoutParams EDlp = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        EDlp.weight = 1;
        cardId.setLayoutParams(EDlp);
        cardId.setMinHeight(XinydUtils.dip2px(getActivity(), 30));

        // The drawable is looked up by name in Constant.resPackageName rather than through a
        // generated id. If the name isn't found, getIdentifier returns 0.
        int resId = getResources().getIdentifier("mycard_dialog_view_edittext",
                "drawable", Constant.resPackageName);
        cardId.setBackgroundDrawable(getResources().getDrawable(resId));
        cardId.setTextColor(Color.rgb(0, 0, 0));
        cardId.setSingleLine(true);
        cardId.setTextSize(12f);
        cardId.setId(Constant.ViewIdSetting.ID_CARDIDEDITTEXT);

        LinearLayout llposition = new LinearLayout(getActivity());
        LinearLayout.LayoutParams lllpposition = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        llposition.setLayoutParams(lllpposition);
        llposition.setBackgroundColor(Color.rgb(255, 255, 255));
        llposition.setOrientation(LinearLayout.HORIZONTAL);

        cardPwdText = new TextView(getActivity());
        LinearLayout.LayoutParams PTlp = new LinearLayout.LayoutParams(
                XinydUtils.dip2px(getActivity(), 100),
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        cardPwdText.setLayoutParams(PTlp);
        cardPwdText.setMinHeight(XinydUtils.dip2px(getActivity(), 30));
        cardPwdText.setSingleLine(true);
        cardPwdText.setTypeface(Typeface.SANS_SERIF);
        cardPwdText.setTextColor(Color.rgb(0, 0, 0));
        cardPwdText.setText(XinydUtils.getWords("card_input_card_pwd"));
        cardPwdText.setGravity(Gravity.CENTER);
        cardPwdText.setTextSize(12f);
        cardPwdText.setId(Constant.ViewIdSetting.ID_CARDPWDTEXT);

        cardPwd = new EditText(getActivity());
        LinearLayout.LayoutParams PElp = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        PElp.weight = 1;
        cardPwd.setLayoutParams(PElp);
        cardPwd.setMinHeight(XinydUtils.dip2px(getActivity(), 30));
        // Single-line first: set afterwards, it would replace the password's masking.
        cardPwd.setSingleLine(true);
        cardPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        int resId2 = getResources().getIdentifier("mycard_dialog_view_edittext",
                "drawable", Constant.resPackageName);
        cardPwd.setBackgroundDrawable(getResources().getDrawable(resId2));
        cardPwd.setTextColor(Color.rgb(0, 0, 0));
        cardPwd.setTextSize(12f);

        llcontainer.addView(cardIdText);
        llcontainer.addView(cardId);

        rl.addView(llcontainer);

        llposition.addView(cardPwdText);
        llposition.addView(cardPwd);

        rl.addView(llposition);

        return rl;
    }

    /**
     * Relies on Dialog.dismiss() doing nothing while mShowing is false. The field is looked up on
     * the dialog's superclass, and any exception, such as the field not being found, is swallowed.
     */
    public void dialogDismissController(DialogInterface dialog, boolean isDismiss) {
        try {
            Field field = dialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            // 将mShowing变量设为isDismiss (false，不可关闭；true，可关闭)
            field.set(dialog, isDismiss);
            // With true, mShowing is set back and this call closes the dialog normally.
            dialog.dismiss();
        } catch (Exception e) {

        }
    }

    public String orderExchange(final Goods good, final String card_id,
                                final String password) throws IOException {


        // The loading dialog is shown even when isValidate is false; the else branch below
        // closes it in that case.
        pd = XinydUtils.createLoadingDialog(getActivity(),
                XinydUtils.getWords("processing"));
        pd.show();
        if (isValidate) {
            // The request and the parsing of its result run on a worker thread; the loading dialog
            // stays up until the answer is in.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    HashMap<String, String> post = new HashMap<String, String>();

                    // The amount is sent as String.valueOf of a double, so 30 becomes "30.0".
                    post.put("pay_amount", String.valueOf(good.getPay_amount()));

                    // Constant.CURRENT_USER must be set before a submit, since its user id is read
                    // here on the worker thread.
                    post.put("uid", Constant.CURRENT_USER.getUserId());

                    post.put("game_id", String.valueOf(Constant.gameID));

                    post.put("server_id", Constant.CURRENT_SERVER);
                    post.put("payment_id",
                            String.valueOf(good.getPayment_id()));
                    post.put("product_id",
                            String.valueOf(good.getProduct_id()));
                    // currency_name comes from the payment method for the product's payment_id,
                    // not from the product's own currency_name.
                    post.put(
                            "currency_name",
                            XinydUtils
                                    .getPaymentMethodWithPaymentID(
                                            good.getPayment_id()).getCurrency_name());
                    // The card number and password travel as a JSON object serialized into the
                    // single pay_method_data field; game_data and extra_data are built the same
                    // way.
                    JSONObject pay_method_data = new JSONObject();
                    try {
                        pay_method_data.put("cardId", card_id);
                        pay_method_data.put("cardPwd", password);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    post.put("pay_method_data", pay_method_data.toString());
                    JSONObject game_data = new JSONObject();
                    try {
                        game_data.put("sdk_id", String.valueOf( Constant.channelID));
                        // extra is added only when Constant.purchaseExtra is non-empty, so
                        // game_data may hold sdk_id alone.
                        if(!TextUtils.isEmpty(Constant.purchaseExtra)) {
                            game_data.put("extra", Constant.purchaseExtra);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    post.put("game_data", game_data.toString());
                    JSONObject extra_data = new JSONObject();
                    try {
                        extra_data.put("channel", 	 Constant.channel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    post.put("extra_data", extra_data.toString());
                    // If the request throws IOException, res stays "", whose parsing fails and
                    // shows "unknown error".
                    res = "";
                    try {
                        res = XinydUtils.makeRequest(Constant.platformURL, post,
                                XinydMid.mid(XinydMid.CREATE_ORDER));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The loading dialog is closed before the reply is parsed, whether or not the
                    // request succeeded.
                    pd.dismiss();

                    try {
                        // The reply has two levels. An outer error_code of 0 means the platform
                        // took the order; then initial_res.error_code gives the card result: 0 is
                        // success, 1 or 2 is failure, 3 is an invalid card. A non-zero outer code,
                        // or any other inner code, ends with no message.
                        JSONObject jo = new JSONObject(res);
                        XinydUtils.logE("card_res:" + res);
                        int exchangeRst = jo.getInt("error_code");

                        if (exchangeRst == 0) {
                            JSONObject initialJO = jo.getJSONObject("initial_res");
                            int result_code = initialJO.getInt("error_code");
                            switch (result_code) {
                                case 0: {
                                    // The first-charge id is dropped for this product only when
                                    // Constant.first_double_on is set.
                                    if(Constant.first_double_on && good != null) {
                                        XinydUtils.removeChargeID(good);
                                    }

                                    XinydToastUtil.showMessage(getActivity(),
                                            XinydUtils
                                                    .getWords("Stored value success"));
                                    // The order number is recorded after the success toast. If
                                    // order_sn is missing, the JSONException also brings up the
                                    // "unknown error" toast.
                                    ExtraOrderDBManager.insertExtraOrder(jo
                                            .getString("order_sn"));

                                }

                                    break;
                                case 1:
                                case 2: {
                                    XinydToastUtil.showMessage(getActivity(),
                                            XinydUtils
                                                    .getWords("Stored value failure"));
                                }
                                    break;
                                case 3:
                                    XinydToastUtil.showMessage(getActivity(),
                                            XinydUtils
                                                    .getWords("Card is invalid"));
                                    break;

                                default:
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        XinydToastUtil.showMessage(getActivity(), XinydUtils
                                .getWords("unknown error"));
                    }
                    // Runs after every outcome, including a parse failure, so the product list is
                    // refreshed whether or not the payment went through.
                    refreshFirstDouble(goodsList, tips);
                }
            }).start();

        } else {
            // No request is sent on this path, but refreshFirstDouble still runs with this
            // fragment's list and tips.
            pd.dismiss();
            refreshFirstDouble(goodsList, tips);
        }
        // The method always returns null.
        isValidate = false;
        return null;
    }

}
