/*
 * Drives the membership and annual-fee flow: checkPurchaseStatus reads the stored phone, payment
 * date, expiry date and trial count from SharedPreferences, sets the static mPurchaseProgress and
 * opens PurchaseActivity. The request methods post key/value forms through HttpClient. Before each
 * request they replace the shared static mCallerHandler with one bound to the current caller.
 * CallerHandler receives both the HTTP replies (what 1, keyed by REQUEST_CODE) and the payment
 * outcomes (6000, 8000, 9000). doPurchase must succeed first, because its reply stores the order
 * in mAnnualFee, which the pay-result query and its success branch then read.
 */
package com.renteren.mosapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renteren.mosapp.alipay.AlipayUtil;
import com.renteren.mosapp.model.MOSUser;
import com.renteren.mosapp.model.c2s.C2sAnnualFee;
import com.renteren.mosapp.net.API;
import com.renteren.mosapp.net.HttpClient;
import com.renteren.mosapp.net.ResultData;
import com.renteren.mosapp.ui.MsgFragment;
import com.renteren.mosapp.utils.SharedPreferencesUtil;
import com.renteren.mosapp.utils.TimeUtils;
import com.renteren.mosapp.utils.Utils;
import com.renteren.mosapp.wxapi.WXpayUtil;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.Date;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 会员、支付业务：
 * 1、验证码、账号
 * 2、缴纳年费
 * 3、支付结果
 * 4、会员信息查看……
 */
public class MemberBusiness {
    /**
     * Passed to Fragment.startActivityForResult. onActivityResult only treats results that carry
     * this code as returns from the purchase screen.
     */
    private static final int ACTIVITY_REQUEST_PURCHASE = 9999;     // 跳转购买界面的请求码（Fragment只能用低16位）
    /**
     * checkPurchaseStatus compares with strict greater-than, so stored counts 0 to 3 all take the
     * trial branch and four launches are counted before the over-limit branch.
     */
    public static final int RETRIAL_COUNT = 3;      //免费试用次数

    /**
     * Static and shared by every caller. It is set to 2 on a valid expiry, in the trial branch,
     * after a confirmed payment and after a valid member lookup. It is set to 1 when the trial
     * limit is exceeded. onActivityResult drops it to 0 when the purchase screen returns without
     * RESULT_OK past the limit.
     */
    public static int mPurchaseProgress = 0;            //购条进度： 0：最底层状态。1：未完成购条引导试用。2：完成购条，所有自由使用
    /**
     * Holds the last order returned by a successful payAnnualFee reply. doPurchase clears it. The
     * 8000/9000 branch reads it to query the result, and the pay-result success branch reads it to
     * save the member data.
     */
    private static C2sAnnualFee mAnnualFee = null;

    private static final String SERVER_URL = "http://api.service.example/mosapi/";       //服务器功能地址
    private static final String CHECK_CAPTCHA_URL = SERVER_URL + "restful/captcha";     //验证码请求服务器校验地址
    private static final String PAY_REQUEST_URL = SERVER_URL + "restful/payAnnualFee";              //缴纳年费请求服务器校验地址
    private static final String GET_PAYRESULT_URL = SERVER_URL + "restful/getPayResult";              //获取支付结果请求服务器校验地址
    private static final String GET_USERINFO_BYCAPTCHA_URL = SERVER_URL + "restful/getUserInfoByCaptcha";     //根据验证码获取用户信息请求服务器校验地址

    /**
     * Every request method and onActivityResult build a new handler here, so only the most recent
     * caller receives replies. The payment wrappers are also given this handler.
     */
    private static CallerHandler mCallerHandler;

