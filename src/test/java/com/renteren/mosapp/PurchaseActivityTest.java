package com.renteren.mosapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renteren.mosapp.utils.SharedPreferencesUtil;
import com.renteren.mosapp.utils.TimeUtils;

import java.util.Date;

import mosapi.MembershipServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 购买界面，经 MemberBusiness / HttpClient 访问会员服务器替身（通过 http.proxyHost/Port） */
@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {
    /**
     * Eleven digits, so it passes the length check that the 10-digit number in inputChecks fails;
     * server.code looks the sent code up by this number.
     */
    private static final String TEL = "13800138000";
    private MembershipServer server;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which server.port() then reports for the proxy
        // setting.
        server = MembershipServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Storing false here keeps the privacy reminder from opening on create, so
        // getLatestAlertDialog returns only dialogs a test opens itself; inputChecks relies on it
        // being null.
        SharedPreferencesUtil.saveData(ctx, "showPrivacyPolicy", false, false);   // 提醒已同意
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared after every test so code that runs later in the same JVM does not keep sending
        // requests through a proxy port that is now closed.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static PurchaseActivity open() {
        // setup() runs create, start and resume, so the views exist and click handlers are live
        // when this returns.
        return Robolectric.buildActivity(PurchaseActivity.class).setup().get();
    }

    /** 填表：手机号、验证码、套餐（0 不选）、是否勾选协议 */
    private static void fill(Activity a, String tel, String code, int item, boolean consent) {
        ((EditText) a.findViewById(R.id.telNumber)).setText(tel);
        ((EditText) a.findViewById(R.id.verifyCode)).setText(code);
        // Passing 0 leaves the current selection as it is rather than clearing it, because check
        // is skipped.
        if (item != 0) ((RadioGroup) a.findViewById(R.id.purchase_item)).check(item);
        ((CheckBox) a.findViewById(R.id.checkboxConfirm)).setChecked(consent);
    }

    /** HttpClient 的 AsyncTask 在后台线程访问替身，结果经主线程送到 CallerHandler：等到出现该提示 */
    private static void awaitToast(String text) throws InterruptedException {
        // At most 500 rounds of about 10 ms, roughly 5 s: each round runs whatever the background
        // task has posted to the main looper, then sleeps to give that thread time.
        for (int i = 0; i < 500 && !ShadowToast.showedToast(text); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The expected text doubles as the failure message, so a timeout names the missing toast.
        assertTrue(text, ShadowToast.showedToast(text));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private String requestCode(Activity a) throws InterruptedException {
        fill(a, TEL, "", 0, false);
        click(a, R.id.btn_getVerifyCode);
        awaitToast("发送短信成功，请查收短信验证码");
        return server.code(TEL);
    }

    @Test
    public void inputChecks() {
        PurchaseActivity a = open();
        // A 10-digit number is refused when asking for a code, even though the code, plan and
        // consent are all valid.
        fill(a, "1380013800", "123456", R.id.item_one_year, true);
        click(a, R.id.btn_getVerifyCode);
        assertEquals("请输入11位数字手机号！", ShadowToast.getTextOfLatestToast());
        // Each later step fixes the previous error and breaks one more field, so each toast
        // belongs to exactly one check: a 5-digit code, then no consent, then a reference that is
        // not all digits.
        fill(a, TEL, "12345", R.id.item_one_year, true);
        click(a, R.id.btn_ok);
        assertEquals("请输入6位数字验证码！", ShadowToast.getTextOfLatestToast());
        fill(a, TEL, "123456", R.id.item_one_year, false);
        click(a, R.id.btn_ok);
        assertEquals("请阅读并勾选相关协议！", ShadowToast.getTextOfLatestToast());
        fill(a, TEL, "123456", R.id.item_one_year, true);
        ((EditText) a.findViewById(R.id.reference)).setText("4x");
        click(a, R.id.btn_ok);
        assertEquals("请输入推荐者数字ID！", ShadowToast.getTextOfLatestToast());
        // No payment dialog is opened while any check fails.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ((EditText) a.findViewById(R.id.reference)).setText("42");
        click(a, R.id.btn_ok);
        // With every field valid, OK opens the payment-method dialog at once, before any request
        // is sent.
        AlertDialog payway = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(payway.isShowing());
    }

    @Test
    public void membershipLookupByCode() throws Exception {
        PurchaseActivity a = open();
        String code = requestCode(a);
        // Picks a wrong code that is sure to differ from the real one: 111111 if the sent code
        // happens to be 000000, otherwise 000000.
        fill(a, TEL, code.equals("000000") ? "111111" : "000000", R.id.item_info, true);
        click(a, R.id.btn_ok);
        awaitToast("验证码错误");
        fill(a, TEL, code, R.id.item_info, true);
        click(a, R.id.btn_ok);
        awaitToast("您的年费已到期，需要缴纳年费！");
        assertEquals(TEL, SharedPreferencesUtil.getData(ctx, "app_userTel", "", true));
        assertNotEquals("", SharedPreferencesUtil.getData(ctx, "app_user_id", "", true));
        assertFalse(a.isFinishing());
    }

    @Test
    public void planOrdersThenPaysUnpaidByAlipayOrWeChat() throws Exception {
        PurchaseActivity a = open();
        fill(a, TEL, requestCode(a), R.id.item_one_year, true);
        click(a, R.id.btn_ok);
        // Confirms the payment dialog with the method that is selected by default.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("生成缴费单成功");
        awaitToast("支付失败，请检查网络再试");
        // Without the reset, the toasts from the first round would satisfy the awaitToast calls of
        // the second round straight away.
        ShadowToast.reset();
        click(a, R.id.btn_ok);
        AlertDialog payway = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioGroup) payway.findViewById(R.id.payway_item)).check(R.id.payway_item_wx);
        payway.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The warning for the wx method is posted at once, after a single idle, ahead of the order
        // round trip that follows.
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("请确认已经安装了微信"));
        awaitToast("生成缴费单成功");
        awaitToast("支付失败，请检查网络再试");
        assertFalse(a.isFinishing());
    }

    @Test
    public void reminderUntilAgreedAndPolicyDialog() {
        // True makes the reminder open on create, undoing what setUp stored.
        SharedPreferencesUtil.saveData(ctx, "showPrivacyPolicy", true, false);
        ActivityController<PurchaseActivity> c = Robolectric.buildActivity(PurchaseActivity.class).setup();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // Pausing and resuming opens a new reminder dialog as long as the user has not agreed, so
        // it differs from the one opened on create.
        c.pause().resume();
        AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, reminder);
        assertTrue(reminder.isShowing());
        reminder.findViewById(R.id.btn_privacy_policy_agree).performClick();
        assertFalse(reminder.isShowing());
        // Agreeing stores false, so the reminder is not opened again.
        assertEquals(false, SharedPreferencesUtil.getData(ctx, "showPrivacyPolicy", true, false));
        c.pause().resume();
        // A resume after agreeing opens no new dialog, so the latest one is still the old
        // reminder.
        assertSame(reminder, ShadowAlertDialog.getLatestAlertDialog());

        // The policy link opens the same dialog layout as a plain viewer: the agree button is
        // hidden and the disagree button is relabelled as a back button that only closes the
        // dialog.
        click(c.get(), R.id.tvPrivacyPolicy);
        AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("http://vendor.example/privacy_policy.html",
                shadowOf((WebView) policy.findViewById(R.id.wv_privacy_policy)).getLastLoadedUrl());
        assertEquals(View.GONE, policy.findViewById(R.id.btn_privacy_policy_agree).getVisibility());
        Button back = policy.findViewById(R.id.btn_privacy_policy_disagree);
        assertEquals("返 回", back.getText().toString());
        back.performClick();
        assertFalse(policy.isShowing());
        assertFalse(c.get().isFinishing());
    }

    @Test
    public void trialLinkOrExpiryDate() {
        // With a stored trial count of 3, the trial link closes the screen with RESULT_CANCELED;
        // with 4 it stays open and shows a toast telling the user to pay.
        SharedPreferencesUtil.saveData(ctx, "app_trialCount", "3", true);
        PurchaseActivity a = open();
        click(a, R.id.tv_trial);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

        SharedPreferencesUtil.saveData(ctx, "app_trialCount", "4", true);
        a = open();
        click(a, R.id.tv_trial);
        assertFalse(a.isFinishing());
        assertEquals("请缴纳年费，或查询年费已缴纳信息。", ShadowToast.getTextOfLatestToast());

        // One day ahead. Once a number, a purchase date and an expiry date are stored, the trial
        // link is replaced by the expiry date as formatted by TimeUtils.
        Date until = new Date(System.currentTimeMillis() + 86400000L);
        SharedPreferencesUtil.saveData(ctx, "app_userTel", TEL, true);
        SharedPreferencesUtil.saveData(ctx, "app_purchaseDate", new Date(), true);
        SharedPreferencesUtil.saveData(ctx, "expirationDate", until, true);
        a = open();
        assertEquals("到期日期：" + TimeUtils.getTime2String(until),
                ((TextView) a.findViewById(R.id.tv_trial)).getText().toString());
    }
}
