/*
 * Holds the outcome of a platform call: an int code, a message and an extras string, each set once
 * in the constructor. The code is split at bit 16: the low 16 bits are the error code proper, with
 * zero meaning success, and getMid reads the bits above separately. The nested class only declares
 * Facebook error constants, most of them built by adding steps of 0x10 to a base.
 */
package com.bravalio.platform.android;

/**
 * 返回的类.
 */
public class XinydResponse {

	/** 成功 */
	public final static int SUCCESS = 0x00000000;
	/** 网络错误 */
	public final static int NETWORK_ERROR = 0x00001000;
	/** 用户状态异常（已封停或游戏密码错误） */
	public final static int USER_NOT_EXISTS = 0x00002000;

	private int errorCode = SUCCESS;
	private String errorMsg = "";
	private String extras = "";

	public XinydResponse(int err, String msg, String data) {
		errorCode = err;
		errorMsg = msg;
		this.extras = data;
	}

	/**
	 * 是否成功（返回码低16位为0）.
	 */
	public boolean isSuccess() {
		// For 0x00050000 the low half is 0, so this counts as a success even though getMid returns
		// 5; for 0x00051000 it does not.
		return ((errorCode & 0x0000FFFF) == 0);
	}

	/**
	 * 获得返回码的高位.
	 */
	public int getMid() {
		// The unsigned shift keeps the result non-negative even when bit 31 of the code is set.
		return errorCode >>> 16;
	}

	/**
	 * 获取错误信息.
	 */
	public String getMsg() {
		return errorMsg;
	}

	/**
	 * 是否网络连接错误
	 */
	public boolean isNetWorkError() {
		// Tests only the 0x1000 bit, so a code such as 0x00003000 also counts as a network error.
		return NETWORK_ERROR == (errorCode & NETWORK_ERROR);
	}

	/**
	 * 按16进制格式获取错误码
	 */
	public String getErrorCodeHex() {
		// No leading zeros are added: SUCCESS gives "0", and a negative code gives eight hex
		// digits.
		return Integer.toHexString(errorCode);
	}

	/**
	 * 获得错误码,返回码的低位
	 */
	public int getShortErrorCode() {
		return errorCode & 0x0000FFFF;
	}

	public String getExtras() {
		return extras;
	}
	
	public int getErrorCodeOld() {
		// Keeps only the lowest four bits, e.g. 0x1234 gives 4.
		return errorCode & 0x0f;
	}

	public class FacebookErrorCode{
		public static final int FACEBOOK_ERROR = 0x00000100;
		// LoginManager
		public static final int LOGIN_ERROR = FACEBOOK_ERROR + 0x00000010;

		public static final int ERROR_CANCEL = 10;// 当CONFIG没有默认login权限时，弹出权限列表时，用户点返回按钮
		public static final int ERROR_SERVER = 11;// server验证失败
		public static final int ERROR_PERM_NOT_ACCP = 12;// accesstoke无有效权限
		public static final int ERROR_FAIL = 13;// 登录验证失败
		public static final int ERROR_EXCEPTION = 14;// 登录过程异常
		public static final int ERROR_OTHER = 15;// 其他

		public static final int LOGOUT_ERROR = LOGIN_ERROR + 0x00000010;// facebook视图退出

		public static final int FB_BIND_ERROR = LOGOUT_ERROR + 0x00000010;// facebook绑定失败
		public static final int FB_IS_BIND_ERROR = FB_BIND_ERROR + 0x00000010;// facebook已被绑定
		/**
		 * Fixed at 0x160 rather than chained from the entry above. FB_INVITE_ERROR comes to 0x150,
		 * and FB_PUBLISH_ERROR, chained from this one, comes to 0x170.
		 */
		public static final int FB_UNBIND_FRIEND = 0x00000160;// 该好友未绑定

		public static final int FB_INVITE_ERROR = FB_IS_BIND_ERROR + 0x00000010;// Invite失败
		public static final int FB_PUBLISH_ERROR = FB_UNBIND_FRIEND + 0x00000010;// sharedialog请求失败
		public static final int FB_PERMISSION_ERROR = FB_PUBLISH_ERROR + 0x00000010;// 没有权限发布feed
	}
}
