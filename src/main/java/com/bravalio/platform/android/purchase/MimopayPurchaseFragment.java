/*
 * Passes an order created by the platform to the Mimopay SDK and starts the payment flow that
 * matches the product's payment method. Both constructors load the Mimopay and Merchant classes by
 * name, so construction fails with ClassNotFoundException when that library is absent. handleOrder
 * moves to the UI thread of Constant.purchaseActivity, parses the reply, builds the Mimopay object
 * and records the order number with ExtraOrderDBManager before it picks the payment call. A method
 * name that matches no case deletes that record again.
 */
package com.bravalio.platform.android.purchase;

import android.text.TextUtils;

import com.mimopay.Mimopay;
import com.mimopay.merchant.Merchant;
import com.bravalio.platform.android.Constant;
import com.bravalio.platform.android.model.Goods;
import com.bravalio.platform.android.utility.ExtraOrderDBManager;
import com.bravalio.platform.android.utility.XinydToastUtil;
import com.bravalio.platform.android.utility.XinydUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class MimopayPurchaseFragment extends PaymentBaseFragment {
	public MimopayPurchaseFragment() throws ClassNotFoundException{

		Class.forName("com.mimopay.Mimopay");
		Class.forName("com.mimopay.merchant.Merchant");
	}

	public MimopayPurchaseFragment(ArrayList<Goods> goodsList, String tips) throws ClassNotFoundException{
		super(goodsList,tips);
		Class.forName("com.mimopay.Mimopay");
		Class.forName("com.mimopay.merchant.Merchant");
	}

	@Override
	public void handleOrder(final String res, final Goods goods) {

		XinydUtils.logE("MimopayFragment thread name: "
				+ Thread.currentThread().getName() + ",thread id:"
				+ Thread.currentThread().getId());
		Constant.purchaseActivity.runOnUiThread(new Runnable() {

			public void run() {
				XinydUtils.logE("Mimopay onUI thread name: "
						+ Thread.currentThread().getName() + ",thread id:"
						+ Thread.currentThread().getId());

				try {
					JSONObject orderObject = new JSONObject(res);
					int error_code = orderObject.getInt("error_code");
					XinydUtils.logE(orderObject.toString());
					if (error_code == 0) {
						final String orderId = orderObject.getString("order_sn");
						try {

							String productName = goods.getProduct_name();
							XinydUtils.logE("productName:" + productName);
							// Plus signs become spaces; then the name is split on spaces and its
							// non-empty pieces are joined with "_". For example, "100+Gold  Coins"
							// splits into 100, Gold, "" and Coins, which gives "100_Gold_Coins".
							productName = productName.replaceAll("\\+", " ");
							XinydUtils.logE("productName:" + productName);

							String[] ss = TextUtils.split(productName," ");

							String newProductName = "";
							for(int i=0;i<ss.length;i++){

								if(!TextUtils.isEmpty(ss[i])){
									newProductName += ss[i];
									if(i != ss.length - 1){
										newProductName += "_";
									}
								}
							}
							XinydUtils.logE("newProductName:" + newProductName);
							XinydUtils.logE("init mimopay");
							Mimopay mimopay = new Mimopay(
									Constant.purchaseActivity,
									Constant.CURRENT_USER.getUserId(), "MIMOPAY_MERCHANT_CODE_PLACEHOLDER",
									newProductName,
									orderId,
									Merchant
									.get(true, "MIMOPAY_CRYPTO_KEY_PLACEHOLDER"),
									Merchant
									.get(false, "MIMOPAY_IV_PLACEHOLDER"),
									goods.getCurrency_name(), null);

							// SDK logging follows Constant.isDebugMode.
							mimopay.enableLog(Constant.isDebugMode);
							mimopay.enableGateway(true);
							// The order is recorded before the payment call; only the default case
							// below removes it again.
							ExtraOrderDBManager.insertExtraOrder(orderId);
							// The switch on the method name uses String equals, so names must
							// match exactly, including case.
							switch (XinydUtils.getPaymentMethodWithPaymentID(
									goods.getPayment_id()).getMethod_name()) {

							case "ATM-BERSAMA":
								mimopay.setActiveATMsUI(true);// Set Active ATM UI
								// The ATM and airtime calls pass the amount as String.valueOf of a
								// double, such as "50000.0"; the two voucher calls take no amount,
								// and the top-up calls take a provider name.
								mimopay.executeATMs("atm_bersama",
										String.valueOf(goods.getPay_amount()));
								break;
							case "BCA-ATM":
								mimopay.setActiveATMsUI(true);// Set Active ATM UI
								mimopay.executeATMs("atm_bca",
										String.valueOf(goods.getPay_amount()));
								break;
							case "Sevelin":
								mimopay.executeTopup("sevelin");
								break;
							case "XL-Voucher":
								mimopay.executeXLHrn();// Here No Argument Required
								break;
							case "XL-Pulsa":
								mimopay.executeXLAirtime(String.valueOf(goods
										.getPay_amount()));
								break;
							case "Telkomsel-Upoint":
								mimopay.executeUPointAirtime(String.valueOf(goods
										.getPay_amount()));
								break;
							case "Telkomsel-Voucher":
								mimopay.executeUPointHrn();// Here No Argument Required
								break;
							case "Smartfren":
								mimopay.executeTopup("smartfren");
								break;
							default:
								// 不支持的支付方式，撤销已记录的订单
								XinydUtils.getWords("offerException");
								ExtraOrderDBManager.deleteExtraOrderWithOrderSN(orderId);

								break;
							}
						} catch (Exception e) {
							XinydUtils.logE("Exception in MimopayPurchaseFragment : "
									+ e.getMessage());
						}
					} else {
						// A non-zero error_code means no order number was read, so nothing is
						// recorded.
						XinydToastUtil.showMessage(Constant.purchaseActivity,
								XinydUtils.getWords("initial_order_failed"));
					}
				} catch (JSONException e) {
					// A reply that isn't valid JSON, or that lacks error_code or, on success,
					// order_sn, lands here.
					XinydToastUtil.showMessage(Constant.purchaseActivity, XinydUtils.getWords("networkError"));
				}
			}
		});
	}
}
