/*
 * Stateless string helpers. They cover CJK detection, money text from amounts in cents, date text
 * conversions into the Chinese year/month/day style, extending a VIP expiry date by a number of
 * billing units, seconds shown as clock text, nickname checks, grid height sums and MD5 hex
 * digests. The Context overload of moneyFormat builds on the String overload. getMd5Value is also
 * used by SystemUtil to fingerprint the contact list.
 */
package com.zalritix.videoplus.client.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.BaseAdapter;

import com.zalritix.videoplus.client.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StringUtil {

    /**
     * judge string is contains chinese
     */
    public static boolean isContainsChinese(String str) {
        // Null and empty strings return false; the loop returns true at the first matching char.
        if (!TextUtils.isEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                if (isChinese(str.charAt(i))) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }


    public static boolean isChinese(char a) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(a);
        // The blocks checked include CJK punctuation, general punctuation and halfwidth/fullwidth
        // forms, so a fullwidth comma or a fullwidth letter also counts, not only ideographs.
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    public static SpannableStringBuilder moneyFormat(Context context, String totalPrice) {
        // The string is turned from cents into yuan first, so "2500" is shown as "25.00" after the
        // order_money_tag prefix and a space.
        totalPrice = moneyFormat(totalPrice);
        String priceFormat = String.format(context.getResources().getString(R.string.order_money_tag) + " %1$s", totalPrice);
        SpannableStringBuilder priceStyle = new SpannableStringBuilder(priceFormat);
        // Only index 0 to 1, the first character of the tag, gets the small size, and everything
        // after it, including the space, gets the large size.
        priceStyle.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.font_size_12)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceStyle.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.font_size_20)), 1, priceFormat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return priceStyle;
    }

    public static String moneyFormat(String price) {
        if (TextUtils.isEmpty(price)) {
            price = "0.00";
        } else {
            // The input is in cents: "1999" gives "19.99" and "5" gives "0.05". Text that is not a
            // number throws NumberFormatException out of this method.
            Double dprice = Double.parseDouble(price);//转换为double
            DecimalFormat fnum = new DecimalFormat("##0.00");
            price = fnum.format(dprice / 100);
        }
        return price;
    }


    public static String moneyFormat2(String price) {
        if (TextUtils.isEmpty(price)) {
            price = 0 + "";
        } else {
            int p = Integer.parseInt(price);//转换为int
            // Integer division drops the cents, so "1999" gives "19" and "99" gives "0"; input
            // that is not an integer, such as "19.5", throws.
            price = (p / 100) + "";//设置为元
        }
        return price;
    }

    public static String getCurrentTime(long dateL) {
        // Formats the epoch milliseconds in the device's default time zone with Chinese year,
        // month and day markers.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        String timeStamp = "";

        try {
            Date date = new Date(dateL);
            timeStamp = formatter.format(date);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }



    //yyyyMMddHHmmss 转换 yyyy年MM月dd日
    public static String formatDate(String date) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateTime = "";
        try {
            // The parse is lenient, as SimpleDateFormat is by default, so out-of-range fields roll
            // over instead of failing; a parse error or null input leaves "".
            Date inDate = formatter.parse(date);
            dateTime = formatter1.format(inDate);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return dateTime;
    }


    //yyyyMMdd 转换 yyyy年MM月dd日
    public static String formatDateTicket(String date) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String dateTime = "";
        try {
            // Only ParseException is caught here, so a null date raises NullPointerException to
            // the caller, unlike formatDate.
            Date inDate = formatter.parse(date);
            dateTime = formatter1.format(inDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;

    }


    //yyyyMMddHHmmss 转换 yyyy年MM月dd日  HH:mm:ss
    public static String formatDateHms(String date) {
        // The output puts two spaces between the date part and the time part.
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateTime = "";
        try {
            Date inDate = formatter.parse(date);
            dateTime = formatter1.format(inDate);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    public static String formatOrderDateVip(String ppCycleUnitType, String free_days, String vipExpireDate) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Stays null, not "", when vipExpireDate cannot be parsed.
        String dateTime = null;
        try {
            Date inDate = formatter.parse(vipExpireDate);
            Calendar rightNow = Calendar.getInstance();
            rightNow.setTime(inDate);
            // free_days counts billing units, not days; text that is not an integer throws
            // NumberFormatException, which is not caught.
            int court = Integer.parseInt(free_days);
            // A null unit throws when the switch runs, and an unknown unit leaves the parsed date
            // unchanged. Month steps clamp the day, so the 31st moved into a 30-day month becomes
            // the 30th.
            switch (ppCycleUnitType) {
                case "DAY":
                    rightNow.add(Calendar.DAY_OF_YEAR, (1 * court));
                    break;
                case "MONTH":
                    rightNow.add(Calendar.MONTH, (1 * court));
                    break;
                case "QUARTER":
                    rightNow.add(Calendar.MONTH, (3 * court));
                    break;
                case "HALFYEAR":
                    rightNow.add(Calendar.MONTH, (6 * court));
                    break;
                case "HOUR":
                    // Hours are added, but the output has no time part, so this only shows when
                    // the total crosses midnight.
                    rightNow.add(Calendar.HOUR_OF_DAY, (1 * court));
                    break;
                case "YEAR":
                    rightNow.add(Calendar.YEAR, (1 * court));
                    break;
            }
            Date date = rightNow.getTime();
            dateTime = formatter1.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;

    }

    public static String sencond2Time(int second) {
        // h is hours, d is minutes and s is seconds: 3725 gives 1, 2 and 5, so "01:02:05", while
        // 125 has no hours and gives "02:05". Hours do not wrap at 24.
        int h = second / 3600;
        int d = second % 3600 / 60;
        int s = second % 60;
        String strTemp = "";
        if (h != 0) {
            strTemp = String.format("%02d:%02d:%02d", h, d, s);
        } else {
            strTemp = String.format("%02d:%02d", d, s);
        }
        return strTemp;
    }

    public static boolean isNickRightful(String name) {
        boolean flag = false;
        // matches() needs the whole name to fit, so up to 11 chars from the range of common CJK
        // ideographs, Latin letters or digits are allowed. The empty string passes, and null
        // throws.
        String strRegex = "[\u4e00-\u9fa5a-zA-Z0-9]{0,11}$";
        flag = name.matches(strRegex);
        return flag;
    }

    public static float calculateGridViewHeight(int col,float itemHeight,float padding,BaseAdapter adapter) {
        int count=adapter.getCount();
        float totalHeight=0f;
        // Adds one row per col items, rounding up: 7 items with col 3 runs for i = 0, 3 and 6,
        // giving 3 rows. col must be at least 1 for i to advance.
        for(int i=0;i<count;i+=col) {
            totalHeight+=itemHeight+padding;
        }
        return totalHeight;
    }

    public static String getMd5Value(String sSecret) {
        String md5 = "";
        try {
            MessageDigest bmd5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the same text in another encoding
            // gives a different hash.
            bmd5.update(sSecret.getBytes());
            int i;
            StringBuffer buf = new StringBuffer();
            byte[] b = bmd5.digest();
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Turns the signed byte into 0 to 255 and pads it to two digits: -1 becomes 255,
                // "ff", and 10 becomes "0a", so the result is 32 lowercase hex chars.
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            md5 = buf.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Empty only when MD5 is unavailable.
        return md5;
    }

}
