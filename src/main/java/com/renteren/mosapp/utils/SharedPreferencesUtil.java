/*
 * Saves and reads typed values in the private "settings" preferences file, choosing the put or get
 * call by the value's simple class name. String and Date values can pass through AesUtils with one
 * fixed key when the secret flag is set. A Date is stored as TimeUtils text in GMT+08. In getData,
 * the passed object both chooses the type and is the fallback result. initialData combines getData
 * and saveData to write a value only when the key is missing.
 */
package com.renteren.mosapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * 一个SharedPreferences的保存取的工具类
 */
public class SharedPreferencesUtil {

    public static String FILE_NAME = "settings";

    /**
     * The same key encrypts in saveData and decrypts in getData, so a value must be read with the
     * same flag it was saved with.
     */
    private static String mSecretKey = "REPLACE_WITH_32_CHAR_SECRET_KEY_";

    /**
     * 保存数据的方法 类型可以为Integer,Boolean,String,Float,Long,Date 否则返回false
     */
    public static boolean saveData(Context context, String key, Object object, boolean isSecret) {
        boolean isSuccess = true;
        try {
            // Matching is by exact simple class name, so any other type, such as Double, returns
            // false and nothing is written. A null object throws, and the method returns false.
            String type = object.getClass().getSimpleName();
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            if ("Integer".equals(type)) {
                editor.putInt(key, (Integer) object);
            } else if ("Boolean".equals(type)) {
                editor.putBoolean(key, (Boolean) object);
            } else if ("String".equals(type)) {
                editor.putString(key, isSecret ? AesUtils.encrypt(mSecretKey, (String) object) : (String) object);
            } else if ("Float".equals(type)) {
                editor.putFloat(key, (Float) object);
            } else if ("Long".equals(type)) {
                editor.putLong(key, (Long) object);
            } else if ("Date".equals(type)) {
                String value = TimeUtils.getTime2String((Date) object);
                // An empty formatted date makes the method return false without writing.
                if (Utils.isEmpty(value)) {
                    return false;
                } else {
                    editor.putString(key, isSecret ? AesUtils.encrypt(mSecretKey, value) : value);
                }
            } else {
                return false;
            }
            // The boolean from commit is ignored, so isSuccess reports only whether an exception
            // was thrown.
            editor.commit();
        } catch (Exception e) {
            isSuccess = false;
            e.toString();
        }
        return isSuccess;
    }

    /**
     * 获取数据的方法 根据传进来的类型的对象相应的方法来获取，失败返回传进来的对象
     */
    public static Object getData(Context context, String key, Object object, boolean hasEncrypt) {
        try {
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
            String type = object.getClass().getSimpleName();
            Object str = null;
            if ("Integer".equals(type)) {
                str = sp.getInt(key, (Integer) object);
                return str;
            } else if ("Boolean".equals(type)) {
                str = sp.getBoolean(key, (Boolean) object);
                return str;
            } else if ("String".equals(type)) {
                str = sp.getString(key, (String) object);
                // A missing key returns the default unchanged, and it is never decrypted, even
                // when hasEncrypt is true.
                if (str.equals(object)) {
                    return object;
                }
                return hasEncrypt ? AesUtils.decrypt(mSecretKey, (String) str) : str;
            } else if ("Float".equals(type)) {
                str = sp.getFloat(key, (Float) object);
                return str;
            } else if ("Long".equals(type)) {
                str = sp.getLong(key, (Long) object);
                return str;
            } else if ("Date".equals(type)) {
                // Reads with an empty default; an empty or missing entry returns the passed
                // object. A parse failure in getString2Time yields null.
                str = sp.getString(key, "");
                if (Utils.isEmpty((String) str)) {
                    return object;
                }
                String value = hasEncrypt ? AesUtils.decrypt(mSecretKey, (String) str) : (String) str;
                str = TimeUtils.getString2Time(value);
                return str;
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any failure returns the default. This includes the ClassCastException
            // SharedPreferences throws when the key holds another type.
            return object;
        }
    }

    /**
     * 初始化：没有保存过该键时写入给定值
     * */
    public static void initialData(Context context, String key, Object value) {
        try {
            // A key counts as uninitialised when it reads back as this marker string and is not
            // stored as another type; the value is then stored unencrypted and any failure is
            // ignored.
            String hasData = "HasNoInitial";
            Object object = getData(context, key, hasData, false);
            // getData returns the marker both for a missing key and for one stored as a non-String
            // type, which fails the cast. The contains check is what tells these two cases apart.
            if (object.toString().equals(hasData)
                    && !context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).contains(key)) {
                saveData(context, key, value, false);
            }
        } catch (Exception e) {

        }
    }

}
