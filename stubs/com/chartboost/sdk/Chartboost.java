/*
 * STAND-IN for the Chartboost ads SDK (ad services are not rebuilt here): it logs each lifecycle
 * call under the tag "Chartboost" and never shows an ad.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public final class Chartboost {

	private static final String TAG = "Chartboost";

	public static void onCreate(Activity activity) {
		Log.d(TAG, "onCreate " + activity);
	}

	public static void onStart(Activity activity) {
		Log.d(TAG, "onStart " + activity);
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume " + activity);
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause " + activity);
	}

	public static void onStop(Activity activity) {
		Log.d(TAG, "onStop " + activity);
	}

	public static void onDestroy(Activity activity) {
		Log.d(TAG, "onDestroy " + activity);
	}

	/**
	 * No ad is ever shown, so the back press is never consumed.
	 */
	public static boolean onBackPressed() {
		Log.d(TAG, "onBackPressed");
		return false;
	}
}
