/*
 * Holds an error code and message; the code-only constructor takes the message from ErrorCode, and
 * the message-only one leaves the code at 0.
 */
package com.renteren.mosapp.net;

import java.io.Serializable;

/**
 * 响应的错误信息：错误代码与说明，由Gson从 {"code":..,"message":..} 读出
 */
public class ResponseError implements Serializable {
	private static final long serialVersionUID = 1L;

	private int code;
	private String message;

	public ResponseError() {
	}

	public ResponseError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public ResponseError(String message) {
		this.message = message;
	}

	/**
	 * 说明取自ErrorCode
	 */
	public ResponseError(int code) {
		this(code, ErrorCode.getMessage(code));
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
