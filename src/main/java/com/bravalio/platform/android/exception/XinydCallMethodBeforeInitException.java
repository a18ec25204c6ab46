/*
 * Thrown by SDK calls made before Xinyd.init, with a fixed message.
 */
package com.bravalio.platform.android.exception;

/**
 * 在init之前调用SDK方法时抛出
 */
public class XinydCallMethodBeforeInitException extends Exception {

	private static final long serialVersionUID = 1L;

	public XinydCallMethodBeforeInitException() {
		super("Xinyd.init must be called first");
	}
}
