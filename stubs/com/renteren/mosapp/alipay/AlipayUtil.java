// Billing stand-in for the Alipay payment SDK, which is not rebuilt here: no payment is ever made, so
// every order is answered "not paid" (what = 6000, MemberBusiness: 支付失败).
package com.renteren.mosapp.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

public class AlipayUtil {
    public static final int PAY_FAILED = 6000;

    public AlipayUtil(Activity activity, String orderStr, Handler handler) {
        handler.sendEmptyMessage(PAY_FAILED);
    }

    /**
     * 是否安装了支付宝
     */
    public static boolean isZfbAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