    /**
     * 检查用户购条状态，以决定应用程序使用状态，是否引导购买
     */
    public static void checkPurchaseStatus( Fragment fragment, Context context ){
        // 根据用户的购买状态情况，判断应用程序的使用状态（全部功能、免费试用、弹出购买界面）
        String userTel = (String) SharedPreferencesUtil.getData( context, "app_userTel", "", true );               // 用户手机
        // The default is TimeUtils.getNullDate, so a missing value is detected with isNullDate
        // rather than a null check.
        Date mPurchaseDate = (Date) SharedPreferencesUtil.getData( context, "app_purchaseDate", TimeUtils.getNullDate(), true );     // 上次付款时间
        // 已有购买记录
        if( !Utils.isEmpty( userTel ) && ! TimeUtils.isNullDate( mPurchaseDate ) ) {
            // 检查有效期
            Date expirationDate = (Date) SharedPreferencesUtil.getData( context, "expirationDate", TimeUtils.getNullDate(), true );      // 有效期
            Date nowDate = new Date( System.currentTimeMillis() );              // 系统当前时间
            // The expiry must be strictly after now. A missing or past expiry falls through to the
            // trial-count logic below.
            if( !TimeUtils.isNullDate( expirationDate ) && expirationDate.after( nowDate ) ) {     // 购买日期存在并在有效期内
                MemberBusiness.mPurchaseProgress = 2;       // 完成引导购买
                return;
            }
        }
        // 没有有效购买信息，或已过有效期
        int mTrialCount = Integer.parseInt( (String) SharedPreferencesUtil.getData( context, "app_trialCount", "0", true ) );        // 读取试用次数
        // Example: with a stored count of 3 this is false, so the count becomes 4 and is saved.
        // The next call reads 4, takes this branch and sets progress to 1.
        if( mTrialCount > RETRIAL_COUNT ){
            MemberBusiness.mPurchaseProgress = 1;      // 未完成引导购买
            // Even over the limit the purchase screen is opened. What happens after it closes is
            // decided in onActivityResult.
            MemberBusiness.openPurchaseActivity( fragment, context );
        } else {
            MemberBusiness.mPurchaseProgress = 2;       // 开始引导购买
            mTrialCount++;
            // The count is stored as a String to match the Integer.parseInt read above. A
            // non-numeric stored value would make parseInt throw NumberFormatException.
            SharedPreferencesUtil.saveData( context, "app_trialCount", String.valueOf( mTrialCount ), true );
            MemberBusiness.openPurchaseActivity( fragment, context );
        }
    }

    /**
     * 应用程序跳转至购买界面
     */
    public static void openPurchaseActivity( Fragment fragment, Context context ){
        Intent intent = new Intent();
        intent.setClass( context, PurchaseActivity.class );
        // The activity is started through the Fragment, so the result is delivered to that
        // Fragment's onActivityResult with this request code.
        fragment.startActivityForResult( intent, ACTIVITY_REQUEST_PURCHASE );
    }

    /**
     * 通过服务器获取验证码
     */
    public static void getVerifyCode( String tel, Activity activity, Context context ){
        // Binds the handler to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the main thread.
        mCallerHandler = new CallerHandler( Looper.myLooper(), activity );

        Toast.makeText( context, "访问服务器发送验证短信", Toast.LENGTH_SHORT ).show();
        HttpClient httpClient = new HttpClient( context );
        HttpClient.HttpMethod method = HttpClient.HttpMethod.NETWORK_POST_KEY_VALUE;
        String requestUrl = MemberBusiness.CHECK_CAPTCHA_URL;
        // The reply comes back to CallerHandler tagged REQUEST_GET_VERIFY_CODE.
        String parameter = "mobile=" + tel;
        // 发送短信验证码
        httpClient.doBusiness(
                method, requestUrl, parameter, API.RequestCode.REQUEST_GET_VERIFY_CODE, mCallerHandler
        );
    }

    /**
     * 向服务器提交购条请求
     */
    public static void doPurchase( C2sAnnualFee c2sAnnualFee, Activity activity, Context context ){
        mCallerHandler = new CallerHandler( Looper.myLooper(), activity );

        // Cleared before the request so a later 8000/9000 callback cannot query an older order. It
        // is set again only when the reply holds an order with a positive id.
        mAnnualFee = null;      // 清除上一次付款历史

        Toast.makeText( context, "访问服务器提交您的缴费请求", Toast.LENGTH_SHORT ).show();
        HttpClient httpClient = new HttpClient( context );
        HttpClient.HttpMethod method = HttpClient.HttpMethod.NETWORK_POST_KEY_VALUE;
        String requestUrl = MemberBusiness.PAY_REQUEST_URL;
        // Turns the order object into key=value pairs for the POST form.
        String parameter = HttpClient.buildKVParam( c2sAnnualFee );
        httpClient.doBusiness(
                method, requestUrl, parameter, API.RequestCode.REQUEST_PURCHASE, mCallerHandler
        );
    }

