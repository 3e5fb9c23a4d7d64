/*
 * Shared network constants: key names for request and response codes, integer fail and success
 * results, request identifiers and endpoint URLs. Every endpoint string appends a path to urlBase
 * when the class initializes, so changing urlBase moves all of them.
 */
package com.renteren.mosapp.net;

public class API {
	public final static String RESPONSE_CODE = "RESPONSE_CODE";
	public final static String REQUEST_CODE = "REQUEST_CODE";
	/**
	 * Fail is 0 and success is 1, the same values as ResultData.ERROR and ResultData.SUCCESS.
	 */
	public static final int RESUST_FAIL = 0;
	public static final int RESUST_SUCCESS = 1;

	/**
	 * Each constant's toString returns a string identical to its own name, so it gives the same
	 * text as name().
	 */
	public enum RequestCode {
		REQUEST_LOGIN("REQUEST_LOGIN"), REQUEST_GET_VERIFY_CODE("REQUEST_GET_VERIFY_CODE"),
		REQUEST_PURCHASE("REQUEST_PURCHASE"), REQUEST_GET_PAY_RESULT("REQUEST_GET_PAY_RESULT"),
		REQUEST_GET_USERINFO_BYCATPCHA("REQUEST_GET_USERINFO_BYCATPCHA");

		private String mRequestCode;

		RequestCode(String requestCode) {
			this.mRequestCode = requestCode;
		}

		public String toString() {
			return this.mRequestCode;
		}
	}

	public static final String urlBase = "https://api.notes-service.example/mosapi/restful/";

	public static final String URL_LOGIN = urlBase +"login";
	public static final String URL_MODIFYPWD = urlBase +"modifyPwd";
	public static final String URL_CREATEFEEDBACK = urlBase +"createFeedBack";
	public static final String URL_GETUSERINFO = urlBase +"getUserInfo";
	public static final String URL_PURCHASSE = urlBase +"payAnnualFee";
	public static final String URL_GET_PAY_RESULT = urlBase +"getPayResult";
	public static final String URL_GET_VERIFY_CODE = urlBase +"captcha";
	public final static String URL_GET_USERINFO_BYCAPTCHA = urlBase+"getUserInfoByCaptcha";
	public final static String URL_UPDATEUSERINFO = urlBase +"updateUserInfo";
}
