package com.bravalio.platform.android.utility;

import com.bravalio.platform.android.google.IabHelper;

/**
 * Ties a Google Play order id to the billing helper that handles its result.
 */
public class GooglePlayPurchaseHelper {

	private String orderId;
	private IabHelper mHelper;

	/**
	 * Both fields are set only here, so the pairing never changes after construction.
	 */
	public GooglePlayPurchaseHelper(String orderId, IabHelper helper) {
		this.orderId = orderId;
		this.mHelper = helper;
	}

	public String getOrderId() {
		return orderId;
	}

	public IabHelper getmHelper() {
		return mHelper;
	}
}