    /**
     * 根据用户验证码获取用户信息
     */
    public static void doGetUserInfoByCaptcha(String tel, String captcha, Activity activity, Context context){
        mCallerHandler = new CallerHandler( Looper.myLooper(), activity );

        Toast.makeText( context, "访问服务器提交您的请求", Toast.LENGTH_SHORT ).show();
        HttpClient httpClient = new HttpClient( context );
        HttpClient.HttpMethod method = HttpClient.HttpMethod.NETWORK_POST_KEY_VALUE;
        String requestUrl = MemberBusiness.GET_USERINFO_BYCAPTCHA_URL;
        // The form field names here differ from the plain mobile key used by getVerifyCode.
        String parameter = "fldMobile=" + tel + "&fldCaptcha=" + captcha;
        httpClient.doBusiness(
                method, requestUrl, parameter, API.RequestCode.REQUEST_GET_USERINFO_BYCATPCHA, mCallerHandler
        );
    }

    /**
     * 支付成功后，请求查询是否已支付
     */
    public static void getPayResult(BigInteger annualFeeId, Activity activity, Context context ){
        mCallerHandler = new CallerHandler( Looper.myLooper(), activity );

        Toast.makeText( context, "访问服务器查询支付结果", Toast.LENGTH_SHORT ).show();
        HttpClient httpClient = new HttpClient( context );
        HttpClient.HttpMethod method = HttpClient.HttpMethod.NETWORK_POST_KEY_VALUE;
        String requestUrl = MemberBusiness.GET_PAYRESULT_URL;
        // BigInteger.toString gives the decimal id. The reply is handled in the
        // REQUEST_GET_PAY_RESULT branch, which saves data from mAnnualFee rather than from this
        // reply.
        String parameter = "annualFeeId=" + annualFeeId;
        httpClient.doBusiness(
                method, requestUrl, parameter, API.RequestCode.REQUEST_GET_PAY_RESULT, mCallerHandler
        );
    }

    /**
     * Runs on the Looper it was given and holds the caller weakly, so a pending reply does not
     * keep a finished Activity or Fragment alive. Once the caller is collected, every message is
     * ignored.
     */
    static class CallerHandler extends Handler {
        WeakReference<Object> callerWeakReference;

        public CallerHandler( Looper looper, Object caller ){
            super( looper );
            callerWeakReference = new WeakReference<>( caller );
        }

