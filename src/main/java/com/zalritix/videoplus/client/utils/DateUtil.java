/*
 * Formats millisecond timestamps into display strings with SimpleDateFormat patterns, and converts
 * between date strings, seconds and clock text. It also derives the current time and live progress
 * from a locally stored offset. Each formatter is created per call and uses the default locale and
 * time zone. getWeek() and getProgress() rely on getCurrentTime(), which subtracts the stored
 * SP_KEY_SERVER_TIME value from the device clock.
 */
package com.zalritix.videoplus.client.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zalritix.videoplus.client.App;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Desc: 时间转化util
 */
public class DateUtil {

    public static String getDay2(long milliseconds) {
        return transForm(milliseconds, "yyyy.MM.dd HH:mm");
    }

    public static String getDay(long milliseconds) {
        return transForm(milliseconds, "MM-dd");
    }

    /**
     * Pattern "E" gives the localized short weekday, and in a Chinese locale "星期一" becomes "周一"; a
     * timestamp on the same calendar day as getCurrentTime() returns "今天" instead.
     */
    public static String getWeek(long milliseconds) {
        String week = transForm(milliseconds, "E");
        String cur = transForm(DateUtil.getCurrentTime(), "yyyy-MM-dd");
        if (transForm(milliseconds, "yyyy-MM-dd").equals(cur)) {
            week = "今天";
        }

        if (week.contains("星期")) {
            week = week.replace("星期", "周");
        }
        return week;
    }

    /**
     * time is in seconds, and appending "000" turns it into milliseconds, e.g. "1500" becomes
     * 1500000; an empty or null string returns "", and a non-numeric one throws
     * NumberFormatException.
     */
    public static String formatOrderDateDot(String time) {
        SimpleDateFormat toFormatter = new SimpleDateFormat("yyyy.MM.dd");
        return TextUtils.isEmpty(time) ? "" : toFormatter.format(new Date(Long.parseLong(time + "000")));
    }

    public static String getTime(long milliseconds) {
        return transForm(milliseconds, "HH:mm");
    }

    public static String getYearDay(long milliseconds) {
        return transForm(milliseconds, "yyyy.MM.dd");
    }

    public static String getshareDate(long milliseconds) {
        return transForm(milliseconds, "yyyyMMddHHmmss");
    }

    /**
     * 时间格式转化
     *
     * @param milliseconds
     * @param format
     * @return
     */
    public static String transForm(long milliseconds, String format) {
        Date date = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 获得当前时间
     *
     * @return
     */
    public static Long getCurrentTime() {
        // With nothing stored, the default 0 leaves the device clock unchanged; a stored 5000
        // makes the result five seconds earlier.
        Long difference = SaveValueToShared.getInstance().getLongFromSP(App.singleton, Constants.SP_KEY_SERVER_TIME, 0L);
        return System.currentTimeMillis() - difference;
    }

    /**
     * 获得直播的进度
     *
     * @param start
     * @param end
     * @return
     */
    public static int getProgress(Long start, Long end) {
        // The delay setting is in seconds and is parsed with Long.parseLong, which throws if the
        // value is not a number.
        String delayStr = BimsUtils.getInstance().getValue("BIMS_LIVE_DELAY_SECOND");
        Long delay = 1000L * Long.parseLong(delayStr);

        Log.i("live","getProgress:\n delayStr:"+delayStr
                +"\n getCurrentTime() - start - delay:"+ (getCurrentTime() - start - delay)
                +"\n (end - start):"+(end - start)
                +"\n progress:"+ (int) ((getCurrentTime() - start - delay) * 100.0 / (end - start)));
        // The result is not clamped: with start 0, end 100000, now 60000 and a 10 s delay it is
        // (60000 - 0 - 10000) × 100 / 100000 = 50, and it goes below 0 or above 100 outside the
        // window.
        return (int) ((getCurrentTime() - start - delay) * 100.0 / (end - start));
    }

    /**
     * 字符串转换成时间戳
     *
     * @param strDate
     * @return
     * @throws Exception
     */
    public static long dateStringToLong(String strDate) throws Exception {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = df.parse(strDate);
        return date == null ? 0L : date.getTime();
    }

    /**
     * 将秒转换成 StringTime
     *
     * @return
     */
    public static String secToTime(int time) {
        // Under an hour the result is mm:ss, e.g. 125 gives "02:05"; otherwise it is hh:mm:ss,
        // e.g. 3725 gives minute 62, then hour 1, minute 2 and second 5, so "01:02:05". 360000
        // seconds or more gives "99:59:59".
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":"
                        + unitFormat(second);
            }
        }
        return timeStr;
    }

    public static String unitFormat(int i) {
        String retStr;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }
}
