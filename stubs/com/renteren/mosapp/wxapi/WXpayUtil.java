// Billing stand-in for the WeChat Pay SDK, which is not rebuilt here: no payment is ever made, so
// every order is answered "not paid" (what = 6000, MemberBusiness: 支付失败).
package com.renteren.mosapp.wxapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

public class WXpayUtil {
    public static final int PAY_FAILED = 6000;

    public WXpayUtil(Context context, String orderStr, Handler handler) {
        handler.sendEmptyMessage(PAY_FAILED);
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
