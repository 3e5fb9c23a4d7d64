/*
 * Plain JUnit tests with no Robolectric runner. The first test fixes the text form of dates in
 * GMT+8, the null results for bad input, the "today" rule and the null-date marker. The second
 * covers the phone, code and number validators and the md5 hex output.
 */
package com.renteren.mosapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Date;

/** The time and text rules the purchase and membership code relies on. */
public class TimeUtilsAndUtilsTest {
    @Test
    public void datesAreWrittenAndReadInGmt8AndTheNullDateIsRecognised() {
        // Epoch 0 is expected as 08:00 on the same day, which means dates are written in GMT+8.
        assertEquals("1970-01-01 08:00:00", TimeUtils.getTime2String(new Date(0)));
        assertEquals(new Date(0), TimeUtils.getString2Time("1970-01-01 08:00:00"));
        // Text that cannot be parsed gives null, and so does formatting a null date.
        assertNull(TimeUtils.getString2Time("not a date"));
        assertNull(TimeUtils.getTime2String(null));

        // yesterday 20:00, within a day before today's midnight, is not today
        long midnight = TimeUtils.getTime(TimeUtils.getFullDate(System.currentTimeMillis()) + " 00:00:00");
        assertFalse(TimeUtils.getMonthDayHour(midnight - 4 * 3600000L).startsWith("今天"));

        assertTrue(TimeUtils.isNullDate(null));
        // A date parsed from this string counts as the null date, just as null itself does.
        assertTrue(TimeUtils.isNullDate(TimeUtils.getString2Time("0002-11-30 00:00:00")));
        assertFalse(TimeUtils.isNullDate(new Date()));
    }

    @Test
    public void phoneCodeAndNumberChecksAndMd5() {
        assertTrue(Utils.isMobileNumber("13812345678"));
        // A second digit of 2 is rejected. The next check rejects a number that has only 10
        // digits.
        assertFalse(Utils.isMobileNumber("12812345678"));
        assertFalse(Utils.isMobileNumber("1381234567"));
        assertTrue(Utils.isVerifyNumber("123456"));
        assertFalse(Utils.isVerifyNumber("12345a"));
        // Any run of digits is a number
        assertTrue(Utils.isNumber("42"));
        assertFalse(Utils.isNumber("4x"));
        // An empty string is not a number.
        assertFalse(Utils.isNumber(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Utils.md5("abc"));
    }
}
