package com.bravalio.platform.android.fb;

import com.bravalio.platform.android.XinydResponse;

/**
 * Facebook回调: every listener gets one XinydResponse, its result in getExtras() and failures
 * coded with XinydResponse.FacebookErrorCode.
 */
public interface FacebookInterface {

	/**
	 * The sub-interfaces add no methods; they only name what the extras hold. Methods typed with
	 * this base accept any of them.
	 */
	public interface OnPublicCompleteListener {
		/**
		 * Called on the main thread, once per request.
		 */
		public void onComplete(XinydResponse response);
	}

	/** 绑定facebook, extras: the bound Facebook id */
	public interface OnBindCompleteListener extends OnPublicCompleteListener {
	}

	/** 未绑定游戏的好友, extras: a JSON array of {id, name} */
	public interface OnUnbindFriendListener extends OnPublicCompleteListener {
	}

	/** 邀请好友, extras: the request id */
	public interface InviteCompleteListener extends OnPublicCompleteListener {
	}

	/** uid是否绑定facebook, extras: "true" or "false" */
	public interface FbIsBindListener extends OnPublicCompleteListener {
	}

	/** 分享, extras: the post id */
	public interface OnFbPublishListener extends OnPublicCompleteListener {
	}
}
