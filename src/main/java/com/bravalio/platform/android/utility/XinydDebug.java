package com.bravalio.platform.android.utility;

import android.util.Log;

/**
 * SDK日志: a negative level is an error and is always printed; other levels only in debug mode
 * (mode 0).
 */
public final class XinydDebug {

	/**
	 * Starts at 1, so non-error logs stay silent until setDebugMode(0) is called.
	 */
	private static int debugMode = 1;

	public static void setDebugMode(int mode) {
		debugMode = mode;
	}

	public static void log(String tag, String msg, int level) {
		if (level < 0) {
			Log.e(tag, msg);
		} else if (debugMode == 0) {
			Log.d(tag, msg);
		}
	}
}
