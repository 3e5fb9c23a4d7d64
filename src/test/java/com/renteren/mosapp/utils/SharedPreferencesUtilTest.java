/*
 * Saves values through SharedPreferencesUtil and reads them back both through it and directly from
 * the preferences file. This checks that values saved with the secret flag are not stored as plain
 * text yet read back equal. It also checks that plain ints and booleans keep their type, and that
 * initialData leaves alone a key that already has a value. raw() goes around the utility to see
 * exactly what was stored.
 */
package com.renteren.mosapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The settings store, its AES-encrypted strings and dates, and initialData. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Reads with getString, so the test expects encrypted values, dates included, to be stored as
     * strings.
     */
    private String raw(String key) {
        SharedPreferences sp = ctx.getSharedPreferences(SharedPreferencesUtil.FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }

    @Test
    public void secretStringsAndDatesRoundTripEncrypted() {
        SharedPreferencesUtil.saveData(ctx, "app_userTel", "13800138000", true);
        // The stored form must not contain the number, but its exact text is not checked.
        assertFalse(raw("app_userTel").contains("13800138000"));
        assertEquals("13800138000", SharedPreferencesUtil.getData(ctx, "app_userTel", "", true));

        Date valid = new Date(1893456000000L);  // 2030-01-01 08:00:00 GMT+08
        SharedPreferencesUtil.saveData(ctx, "expirationDate", valid, true);
        // The stored date is not its plain formatted text.
        assertNotEquals("2030-01-01 08:00:00", raw("expirationDate"));
        assertEquals(valid, SharedPreferencesUtil.getData(ctx, "expirationDate", TimeUtils.getNullDate(), true));

        // a missing key gives the default back; an unsupported type is not saved
        assertEquals(TimeUtils.getNullDate(), SharedPreferencesUtil.getData(ctx, "app_purchaseDate", TimeUtils.getNullDate(), true));
        // A double is not one of the handled types, so saveData returns false.
        assertFalse(SharedPreferencesUtil.saveData(ctx, "d", 1.5d, false));
    }

    @Test
    public void plainValuesKeepTheirTypeAndInitialDataWritesOnce() {
        SharedPreferencesUtil.saveData(ctx, "count", 3, false);
        SharedPreferencesUtil.saveData(ctx, "showPrivacyPolicy", false, false);
        // getData returns a value of the same type as the default it is given.
        assertEquals(3, SharedPreferencesUtil.getData(ctx, "count", 0, false));
        assertEquals(false, SharedPreferencesUtil.getData(ctx, "showPrivacyPolicy", true, false));

        SharedPreferencesUtil.initialData(ctx, "app_user_id", "first");
        // The second call leaves "first" in place.
        SharedPreferencesUtil.initialData(ctx, "app_user_id", "second");
        assertEquals("first", SharedPreferencesUtil.getData(ctx, "app_user_id", "", false));
        SharedPreferencesUtil.initialData(ctx, "count", 9);     // stored as another type
        assertEquals(3, SharedPreferencesUtil.getData(ctx, "count", 0, false));
    }
}
