/*
 * STAND-IN for the Mimopay payment SDK (billing services are not rebuilt here): each execute call
 * logs the flow it would start under the tag "Mimopay", with channel and amount; nothing is ever
 * paid.
 */
package com.mimopay;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Each execute method only writes one info log line of the order details, channel and amount and
 * starts no payment; context, merchant code, key, iv and extras are dropped.
 */
public class Mimopay {

	private static final String TAG = "Mimopay";

	private final String userId;
	private final String productName;
	private final String transactionId;
	private final String currency;
	private boolean logEnabled;
	private boolean gatewayEnabled;
	private boolean atmsUI;

	public Mimopay(Context context, String userId, String merchantCode, String productName, String transactionId, String secretKey, String iv, String currency, HashMap<String, String> extras) {
		this.userId = userId;
		this.productName = productName;
		this.transactionId = transactionId;
		this.currency = currency;
	}

	public void enableLog(boolean enabled) {
		logEnabled = enabled;
	}

	public void enableGateway(boolean enabled) {
		gatewayEnabled = enabled;
	}

	public void setActiveATMsUI(boolean active) {
		atmsUI = active;
	}

	private void start(String flow, String channel, String amount) {
		Log.i(TAG, flow + " channel=" + channel + " amount=" + amount + " currency=" + currency + " product=" + productName
				+ " order=" + transactionId + " user=" + userId + " gateway=" + gatewayEnabled + " atmUI=" + atmsUI
				+ " log=" + logEnabled + ": not paid");
	}

	public void executeATMs(String channel, String amount) {
		start("atm", channel, amount);
	}

	public void executeTopup(String channel) {
		start("topup", channel, "");
	}

	public void executeXLHrn() {
		start("voucher", "xl_hrn", "");
	}

	public void executeXLAirtime(String amount) {
		start("airtime", "xl_airtime", amount);
	}

	public void executeUPointAirtime(String amount) {
		start("airtime", "upoint_airtime", amount);
	}

	public void executeUPointHrn() {
		start("voucher", "upoint_hrn", "");
	}
}
