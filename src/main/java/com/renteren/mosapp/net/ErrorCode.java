/*
 * Maps integer error codes to Chinese user-facing messages. Codes are public int constants grouped
 * by number range. A static block fills errorMap once at class load, with one entry for each of
 * the 18 constants. getMessage looks up a code and falls back to a fixed undefined-code text.
 */
package com.renteren.mosapp.net;

import java.util.HashMap;
import java.util.Map;

public class ErrorCode {

    public static final int NOTLOGIN        = 1000;  //未登陆
    public static final int NULLUSERNAME    = 1001;  //用户不存在
    public static final int PASSWORDERR     = 1002;  //密码错误
    public static final int NAMEEXIST       = 1003;  //用户已存在
    public static final int CAPTCHAERR      = 1004;  //验证码错误

    public static final int NOORDER         = 2001;  //订单不存在
    public static final int ORDEREXIST      = 2002;  //订单已存在
    public static final int PAYFAIL			= 2003; //支付失败

    public static final int NOVERSION       = 4001;  //没有可更新版本
    
    public static final int NOCOUPONS       = 4002;  //没有可申请的优惠券

    public static final int NOTENOUGH       = 6001;  //余额不足，请充值
    public static final int WAIT2APPLY      = 6002;  //有提现申请等待处理
    public static final int IDAUTHERR       = 6003;  //身份认证失败
    public static final int NOACCOUNT       = 6004;  //账户不存在
    public static final int NOBINDACCOUNT   = 6005;  //还没绑定账户

    /**
     * At 10000 this sits above the 9000-range codes below, though it is declared before them.
     */
    public static final int SERVERERR       = 10000; //未知异常

    public static final int NODATA          =  9000; //无数据
    public static final int PARAMERR        =  9001; //参数错误

    /**
     * Keys are boxed Integers; the int constants autobox on put and on get.
     */
    public static final Map<Integer, String> errorMap = new HashMap<>();
    static {
        errorMap.put(NOTLOGIN,      "未登录");
        errorMap.put(NULLUSERNAME,  "用户不存在");
        errorMap.put(NAMEEXIST,     "用户已存在");
        errorMap.put(PASSWORDERR,   "密码错误");
        errorMap.put(CAPTCHAERR,    "验证码错误");
        errorMap.put(NOORDER,       "订单不存在");
        errorMap.put(ORDEREXIST,    "订单已存在");
        errorMap.put(PAYFAIL,    "支付失败");
        errorMap.put(NOVERSION,     "没有可更新版本");
        errorMap.put(NOTENOUGH,     "余额不足，请充值");
        errorMap.put(WAIT2APPLY,    "有提现申请等待处理");
        errorMap.put(IDAUTHERR,     "身份认证失败");
        errorMap.put(NOACCOUNT,     "账户不存在");
        errorMap.put(NOBINDACCOUNT,     "还没绑定账户");
        errorMap.put(NODATA,	    "无数据");
        errorMap.put(PARAMERR,	    "参数错误");
        errorMap.put(NOCOUPONS,     "没有可申请的优惠券");
        errorMap.put(SERVERERR,     "服务器未知异常");
    }

    /**
     * For example, getMessage(1002) returns the PASSWORDERR text. For 1234, which has no entry,
     * the lookup gives null and the method returns the fallback text, so callers never receive
     * null.
     */
    public static String getMessage(int code) {
        String message = errorMap.get(code);
        return message != null ? message : "未定义的异常代码";
    }
}
