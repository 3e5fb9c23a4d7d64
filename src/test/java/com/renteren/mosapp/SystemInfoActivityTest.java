/*
 * Builds SystemInfoActivity with a page URL in the msg_system_info_url extra and reads its WebView
 * through the Robolectric shadow, which records loaded URLs instead of fetching them. The first
 * test checks that the page loads on create and that the stored user id reaches the page script
 * only after onPageFinished, which the test calls itself. The second calls jsToJava, which the
 * page script would call, and checks the intents it starts or the toast it shows.
 */
package com.renteren.mosapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renteren.mosapp.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 系统信息页 */
@RunWith(RobolectricTestRunner.class)
public class SystemInfoActivityTest {
    private static final String URL = "http://vendor.example/system_info.html";

    private static ActivityController<SystemInfoActivity> build() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemInfoActivity.class)
                .putExtra("msg_system_info_url", URL);
        return Robolectric.buildActivity(SystemInfoActivity.class, intent);
    }

    private static WebView webView(Activity a) {
        // Expects the WebView to be the first child of the content frame, as it is when set as the
        // content view.
        return (WebView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void loadsPageThenHandsStoredUserIdToJs() {
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "app_user_id", "42", true);
        // Only create runs here, so the URL must already be loaded in onCreate.
        ActivityController<SystemInfoActivity> c = build().create();
        WebView web = webView(c.get());
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        c.start().resume().visible();
        shadowOf(getMainLooper()).idle();
        // Start, resume and idling alone send nothing to the page, because the script function
        // would not yet exist.
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());    // javaToJs is not defined yet
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        shadowOf(getMainLooper()).idle();
        // The stored id "42" is passed as a quoted string argument in a javascript: URL.
        assertEquals("javascript:javaToJs(\"42\")", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void jsOpensQqGroupOrWeChat() {
        SystemInfoActivity a = build().setup().get();
        a.jsToJava("qq");
        assertEquals("mqqopensdkapi", shadowOf(a).getNextStartedActivity().getData().getScheme());
        a.jsToJava("wx");
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"),
                shadowOf(a).getNextStartedActivity().getComponent());
        // From here startActivity throws when no installed activity matches, so the wx branch
        // shows its not-installed toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);    // 未安装微信
        a.jsToJava("wx");
        assertEquals("您的手机未安装微信！", ShadowToast.getTextOfLatestToast());
    }
}
