/*
 * Wraps a login error's message for the login listener's onException.
 */
package com.bravalio.platform.android.exception;

/**
 * 登录过程中的异常
 */
public class XinydLoginException extends Exception {

	private static final long serialVersionUID = 1L;

	public XinydLoginException(String message) {
		super(message);
	}
}
