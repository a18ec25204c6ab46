/*
 * STAND-IN for the Mimopay merchant key holder (billing services are not rebuilt here): get hands
 * its argument back unchanged.
 */
package com.mimopay.merchant;

public final class Merchant {

	public static String get(boolean isKey, String value) {
		return value;
	}
}
