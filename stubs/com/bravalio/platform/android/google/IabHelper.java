/*
 * STAND-IN for the Google Play in-app billing helper (billing services are not rebuilt here):
 * it handles no purchase result, so nothing is ever paid.
 */
package com.bravalio.platform.android.google;

import android.content.Intent;

public class IabHelper {

	/**
	 * Always false, unlike the real helper, which handles its own request code.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
