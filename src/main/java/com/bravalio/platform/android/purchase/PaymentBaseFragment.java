/*
 * Base fragment for a purchase screen: it lists goods in a ListView, one row per item with a buy
 * button, and runs the order flow when a button is tapped. The two-argument constructor builds the
 * whole view tree in code, and onCreateView returns that tree unchanged. A tap shows a loading
 * dialog, then a worker thread with its own Looper calls createOrder, posts the dialog's dismissal
 * to the UI thread and passes the response to the subclass's handleOrder. createOrder by default
 * posts a create-order request built from the goods and the global Constant state, and subclasses
 * may replace it. Buy buttons of payment type 1 are gathered in Constant.buyButtonSet, which is
 * cleared whenever one of these fragments is constructed.
 */
package com.bravalio.platform.android.purchase;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravalio.platform.android.Constant;
import com.bravalio.platform.android.XinydMid;
import com.bravalio.platform.android.model.Goods;
import com.bravalio.platform.android.utility.XinydUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PaymentBaseFragment extends Fragment {
    /**
     * Set to true in onCreateView; nothing in this file sets it back to false.
     */
    protected boolean isInnerListViewShowing = false;
    /**
     * Root view built by the two-argument constructor; with only the no-argument constructor it
     * stays null and onCreateView returns null.
     */
    protected RelativeLayout layout = null;
    protected ListView innerListView = null;
    protected InnerListViewAdapter adapter = null;
    /**
     * Shown by a buy tap and dismissed on the UI thread once createOrder returns.
     */
    protected Dialog waitingDialog = null;

    /**
     * Clears the shared button set, so buttons collected by an earlier fragment do not stay in it.
     */
    public PaymentBaseFragment() {
        Constant.buyButtonSet.clear();
    }

    /**
     * this() runs first and clears the button set; views use Constant.purchaseActivity as context
     * because getActivity() returns null before the fragment is attached.
     */
    public PaymentBaseFragment(ArrayList<Goods> goodsList, String tips) {
        this();

        layout = new RelativeLayout(Constant.purchaseActivity);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(Color.rgb(242, 242, 242));

        innerListView = new ListView(Constant.purchaseActivity);
        innerListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        innerListView.setDivider(new ColorDrawable(Color.rgb(136, 136, 136)));
        innerListView.setDividerHeight(1);
        // A transparent selector and cache color hint mean rows show no press highlight and no
        // solid color behind them while scrolling.
        innerListView.setSelector(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        innerListView.setCacheColorHint(Color.argb(0, 0, 0, 0));

        adapter = new InnerListViewAdapter(goodsList, tips);
        innerListView.setAdapter(adapter);
        layout.addView(innerListView);
    }

    /**
     * Sends the create-order request for the given goods; subclasses may override it
     * to create the order their own way.
     */
    public String createOrder(Goods goods) throws IOException {

        // Numeric values are sent as strings through String.valueOf; currency_name comes from the
        // payment method matching the goods' payment_id.
        HashMap<String, String> post = new HashMap<>();
        post.put("pay_amount", String.valueOf(goods.getPay_amount()));
        post.put("uid", Constant.CURRENT_USER.getUserId());
        post.put("game_id", String.valueOf(Constant.gameID));
        post.put("server_id", Constant.CURRENT_SERVER);
        post.put("payment_id", String.valueOf(goods.getPayment_id()));
        post.put("product_id", String.valueOf(goods.getProduct_id()));
        post.put("currency_name", XinydUtils.getPaymentMethodWithPaymentID(goods.getPayment_id()).getCurrency_name());

        // sdk_id is always set; extra is added only when Constant.purchaseExtra is non-empty.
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

        // Blocks on the calling thread, which in this class is the buy handler's worker thread; an
        // IOException propagates to that handler, which unlocks the buy buttons.
        return XinydUtils.makeRequest(Constant.platformURL, post, XinydMid.mid(XinydMid.CREATE_ORDER));
    }

    /**
     * Called on the buy handler's worker thread, which has a prepared Looper, with the string that
     * createOrder returned.
     */
    public abstract void handleOrder(String res, Goods goods);

    /**
     * Swaps the adapter's data in place and redraws; it needs the adapter built by the
     * two-argument constructor and has to run on the UI thread because it notifies the ListView.
     */
    public void refreshGoodsList(ArrayList<Goods> goodsList, String tips) {
        adapter.goodsList = goodsList;
        adapter.tips = tips;
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing unless first_double_on is set and the purchase activity exists; otherwise it
     * posts the refresh to the UI thread, so worker threads may call it.
     */
    public void refreshFirstDouble(final ArrayList<Goods> goodsList, final String tips) {
        if (Constant.first_double_on) {
            if (Constant.purchaseActivity != null) {
                Constant.purchaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshGoodsList(goodsList, tips);
                    }
                });
            }
        }
    }

    public boolean isInnerListViewShowing() {
        return isInnerListViewShowing;
    }


    /**
     * The lifecycle callbacks from here to onDetach only delegate to Fragment.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the same prebuilt layout on every call; inflater and container are not used.
        isInnerListViewShowing = true;
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private class InnerListViewAdapter extends BaseAdapter {

        private ArrayList<Goods> goodsList = null;
        private String tips = "";

        public InnerListViewAdapter(ArrayList<Goods> goodsList, String tips) {
            this.goodsList = goodsList;
            this.tips = tips;
        }

        @Override
        public int getCount() {
            // Adds one extra row when tips is non-empty or the list is empty, e.g. 3 goods with
            // tips give 4 rows (row 3 is the tip), and 0 goods give 1 row for the "change another
            // way" message.
            if (TextUtils.isEmpty(tips) && goodsList.size() != 0) {
                return goodsList.size();
            } else {
                return goodsList.size() + 1;
            }
        }

        @Override
        public Goods getItem(int position) {
            // An empty or null list gives a placeholder Goods("") instead of indexing into the
            // list.
            return goodsList != null && goodsList.size() != 0 ? goodsList.get(position) : new Goods("");
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            // Rebuilds when there is no cached row or the recycled view has no tag; the tip rows
            // returned below carry no ViewHolder tag, so they are never reused as goods rows.
            if (convertView == null || convertView.getTag() == null) {
                RelativeLayout itemView = new RelativeLayout(Constant.purchaseActivity);
                // Each goods row is 80dp high; the text column and the buy button share it.
                itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, XinydUtils.dip2px(Constant.purchaseActivity, 80)));

                LinearLayout layout = new LinearLayout(Constant.purchaseActivity);
                RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutparams.setMargins(XinydUtils.dip2px(Constant.purchaseActivity, 10), 0, 0, 0);
                // The text column fills the space to the left of the buy button, found through the
                // fixed button id set below.
                layoutparams.addRule(RelativeLayout.LEFT_OF, Constant.ViewIdSetting.ID_PURCHASE_ACTIVITY_ITEM_BUY_BUTTON);
                layoutparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layout.setLayoutParams(layoutparams);
                layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                layout.setOrientation(LinearLayout.VERTICAL);

                TextView name = new TextView(Constant.purchaseActivity);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                name.setLayoutParams(params);
                name.setTextColor(Color.rgb(255, 135, 2));
                name.setTextSize(25);
                name.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                TextView detail = new TextView(Constant.purchaseActivity);
                ViewGroup.MarginLayoutParams detailParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                detailParams.setMargins(XinydUtils.dip2px(Constant.purchaseActivity, 10), 0, 0, 0);
                detail.setLayoutParams(detailParams);
                detail.setTextColor(Color.rgb(136, 136, 136));
                detail.setTextSize(15);
                // Detail starts hidden; XinydUtils.showFirstDouble receives name and detail when
                // first_double_on is set.
                detail.setVisibility(View.GONE);

                layout.addView(name);
                layout.addView(detail);

                itemView.addView(layout);

                Button buy = new Button(Constant.purchaseActivity);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(XinydUtils.dip2px(Constant.purchaseActivity, 120), XinydUtils.dip2px(Constant.purchaseActivity, 45));
                params2.setMargins(0, 0, XinydUtils.dip2px(Constant.purchaseActivity, 10), 0);
                params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params2.addRule(RelativeLayout.CENTER_VERTICAL);
                buy.setLayoutParams(params2);
                buy.setId(Constant.ViewIdSetting.ID_PURCHASE_ACTIVITY_ITEM_BUY_BUTTON);
                buy.setSingleLine();
                StateListDrawable drawable = new StateListDrawable();
                // StateListDrawable picks the first state set that matches; a pressed button is
                // also enabled, so the pressed image must be added first or it would never show.
                drawable.addState(new int[]{android.R.attr.state_pressed}, Constant.purchaseActivity.getResources().getDrawable(Constant.purchaseActivity.getResources().getIdentifier("purchase_buy_selected", "drawable", Constant.resPackageName)));
                drawable.addState(new int[]{android.R.attr.state_enabled}, Constant.purchaseActivity.getResources().getDrawable(Constant.purchaseActivity.getResources().getIdentifier("purchase_buy", "drawable", Constant.resPackageName)));
                buy.setBackgroundDrawable(drawable);

                itemView.addView(buy);

                convertView = itemView;
                viewHolder = new ViewHolder(name, detail, buy);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            XinydUtils.logE("goodsList.size:" + goodsList.size());
            // With no goods, the single row shows a localized message in 15sp and hides the buy
            // button.
            if (goodsList.size() == 0) {
                viewHolder.buy.setVisibility(View.GONE);
                XinydUtils.logE("no goods here");
                viewHolder.name.setText(XinydUtils.getWords("plzchangeanotherway"));
                viewHolder.name.setTextSize(15);
            } else {
                // The position one past the last goods is the tip row, built fresh each time as a
                // small orange TextView.
                if (position == goodsList.size()) {
                    TextView tip = new TextView(getActivity());

                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                    tip.setLayoutParams(params);
                    tip.setTextColor(Color.rgb(255, 135, 2));
                    tip.setTextSize(10);
                    tip.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    tip.setText(tips);
                    return tip;
                } else {
                    viewHolder.buy.setVisibility(View.VISIBLE);
                    Goods goods = goodsList.get(position);

                    if (Constant.first_double_on) {
                        XinydUtils.showFirstDouble(goods, viewHolder.name, viewHolder.detail);
                    } else {
                        viewHolder.name.setText(goods.getProduct_name());
                        viewHolder.detail.setVisibility(View.GONE);
                    }

                    // Text size is reset on every bind because a recycled row may come from the
                    // empty-list message, which uses 15sp.
                    viewHolder.name.setTextSize(25);
                    viewHolder.buy.setText(goods.getDisplay_price());

                    XinydUtils.logE("price length" + goods.getDisplay_price().length());
                    // Long prices get smaller text, e.g. "USD 1,234.56" has 12 characters and uses
                    // 13sp, while "$4.99" uses 15sp.
                    if (goods.getDisplay_price().length() > 10) {
                        viewHolder.buy.setTextSize(13);
                    } else {
                        viewHolder.buy.setTextSize(15);
                    }

                    // The goods are kept in the button's tag and the click handler reads them from
                    // the view, so a recycled button always orders the goods it currently
                    // displays.
                    viewHolder.buy.setTag(goods);

                    viewHolder.buy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            int paymentType = XinydUtils.getPaymentMethodWithPaymentID(((Goods) view.getTag()).getPayment_id()).getPayment_type();
                            // Payment type 1 locks the buy buttons before the request starts; the
                            // IOException path below unlocks them.
                            if (paymentType == 1) {
                                XinydUtils.lockBuyButtons();
                            }

                            XinydUtils.logE("paymentType:" + paymentType);
                            waitingDialog = XinydUtils.createLoadingDialog(Constant.purchaseActivity, XinydUtils.getWords("loading"));
                            if (null != waitingDialog && !waitingDialog.isShowing()) {
                                waitingDialog.show();
                            }


                            XinydUtils.logE("PaymentFragment thread name: " + Thread.currentThread().getName() + ",thread id:" + Thread.currentThread().getId());

                            Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    // Gives this worker thread a Looper so code in createOrder and
                                    // handleOrder can use one; Looper.loop() at the end does not
                                    // return until that looper quits, so the thread stays alive
                                    // after the order is handled.
                                    Looper.prepare();
                                    try {
                                        XinydUtils.logE("PaymentFragment new thread name: " + Thread.currentThread().getName() + ",thread id:" + Thread.currentThread().getId());
                                        final String res = createOrder((Goods) view.getTag());

                                        // The dismissal is only posted, so it may run after
                                        // handleOrder has already started on this thread.
                                        Constant.purchaseActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (null != waitingDialog && waitingDialog.isShowing()) {
                                                    waitingDialog.dismiss();
                                                }
                                            }
                                        });

                                        handleOrder(res, (Goods) view.getTag());

                                    } catch (IOException e) {
                                        XinydUtils.unlockBuyButtons();

                                        e.printStackTrace();
                                    }

                                    Looper.loop();
                                }
                            };
                            thread.start();
                        }
                    });

                    // Type-1 buttons are collected in the shared set; it is a HashSet, so
                    // rebinding the same recycled button does not add it twice.
                    if (XinydUtils.getPaymentMethodWithPaymentID(goods.getPayment_id()).getPayment_type() == 1) {
                        if (null == Constant.buyButtonSet) {
                            Constant.buyButtonSet = new HashSet<>();
                        }
                        if (null != Constant.buyButtonSet) {
                            Constant.buyButtonSet.add(viewHolder.buy);
                        }
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * Caches the three views of a goods row in the row's tag, so recycled rows skip the
     * view-building branch.
     */
    private class ViewHolder {
        private TextView name = null;
        private TextView detail = null;
        private Button buy = null;

        public ViewHolder(TextView name, TextView detail, Button buy) {
            this.name = name;
            this.detail = detail;
            this.buy = buy;
        }
    }
}