        @Override
        public void handleMessage( Message msg ) {
            super.handleMessage( msg );

            Object caller = callerWeakReference.get();
            if( caller == null ){
                return;
            }

            Context context = null;
            Activity activity = null;
            int callerType = 0;     // 0:Fragment, 1:Activity
            if(Build.VERSION.SDK_INT >= 26) {
                //判断是否继承了fragment
                if(caller.getClass().getTypeName().contains("Fragment")) {
                    callerType = 0; // fragment
                    // requireNonNull throws if the Fragment is no longer attached to an Activity.
                    context = Objects.requireNonNull(((Fragment) caller).getActivity()).getApplicationContext();
                } else if(caller.getClass().getTypeName().contains("Activity")) {
                    callerType = 1;     // activity
                    context = ((Activity) caller).getApplicationContext();
                } else {
                    // 未知调用者
                    return;
                }
            }
            if( context == null ){
                return;
            }

            Bundle bundle;
            API.RequestCode requestCode;
            switch( msg.what ){
                // The Bundle carries REQUEST_CODE as an enum name, a state field of which only 1
                // is treated as a received reply, and data holding the raw JSON.
                case 1:            // 网络请求回调
                    bundle = msg.getData();
                    if( bundle == null ){
                        Toast.makeText( context, "网络异常", Toast.LENGTH_SHORT ).show();
                        break;
                    }

                    // Enum.valueOf throws IllegalArgumentException for an unknown name and
                    // NullPointerException when REQUEST_CODE is absent.
                    requestCode = API.RequestCode.valueOf( bundle.getString( "REQUEST_CODE" ) );
                    if( requestCode == API.RequestCode.REQUEST_GET_VERIFY_CODE ){   // 获取验证码
                        // There are two levels of success: the bundle state for the exchange, then
                        // the server's own ResultData state. A non-1 server state shows the
                        // server's error message.
                        if( 1 == bundle.getInt( "state" ) ){
                            ResultData resultData = HttpClient.parseJsonResultByString( bundle.getString( "data" ), ResultData.class );
                            if( resultData.getState() == 1 ){
                                Toast.makeText( context, "发送短信成功，请查收短信验证码", Toast.LENGTH_SHORT ).show();
                            } else {
                                Toast.makeText( context, resultData.getError().getMessage(), Toast.LENGTH_SHORT ).show();
                            }
                        } else {
                            Toast.makeText( context, "发送短信失败", Toast.LENGTH_SHORT ).show();
                        }
                    } else if( requestCode == API.RequestCode.REQUEST_PURCHASE ){   // 缴纳年费
                        if( 1 == bundle.getInt( "state" ) ){
                            String jsonString = bundle.getString( "data" );
                            ResultData resultData = HttpClient.parseJsonResultByString( jsonString, ResultData.class );
                            if( resultData.getState() == 1 ){
                                Toast.makeText( context, "生成缴费单成功", Toast.LENGTH_SHORT ).show();
                                if( resultData != null ){
                                    try {
                                        JSONObject jsonObject = new JSONObject( jsonString );
                                        // The order is parsed again from the reply's nested data
                                        // field, because ResultData is only read for state and
                                        // error.
                                        String jsonString1 = jsonObject.getString( "data" );
                                        C2sAnnualFee c2sAnnualFee = HttpClient.parseJsonResultByString( jsonString1, C2sAnnualFee.class );
                                        // BigInteger.compareTo returns 1 only for ids greater than
                                        // zero. A zero, negative or missing id leaves mAnnualFee
                                        // null and starts no payment.
                                        if( c2sAnnualFee != null && c2sAnnualFee.getFldId() != null && c2sAnnualFee.getFldId().compareTo( BigInteger.valueOf( 0L ) ) == 1){           // 成功返回

                                            mAnnualFee = c2sAnnualFee;      // 记住订单

                                            int fldPayway = c2sAnnualFee.getFldPayway();     // 支付方式
                                            // Payway 1 starts WeChat Pay. Payway 0 and any other
                                            // value start Alipay, which receives the caller as an
                                            // Activity.
                                            switch ( fldPayway ){
                                                case 1:         //微信支付
                                                    // 调用微信支付
                                                    new WXpayUtil( context, c2sAnnualFee.getFldOrderStr(), mCallerHandler );
                                                    break;
                                                case 0:         // 支付宝支付
                                                default:
                                                    // 调用支付宝支付
                                                    new AlipayUtil( (Activity) caller, c2sAnnualFee.getFldOrderStr(), mCallerHandler );
                                                    break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Any failure while reading the nested data, including a
                                        // missing data key, is shown as a toast and not rethrown.
                                        Toast.makeText( context, e.getMessage(), Toast.LENGTH_SHORT ).show();
                                    }
                                }
                            } else {
                                Toast.makeText( context, "生成缴费单失败，Err：" + resultData.getError().getMessage(), Toast.LENGTH_SHORT ).show();
                            }
                        } else {
                            Toast.makeText( context, "生成缴费单失败", Toast.LENGTH_SHORT ).show();
                        }
                    } else if( requestCode == API.RequestCode.REQUEST_GET_PAY_RESULT ){     // 获取支付结果，支付后跳转
                        if( 1 == bundle.getInt( "state" ) ){
                            ResultData resultData = HttpClient.parseJsonResultByString( bundle.getString( "data" ), ResultData.class );
                            if( resultData.getState() == 1 ){
                                // 代入交费后的会员数据
                                mPurchaseProgress = 2;            // 完成引导购买
                                String tmp;
                                // The member data comes from the order stored by the purchase
                                // reply, not from this response's body.
                                tmp = mAnnualFee.getFldUserId().toString();
                                if( !Utils.isEmpty( tmp ) ) {
                                    SharedPreferencesUtil.saveData( context, "app_user_id", tmp, true );
                                }
                                tmp = mAnnualFee.getFldMobile();
                                if( !Utils.isEmpty( tmp ) ) {
                                    SharedPreferencesUtil.saveData( context, "app_userTel", tmp, true );
                                }
                                Date tmpDate;
                                tmpDate = mAnnualFee.getFldPaymentTime();
                                if (tmpDate != null){
                                    // These are the same keys checkPurchaseStatus reads, so later
                                    // checks see a valid purchase while the saved expiry is in the
                                    // future.
                                    SharedPreferencesUtil.saveData( context, "app_purchaseDate", tmpDate, true );         //上次购买年费的付款时间
                                }

                                tmpDate = mAnnualFee.getFldValidDate();
                                if (tmpDate != null){
                                    SharedPreferencesUtil.saveData( context, "expirationDate", tmpDate, true );      //有效期
                                    Toast.makeText( context, "支付成功！有效期至：" + TimeUtils.getTime2String( mAnnualFee.getFldValidDate() ), Toast.LENGTH_SHORT ).show();
                                }
                                // 支付成功后的跳转
                                if (callerType == 0) {  // fragment
                                    // Fragment callers are cast to MsgFragment and notified
                                    // through its Handler with what 0.
                                    Message msg2 = Message.obtain();
                                    msg2.what = 0;
                                    msg2.obj = "test";
                                    ((MsgFragment)caller).getHandler().sendMessage( msg2 );
                                } else if( callerType == 1 ) {    // Activity
                                    // 支付成功后跳回……
                                    activity = (Activity) caller;
                                    // RESULT_OK tells onActivityResult this was not a cancel, so
                                    // the trial-limit lock there is skipped.
                                    activity.setResult( Activity.RESULT_OK );        // 正常返回，在onActivityResult()中处理
                                    activity.finish();
                                }

                            } else {
                                // 提示支付失败
                                Toast.makeText( context, resultData.getError().getMessage(), Toast.LENGTH_SHORT ).show();
                            }
                        } else {
                            // The bundle state was not 1, so no server reply was read. The stored
                            // order stays in mAnnualFee for a later query.
                            Toast.makeText( context, "支付失败，可稍后查询年费已缴纳信息", Toast.LENGTH_SHORT ).show();
                        }
                    } else if( requestCode == API.RequestCode.REQUEST_GET_USERINFO_BYCATPCHA ){     //请求获取用户信息
                        if( 1 == bundle.getInt( "state" ) ){
                            String jsonString = bundle.getString( "data" );
                            ResultData resultData = HttpClient.parseJsonResultByString( jsonString, ResultData.class );
                            if( resultData.getState() == 1 ){
                                Toast.makeText( context, "获取用户信息成功", Toast.LENGTH_SHORT ).show();
                                if( resultData != null ){
                                    try {
                                        JSONObject jsonObject = new JSONObject( jsonString );
                                        String jsonString1 = jsonObject.getString( "data" );        // 重复拉取了data信息
                                        MOSUser mosUser = HttpClient.parseJsonResultByString( jsonString1, MOSUser.class );
                                        if( mosUser != null ){
                                            // Membership counts as valid only if the validity date
                                            // is strictly after now. Otherwise the same fields are
                                            // saved below, but progress is not changed and the
                                            // caller is not closed.
                                            if( mosUser.getFldValidDate() != null && mosUser.getFldValidDate().after( new Date( System.currentTimeMillis() ) ) ) {
                                                // 用户年费有效
                                                mPurchaseProgress = 2;            // 完成引导购买
                                                Toast.makeText( context, "您的年费在有效期内！", Toast.LENGTH_SHORT ).show();

                                                // 保存会员信息
                                                String tmp;
                                                tmp = mosUser.getFldId().toString();
                                                if( !Utils.isEmpty( tmp ) ) {
                                                    SharedPreferencesUtil.saveData( context, "app_user_id", tmp, true );
                                                }
                                                tmp = mosUser.getFldMobile();
                                                if( !Utils.isEmpty( tmp ) ) {
                                                    SharedPreferencesUtil.saveData( context, "app_userTel", tmp, true );
                                                }
                                                Date tmpDate;
                                                tmpDate = mosUser.getFldLastestPaymentTime();
                                                if (tmpDate != null){
                                                    SharedPreferencesUtil.saveData( context, "app_purchaseDate", tmpDate, true );         //上次购买年费的付款时间
                                                }
                                                tmpDate = mosUser.getFldValidDate();
                                                if (tmpDate != null){
                                                    SharedPreferencesUtil.saveData( context, "expirationDate", tmpDate, true );      //有效期
                                                    Toast.makeText( context, "有效期至：" + TimeUtils.getTime2String( mosUser.getFldValidDate() ), Toast.LENGTH_SHORT ).show();
                                                }

                                                // Same notification as after a confirmed payment:
                                                // MsgFragment gets what 0, and an Activity caller
                                                // returns RESULT_OK and finishes.
                                                if (callerType == 0) {  // fragment
                                                    Message msg2 = Message.obtain();
                                                    msg2.what = 0;
                                                    msg2.obj = "test";
                                                    ((MsgFragment)caller).getHandler().sendMessage( msg2 );
                                                } else if( callerType == 1 ) {    // Activity
                                                    // 年费有效时跳回……
                                                    ((Activity) caller).setResult( Activity.RESULT_OK );        // 正常返回，在onActivityResult()中处理
                                                    ((Activity) caller).finish();
                                                }
                                            } else {
                                                Toast.makeText( context, "您的年费已到期，需要缴纳年费！", Toast.LENGTH_SHORT ).show();
                                                // 保存会员信息
                                                String tmp;
                                                // Saved even when expired, so later
                                                // checkPurchaseStatus calls find a phone and past
                                                // dates, fail the expiry test and fall through to
                                                // the trial logic.
                                                tmp = mosUser.getFldId().toString();
                                                if( !Utils.isEmpty( tmp ) ) {
                                                    SharedPreferencesUtil.saveData( context, "app_user_id", tmp, true );
                                                }
                                                tmp = mosUser.getFldMobile();
                                                if( !Utils.isEmpty( tmp ) ) {
                                                    SharedPreferencesUtil.saveData( context, "app_userTel", tmp, true );
                                                }
                                                Date tmpDate;
                                                tmpDate = mosUser.getFldLastestPaymentTime();
                                                if (tmpDate != null){
                                                    SharedPreferencesUtil.saveData( context, "app_purchaseDate", tmpDate, true );         //上次购买年费的付款时间
                                                }
                                                tmpDate = mosUser.getFldValidDate();
                                                if (tmpDate != null){
                                                    SharedPreferencesUtil.saveData( context, "expirationDate", tmpDate, true );      //有效期
                                                }
                                            }

                                        }
                                    } catch (Exception e) {
                                        // JSON or parsing failures, and null member fields
                                        // dereferenced above, end up here as a toast.
                                        Toast.makeText( context, e.getMessage(), Toast.LENGTH_SHORT ).show();
                                    }
                                }
                            } else {
                                Toast.makeText( context, resultData.getError().getMessage(), Toast.LENGTH_SHORT ).show();
                            }
                        } else {
                            Toast.makeText( context, "获取用户信息失败", Toast.LENGTH_SHORT ).show();
                        }
                    }
                    break;
                case 6000:           // 支付失败
                    Toast.makeText( context, "支付失败，请检查网络再试", Toast.LENGTH_SHORT ).show();
                    break;
                case 8000:
                case 9000:           // 支付结果待确认
                    Toast.makeText( context, "支付结果确认中", Toast.LENGTH_SHORT ).show();
                    // 调用接口，查看真正支付结果，以处理后续事务
                    if( mAnnualFee != null && mAnnualFee.getFldId() != null && mAnnualFee.getFldId().compareTo( BigInteger.valueOf( 0L ) ) == 1 ){
                        // Re-enters through getPayResult, which replaces mCallerHandler and sends
                        // the reply back as REQUEST_GET_PAY_RESULT.
                        MemberBusiness.getPayResult( mAnnualFee.getFldId(), (Activity)caller, context );
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理支付/会员信息页面返回的数据
     * @param fragment      Fragment调用时传入
     */
    public static void onActivityResult( int requestCode, int resultCode, Intent data, Fragment fragment, Context context ){
        // The handler is rebuilt around the Fragment, so replies to later requests that use this
        // handler treat the Fragment as the caller.
        mCallerHandler = new CallerHandler( Looper.myLooper(), fragment );

        if( requestCode == ACTIVITY_REQUEST_PURCHASE ) {             // 请求（引导）购买的返回
            // Only a non-OK return past the trial limit drops progress to 0, and the trial count
            // itself is not changed. Example: a stored count of 4 with a cancel sets 0, while a
            // count of 2 leaves the value checkPurchaseStatus set.
            if( resultCode != Activity.RESULT_OK ){            // 未正常返回（如用户点击了“取消”）
                int mTrialCount = Integer.parseInt( (String) SharedPreferencesUtil.getData( context, "app_trialCount", "0", true ) );        // 读取试用次数
                if ( mTrialCount > MemberBusiness.RETRIAL_COUNT ) {        // 用户试用次数达到上限
                    mPurchaseProgress = 0;      // 锁到最底层状态
                    Toast.makeText( context, "请缴纳年费，或查询年费已缴纳信息。", Toast.LENGTH_SHORT ).show();
                }
            }
        }
    }
}
