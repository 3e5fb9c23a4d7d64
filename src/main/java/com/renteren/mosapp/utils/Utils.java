/*
 * Static helpers shared across the app: the external storage root path, lowercase hex MD5 of a
 * UTF-8 string, timestamp formatting, checks for phone and verification numbers, alert dialogs and
 * toasts, and a readable dump of a Bundle.
 */
package com.renteren.mosapp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.renteren.mosapp.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;

public class Utils {
    public static String getSDMent() {
        // Stays null when external storage is not mounted, so callers must handle a null path.
        String path = null;

        //判断外部存储是否可用

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            //获取跟目录

            File sdDir = Environment.getExternalStorageDirectory();
            path = sdDir.toString();

        }
        return path;
    }

    public static String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes("UTF-8"));
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
            for (byte aMessageDigest : messageDigest) {
                int value = aMessageDigest & 0xFF;
                // Pads single-digit bytes so each byte yields two characters; 0x0a becomes "0a",
                // and the result is always 32 characters.
                if (value < 0x10) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(value));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are guaranteed by the Java platform, so these branches wrap checked
            // exceptions that should not occur.
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
    }

    /**
     * Delegates to dateFormat, giving "yyyy-MM-dd HH:mm:ss" in the default time zone.
     */
    public static String dateNow(long nowTime) {
        return dateFormat(nowTime);
    }

    public static String dateFormat(long nowTime) {
        // 创建一个日期格式化对象
        SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 返回字符串
        return sFormat.format(nowTime);
    }

    /**
     * Seconds are printed as a literal "00", so times are truncated to the minute.
     */
    public static String dateFormat2(long nowTime) {
        // 创建一个日期格式化对象
        SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
        // 返回字符串
        return sFormat.format(nowTime);
    }

    public static String getHeaderName(long tid) {
        return "udo_" + tid + "_header.jpg";
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isMobileNumber(String number) {
        if (isEmpty(number)) {
            return false;
        }
        // Accepts exactly 11 digits: a leading 1, then one of 3, 5, 7 or 8, then nine more digits.
        return number.matches("[1][3578]\\d{9}");
    }

    public static boolean isVerifyNumber(String number) {
        if (isEmpty(number)) {
            return false;
        }
        // Exactly six digits; five or seven fail.
        return number.matches("\\d{6}");
    }

    public static boolean isNumber (String str){
        if (isEmpty(str)){
            return false;
        }
        // True for any run of digits: "7" and "42" pass, "4x" does not.
        return str.matches("\\d+");
    }

    public static void showAlert(final Context ctx, String message) {
        showAlert(ctx, message, null);
    }

    /**
     * The context must be an Activity, since the confirm button casts it and finishes that
     * Activity.
     */
    public static void showAlert(final Context ctx, String message, DialogInterface.OnDismissListener onDismissListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("警告").setMessage(message).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Activity) ctx).finish();
            }
        }).setOnDismissListener(onDismissListener).show();
    }


    public static void showToast(Context ctx, String content) {
        Toast.makeText(ctx, content, Toast.LENGTH_LONG).show();
    }


    /**
     * One "key=>value" line per key; a null bundle yields the text "null" rather than an empty
     * string.
     */
    public static String bundleToString(Bundle bundle) {
        if (bundle == null)
            return "null";
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key).append("=>").append(bundle.get(key)).append("\n");
        }
        return sb.toString();
    }
}
