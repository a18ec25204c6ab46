package com.bravalio.platform.android.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a short toast on the UI thread, whatever thread calls it.
 */
public final class XinydToastUtil {

	public static void showMessage(final Context context, final String message) {
		if (context == null) {
			return;
		}
		// Posting to the main looper lets worker threads call this. The toast shows after the
		// current main-thread task.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
