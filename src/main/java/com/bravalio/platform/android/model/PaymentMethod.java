/*
 * Holds one payment method read from a platform JSON object. A missing id key leaves -1 and a
 * missing name key leaves "", and the getters only read these values back.
 */
package com.bravalio.platform.android.model;

import org.json.JSONObject;

/**
 * 支付方式
 */
public class PaymentMethod {

	private int payment_id = -1;
	private int payment_type = -1;
	private String method_name = "";
	private String currency_name = "";

	public PaymentMethod(JSONObject jo) {
		payment_id = jo.optInt("payment_id", -1);
		payment_type = jo.optInt("payment_type", -1);
		method_name = jo.optString("method_name");
		currency_name = jo.optString("currency_name");
	}

	public int getPayment_id() {
		return payment_id;
	}

	public int getPayment_type() {
		return payment_type;
	}

	public String getMethod_name() {
		return method_name;
	}

	public String getCurrency_name() {
		return currency_name;
	}
}
