/*
 * Shows a web page inside a WebView that has JavaScript and DOM storage enabled, taking the page's
 * URL from the launching intent. The page and the activity talk in both directions. Page scripts
 * call jsToJava through the object registered as "android". Once loading finishes, the activity
 * calls the page's javaToJs function with the stored user id. jsToJava picks an external app to
 * launch and returns a text result describing the outcome.
 */
package com.renteren.mosapp;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renteren.mosapp.utils.SharedPreferencesUtil;
import com.renteren.mosapp.utils.Utils;

import org.json.JSONObject;

public class SystemInfoActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry extras holding a String under this key, since getExtras() is
        // dereferenced directly.
        String systemInfoUrl = (String)this.getIntent().getExtras().get("msg_system_info_url");
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Page scripts reach this activity as android.jsToJava(...); only methods marked
        // @JavascriptInterface are exposed to them.
        webView.addJavascriptInterface(this, "android");
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(systemInfoUrl);
        setContentView(webView);
        // Falls back to "1" when no user id is stored, so a missing preference still yields a
        // non-empty id.
        final String userId = (String)SharedPreferencesUtil.getData(this.getApplicationContext(), "app_user_id", "1", true);
        // 页面加载完成后，页面中的javaToJs才已定义
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only an empty id skips the call; with the fallback above, javaTojs runs even
                // when nothing was stored.
                if(!Utils.isEmpty(userId)){
                    javaTojs(userId);
                }
            }
        });
    }

    /**
     * Shows an OK/Cancel dialog around a multi-line text field, then focuses the field and toggles
     * the soft keyboard so the user can type at once.
     */
    private void onSetNickName() {
        EditText etRemark = new EditText(getApplicationContext());
        etRemark.setSingleLine(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
        builder.setTitle(getResources().getString(R.string.dialog_caption_nickname))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(etRemark)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //结束前判断字符长度
                        int strLength = etRemark.getText().toString().length();
                    }
                })
                .setNegativeButton("取消",  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
        // focus the input and bring up the soft keyboard
        etRemark.setCursorVisible(true);
        etRemark.setFocusable(true);
        etRemark.setFocusableInTouchMode(true);
        etRemark.requestFocus();
        ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @JavascriptInterface
    public String jsToJava(String data) {
        boolean opened = false;
        if(data.equals("qq")){
            opened = joinQQGroup("YOUR_QQ_GROUP_KEY");
        }
        else if(data.equals("wx")) {
            opened = openWX();
        }
        return opened ? "成功打开" : "打开失败";
    }
    private void javaTojs(final String userId) {
        // Posting moves the call onto the WebView's own thread. JSONObject.quote escapes the id
        // and wraps it as a string literal; for example, ab"c becomes "ab\"c", so the id stays
        // inside the call's argument.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:javaToJs(" + JSONObject.quote(userId) + ")");
            }
        });
    }
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended unencoded as the last query value of the URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        // If no installed app handles this URI scheme, startActivity throws, and the catch turns
        // that into false.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    private boolean openWX(){
        try {
            Intent intent = new Intent();
            // Names one package and activity directly; if they are not installed, the launch
            // throws, and the catch shows a toast and returns false.
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivityForResult(intent, 0);
            return true;
        } catch (Exception e) {
            Toast.makeText(this, "您的手机未安装微信！", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
