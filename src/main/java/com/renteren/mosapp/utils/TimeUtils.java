/*
 * Formats and parses timestamps in fixed patterns. Most string inputs use "yyyy-MM-dd HH:mm:ss"
 * and go through getTime, which returns 0 on a parse error. A time of 0 or an empty string is
 * treated as no value and gives "" or -1. The relative labels count whole days from local midnight
 * today, using getFullDate, getTime and getSpanDays. getTimeString, getTime2String and
 * getString2Time use a fixed GMT+08 zone. All other methods use the device's default zone. Each
 * call creates its own SimpleDateFormat.
 */
package com.renteren.mosapp.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间工具类
 */
public class TimeUtils {
    public static String getLastUpdateTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");

        return simpleDateFormat.format(new Date(
                System.currentTimeMillis()));

    }

    /**
     * Returns the hour from 0 to 23 in the default zone, so a string ending in 09:30:00 gives 9.
     * An empty string gives -1.
     */
    public static int getHour(String simpleDate)
    {
        if (TextUtils.isEmpty(simpleDate))
        {
            return -1;
        }
         long time = getTime(simpleDate);
        SimpleDateFormat simpleDateHour = new SimpleDateFormat("HH");
        String hour = simpleDateHour.format(new Date(time));

        if (TextUtils.isEmpty(hour))
        {
            return -1;
        }

        return Integer.parseInt(hour);
    }

    /**
     * Both fields are zero-padded to two digits, so a string ending in 09:05:00 gives "09点05分".
     */
    public static String getHourMini(String simpleDate) {
        if (TextUtils.isEmpty(simpleDate))
        {
            return "";
        }
        long time = getTime(simpleDate);
        SimpleDateFormat simpleDateHour = new SimpleDateFormat("HH");
        SimpleDateFormat simpleDateMinute = new SimpleDateFormat("mm");
        String hour = simpleDateHour.format(new Date(time));
        String minute = simpleDateMinute.format(new Date(time));

        if (TextUtils.isEmpty(hour) || TextUtils.isEmpty(minute))
        {
            return "";
        }

        return hour + "点" + minute + "分";
    }

    public static String getDate(long time) {
        // 0 is the no-time value here and in the other long-based formatters below.
        if (time == 0) {
            return "";
        }

        SimpleDateFormat simpleDate = new SimpleDateFormat("MM-dd HH:mm");
        return simpleDate.format(new Date(time));

    }

    public static String getMonthDayHour(long time) {
        if (time == 0) {
            return "";
        }

        // Days are counted from local midnight today, rounding down, so 26 hours after midnight
        // gives 1 and the tomorrow label, and anything before midnight counts as -1 or less.
        long currentTime = getTime(getFullDate(System.currentTimeMillis()) + " 00:00:00");
        // 0, 1 and 2 get the 今天, 明天 and 后天 prefixes. Any other span, including a negative one for
        // earlier days, falls through to the month-and-day pattern.
        long spanDays = getSpanDays(currentTime, time);

        String sDate = "";
        if (spanDays == 0) {
            SimpleDateFormat simpleDate = new SimpleDateFormat("今天HH点");
            sDate = simpleDate.format(new Date(time));
        } else if (spanDays == 1) {
            SimpleDateFormat simpleDate = new SimpleDateFormat("明天HH点");
            sDate = simpleDate.format(new Date(time));
        } else if (spanDays == 2) {
            SimpleDateFormat simpleDate = new SimpleDateFormat("后天HH点");
            sDate = simpleDate.format(new Date(time));
        } else {
            SimpleDateFormat simpleDate = new SimpleDateFormat("MM月dd日HH点");
            sDate = simpleDate.format(new Date(time));
        }

        return sDate;

    }

    /**
     * Does the same as the long overload, but parses the string with getTime first.
     */
    public static String getMonthDayHour(String simpleDate) {

        if (TextUtils.isEmpty(simpleDate))
        {
            return "";
        }
        long time = getTime(simpleDate);

        long currentTime = getTime(getFullDate(System.currentTimeMillis()) + " 00:00:00");
        long spanDays = getSpanDays(currentTime, time);

        String sDate = "";
        if (spanDays == 0) {
            SimpleDateFormat simpleDateHour = new SimpleDateFormat("今天HH点");
            sDate = simpleDateHour.format(new Date(time));
        } else if (spanDays == 1) {
            SimpleDateFormat simpleDateHour = new SimpleDateFormat("明天HH点");
            sDate = simpleDateHour.format(new Date(time));
        } else if (spanDays == 2) {
            SimpleDateFormat simpleDateHour = new SimpleDateFormat("后天HH点");
            sDate = simpleDateHour.format(new Date(time));
        } else {
            SimpleDateFormat simpleDateHour = new SimpleDateFormat("MM月dd日HH点");
            sDate = simpleDateHour.format(new Date(time));
        }

        return sDate;

    }

    /**
     * The same day labels as getMonthDayHour, with minutes added: today at 14:05 gives "今天14点05分".
     */
    public static String getMonthDayHourMini(String simpleDate)
    {
        if (TextUtils.isEmpty(simpleDate))
        {
            return "";
        }

        long time = getTime(simpleDate);

        long currentTime = getTime(getFullDate(System.currentTimeMillis()) + " 00:00:00");
        long spanDays = getSpanDays(currentTime, time);

        String sDate = "";
        if (spanDays == 0) {
            SimpleDateFormat simpleDateHour = new SimpleDateFormat("今天HH点mm分");
            sDate = simpleDateHour.format(new Date(time));
        } else if (spanDays == 1) {
            SimpleDateFormat simpleDateHour = new SimpleDateFormat("明天HH点mm分");
            sDate = simpleDateHour.format(new Date(time));
        } else if (spanDays == 2) {
            SimpleDateFormat simpleDateHour = new SimpleDateFormat("后天HH点mm分");
            sDate = simpleDateHour.format(new Date(time));
        } else {
            SimpleDateFormat simpleDateHour = new SimpleDateFormat("MM月dd日HH点mm分");
            sDate = simpleDateHour.format(new Date(time));
        }

        return sDate;
    }
    /**
     * Measured from time1 to time2; long division truncates toward zero, so 90 seconds gives 1 and
     * minus 90 seconds gives -1. An empty input also gives -1.
     */
    public static long getSpanMinutes(String time1, String time2) {
        if (TextUtils.isEmpty(time1) || TextUtils.isEmpty(time2))
        {
            return -1;
        }

        long endMillis = getTime(time2);
        long startMillis = getTime(time1);
        long diff = endMillis - startMillis;

        return diff / (60 * 1000);

    }

    public static long getSpanMinutes(long time1, long time2) {
        // 0 in either argument counts as missing. A real span of minus one minute also returns -1.
        if (time1 == 0 || time2 == 0)
        {
            return -1;
        }

        long diff = time2 - time1;

        return diff / (60 * 1000);

    }

    public static long getSpanDays(long time1, long time2) {
        if (time1 == 0 || time2 == 0)
        {
            // Either time being 0 gives -1, the same value as a real span of one day back.
            return -1;
        }

        long diff = time2 - time1;

        // Whole 24-hour periods of 86,400,000 ms, rounded down, not calendar days: 47 hours gives
        // 1 and 4 hours earlier gives -1.
        return Math.floorDiv(diff, 60 * 60 * 24 * 1000L);
    }

    public static String getFullDateTime(long time) {
        if (time == 0) {
            return "";
        }

        // Uses the same pattern getTime parses, so a value formatted here parses back to the same
        // second in the same zone.
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDate.format(new Date(time));

    }

    public static String getFullDate(long time) {
        if (time == 0) {
            return "";
        }

        // The relative labels append " 00:00:00" to this result and parse it to get local midnight
        // today.
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDate.format(new Date(time));

    }

    public static String getFullDateHourMini(long time) {
        if (time == 0) {
            return "";
        }

        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleDate.format(new Date(time));
    }

    public static String getFullDateHour(long time) {
        if (time == 0) {
            return "";
        }

        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH");
        return simpleDate.format(new Date(time));
    }

    /**
     * Parses in the default zone. A ParseException leaves the result at 0, which the other methods
     * read as no time.
     */
    public static long getTime(String simpleDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;

        try {
            Date date = simpleDateFormat.parse(simpleDate);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }
    /**
     * 125 gives "2小时 5分钟", 120 gives "2小时" and 45 gives "45分钟". Values below 60, including
     * negative ones, take the minutes-only branch.
     */
    public static String getMiniShow(int minutes)
    {
        String result = "";
        if (minutes >= 60)
        {
            int hour = minutes / 60;
            minutes = minutes % 60;
            if (minutes > 0)
            {
                result += (hour + "小时 " + minutes + "分钟");
            }
            else
            {
                result += (hour + "小时");
            }
        }
        else
        {
            result += (minutes + "分钟");
        }

        return result;
    }

    public static String getTimeString(long time, String format) {
        String dateString = "";
        // A null format gives "". A pattern SimpleDateFormat rejects throws inside the try and
        // also gives "".
        try {
            if (format != null) {
                SimpleDateFormat dateFormat = new SimpleDateFormat(format);
                // The zone is fixed at GMT+08 whatever the device zone, unlike getFullDate and
                // getTime.
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                dateString = dateFormat.format(new Date(time));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }


    /**
     * 以给定格式输出当前时间
     *
     * @return String
     */
    public static String getTimeNowString(String format) {
        return getTimeString(System.currentTimeMillis(),format);
    }

    /**
     * Date转换为String
     */
    public static String getTime2String(Date date) {

        // A null date gives null, which saveData checks with Utils.isEmpty before writing.
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));

        return format.format(date);
    }

    /**
     * String 转换为 Date
     */
    public static Date getString2Time(String strDate) {
        if (Utils.isEmpty(strDate)) return null;
        Date date = null;
        try {
            if (strDate != null) {
                SimpleDateFormat sDateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                sDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                // The parse uses GMT+08, matching getTime2String, so a stored Date reads back with
                // the same milliseconds. A malformed string is caught and returns null.
                date = sDateFormat.parse(strDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 获取空日期
     */
    public static Date getNullDate(){
        // Returns the Date parsed from this fixed string in GMT+08. isNullDate compares against
        // it.
        return getString2Time("0002-11-30 00:00:00");
    }

    /**
     * 是否为空日期
     */
    public static boolean isNullDate(Date date){
        if (date == null){
            return true;
        }
        // Date.equals compares milliseconds, so only that exact instant counts, along with null.
        if (date.equals(TimeUtils.getNullDate())){
            return true;
        }
        return false;
    }
}
