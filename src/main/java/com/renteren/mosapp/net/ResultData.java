/*
 * Response envelope holding an int state, an arbitrary data object and a ResponseError. The static
 * factories build the common cases through the private state-only constructor. newOKResponse sets
 * SUCCESS with no data. Each newErrorResponse overload sets ERROR and wraps the code, the message
 * or both in a ResponseError.
 */
package com.renteren.mosapp.net;

import java.io.Serializable;

/**
 * 响应数据的实体类
 *
 */
public class ResultData implements Serializable {

	/**
	 * 状态码
	 */
	public static final int SUCCESS = 1;
	public static final int ERROR = 0;

	private static final long serialVersionUID = 1L;
	/**
	 * 状态码
	 */
	private int state;
	/**
	 * 返回的对象
	 */
	private Object data;
	private ResponseError error;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public ResponseError getError() {
		return error;
	}

	public void setError(ResponseError error) {
		this.error = error;
	}

	/**
	 * State stays 0 here, which equals ERROR, until setState is called.
	 */
	public ResultData(){
	}

	/**
	 * Private, so the state-only form is reached only through the static factories.
	 */
	private ResultData(int state) {
		this.state = state;
	}

	/**
	 * All three values are stored as given, with no check that state agrees with error.
	 */
	public ResultData(int state, Object data, ResponseError error) {
		setState(state);
		this.data = data;
		this.error = error;
	}

	/**
	 * 请求成功，并没有返回对象
	 *
	 * @return
	 */
	public static ResultData newOKResponse() {
		// Both data and error stay null.
		return new ResultData(SUCCESS);
	}

	/**
	 * 请求失败
	 *
	 * @param code
	 * @param message
	 * @return
	 */
	public static ResultData newErrorResponse(int code, String message) {
		ResultData response = new ResultData(ERROR);
		response.setError(new ResponseError(code, message));
		return response;
	}

	public static ResultData newErrorResponse(String message) {
		ResultData response = new ResultData(ERROR);
		response.setError(new ResponseError(message));
		return response;
	}

	public static ResultData newErrorResponse(int code) {
		ResultData response = new ResultData(ERROR);
		response.setError(new ResponseError(code));
		return response;
	}

}
