/*
 * STAND-IN for the Facebook SDK's like button (sign-in services are not rebuilt here): a view that
 * shows the word "Like" for the object it is given.
 */
package com.facebook.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

public class LikeView extends TextView {

	public enum Style {
		BUTTON
	}

	private String objectId;

	public LikeView(Context context) {
		super(context);
		setText("Like");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(59, 89, 152));
		setPadding(20, 10, 20, 10);
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setLikeViewStyle(Style style) {
		Log.d("LikeView", "style " + style + " for " + objectId);
	}

	/**
	 * Always false, unlike the SDK, which reports handling.
	 */
	public static boolean handleOnActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
