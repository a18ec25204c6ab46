/*
 * Builds one product from a JSON string in its constructor and afterwards only hands the parsed
 * values out through getters. The required keys are read with throwing getters, so a missing or
 * mistyped key jumps to the outer catch and leaves the object marked as failed. The keys extra,
 * double_info and product_tips are optional, and errors while reading them are ignored.
 * isInitSuccess ends up true only when each required text is non-empty, the three numbers are not
 * -1, and a product with payment_id 1 also has a non-empty extra.
 */
package com.bravalio.platform.android.model;

import android.text.TextUtils;

import com.bravalio.platform.android.Constant;
import com.bravalio.platform.android.utility.XinydUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Goods {

	private String product_class = "";// 分类
	private String product_name = "";// 商品名称
	private String goods_event_name = "";
	/**
	 * -1 marks a value that was never read. The check in the constructor treats it as missing, so
	 * a real value of -1 also fails.
	 */
	private double pay_amount = -1;// 金额
	private String display_price = "";// 标价
	private int payment_id = -1;// 支付编号
	private String currency_name = "";// 货币类型
	private int product_id = -1;// 商品id
	private String extra = "";

	/**
	 * Stays 0 unless double_info is present and Constant.first_double_on is set.
	 */
	private int chargeID;//改价支付的ID

	/**
	 * 初始化状态
	 */
	private boolean isInitSuccess = false;
	
	private int[] product_tips = new int[0];//商品tips
	
	public Goods(String goodsList) {
		super();
		try {
			JSONObject goodsJsonObject = new JSONObject(goodsList);

			product_class = goodsJsonObject.getString("product_class");
			product_name = goodsJsonObject.getString("product_name");
			// The pattern matches a backslash followed by n, so a name holding those two
			// characters gets a real line break in their place.
			product_name = product_name.replaceAll("\\\\n", "\n");
			pay_amount = goodsJsonObject.getDouble("pay_amount");

			display_price = goodsJsonObject.getString("display_price");
			payment_id = goodsJsonObject.getInt("payment_id");
			currency_name = goodsJsonObject.getString("currency_name");
			product_id = goodsJsonObject.getInt("product_id");
			try {
				extra = goodsJsonObject.getString("extra");
			} catch (JSONException e) {
			}
			
			//double_info
			try {
				// The value is parsed again from its string form. With first_double_on off, it is
				// still parsed but nothing from it is kept.
				String jsonStr = goodsJsonObject.getString("double_info");
				JSONObject double_infoJO = new JSONObject(jsonStr);
				if(Constant.first_double_on) {
					chargeID = double_infoJO.getInt("charge_id");
					goods_event_name = double_infoJO.getString("name");
				}
			} catch (JSONException e) {
			}
			
			//product_tips
			try {
				String jsonStr = goodsJsonObject.getString("product_tips");
				JSONArray jsonArray = new JSONArray(jsonStr);
				// If an element is not an int, the loop stops there, and the array keeps its full
				// size with zeros from that index on.
				int size = jsonArray.length();
				product_tips = new int[size];
				for(int i = 0 ; i < size; i ++) {
					product_tips[i] = jsonArray.getInt(i);
				}
			}catch(JSONException e) {
				
			}

			if (!(TextUtils.isEmpty(product_class)
					|| TextUtils.isEmpty(product_name) || TextUtils
						.isEmpty(display_price)) && !TextUtils.isEmpty(currency_name) &&
						product_id != -1 && pay_amount != -1 && payment_id != -1
					) {
				// For example, payment_id 1 with every other field valid but no extra still ends
				// with isInitSuccess false.
				if(payment_id == 1 && TextUtils.isEmpty(extra)) {
					//google play 的商品还是确保有extra参数
					XinydUtils.logE("google play product with no extra. " + product_id);
					isInitSuccess = false;
				} else {
					isInitSuccess = true;
				}
			} else {
				XinydUtils.logE("param missing : " + toString());
				isInitSuccess = false;
			}


		} catch (JSONException e) {
			// Fields read before the failing key keep their parsed values; the rest keep their
			// defaults.
			XinydUtils.logE(e.getMessage());
			isInitSuccess = false;
		}
	}
	
	@Override
	public String toString() {
		return "Goods [product_class=" + product_class + ", product_name="
				+ product_name + ", goods_event_name="+goods_event_name+", pay_amount=" + pay_amount 
				+ ", display_price=" + display_price + ", payment_id=" + payment_id
				+ ", currency_name=" + currency_name + ", product_id="
				+ product_id + ", extra=" + extra + ", isInitSuccess="
				+ isInitSuccess + ", goods_event_name=" + goods_event_name + "]";
	}

	/**
	 * 获取商品种类
	 */
	public String getProduct_class() {
		return product_class;
	}

	/**
	 * 获取商品名称
	 */
	public String getProduct_name() {
		return product_name;
	}

	/**
	 * 获取商品首充文字描述
	 */
	public String getGoods_event_name() {
		return goods_event_name;
	}

	/**
	 * 获取商品金额
	 */
	public double getPay_amount() {
		return pay_amount;
	}

	/**
	 * 获取商品标价
	 */
	public String getDisplay_price() {
		return display_price;
	}

	/**
	 * 获取商品支付方式
	 */
	public int getPayment_id() {
		return payment_id;
	}

	/**
	 * 获取商品货币名称
	 */
	public String getCurrency_name() {
		return currency_name;
	}

	/**
	 * 获取商品id,默认-1
	 */
	public int getProduct_id() {
		return product_id;
	}

	/**
	 * 获取商品extra
	 */
	public String getExtra() {
		return extra;
	}

	/**
	 * 获取首充ID
	 */
	public int getChargeID() {
		return chargeID;
	}

	/**
	 * 商品元数据是否正常
	 */
	public boolean isInitSuccess() {
		return isInitSuccess;
	}

	/**
	 * 获取商品tips
	 */
	public int[] getProductTips() {
		// Hands out the internal array itself, so changes made by the caller show up in this
		// object.
		return product_tips;
	}

}
