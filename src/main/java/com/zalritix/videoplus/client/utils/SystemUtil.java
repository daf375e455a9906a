/*
 * Device and system helpers. They read build and locale fields, produce device identifiers with
 * fallbacks, hide or work around the soft keyboard, and convert dip to pixels. getPhoneContacts
 * reads every phone row from the contacts provider and keeps only mobile numbers via
 * formatPhoneNumber and isMobile. It then fingerprints the list with StringUtil.getMd5Value. Only
 * when the fingerprint differs from the one saved in shared preferences does it write the list
 * through RecFriListService, and it records the outcome in the "rFriCache" flag.
 */
package com.zalritix.videoplus.client.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.zalritix.videoplus.client.core.bean.person.RecFriendBean;
import com.zalritix.videoplus.client.core.dbservice.RecFriListService;
import com.zalritix.videoplus.client.core.dbservice.UserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class SystemUtil {
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static Locale[] getSystemLanguageList() {
        return Locale.getAvailableLocales();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceBroad() {
        return Build.BOARD;
    }

    public static String getIMEI(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String strImei = "";
        // A missing telephony service or a null or empty device id falls through to a random
        // 32-hex-char UUID without dashes. That value is new on every call, so it does not
        // persist.
        if (tm != null) {
            strImei = tm.getDeviceId();
        }
        if (TextUtils.isEmpty(strImei)) {
            strImei = UUID.randomUUID().toString().trim().replace("-", "");
        }
        return strImei;
    }

    /**
     * 获得移动设备的 SubscriberId
     */
    public static String getIMSI(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = "";
        if (tm != null) {
            imsi = tm.getSubscriberId();
        }
        if (TextUtils.isEmpty(imsi)) {
            // Falls back to getIMEI, so a device with neither value also gets a new random id on
            // each call.
            imsi = getIMEI(ctx);
        }
        return imsi;
    }

    public static String getMacAddress(Context context) {
        String defaultMac = "000000000000";
        WifiInfo wifiInfo = null;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            wifiInfo = null;
        } else {
            wifiInfo = wifiManager.getConnectionInfo();
        }
        // A missing Wi-Fi service, no connection info or an empty address all return the fixed
        // default string.
        if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getMacAddress())) {
            return wifiInfo.getMacAddress();
        } else {
            return defaultMac;
        }
    }

    /**
     * 获取应用版本名
     */
    public static String getVersionName() {
        // A fixed string, unlike getVersionCode, which reads the installed package.
        return "BJ_6.5.170504_335";
    }

    /**
     * 获取应用版本号
     */
    public static int getVersionCode(Context ctx) {
        // Stays 0 if the package lookup fails.
        int versioncode = 0;
        try {
            // 获取软件版本号，
            versioncode = ctx.getPackageManager().
                    getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versioncode;
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, nothing is hidden.
        if (view != null) {
            InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void controlKeyboardLayout(final View root, final View scrollToView) {
        // Each call adds another listener that is never removed, so calling it twice for the same
        // root runs the scroll logic twice on every layout pass.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                //若不可视区域高度大于100，则键盘显示
                if (rootInvisibleHeight > 100) {
                    int[] location = new int[2];
                    //获取scrollToView在窗体的坐标
                    scrollToView.getLocationInWindow(location);
                    //计算root滚动高度，使scrollToView在可见区域的底部
                    int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    root.scrollTo(0, srollHeight);
                } else {
                    //键盘隐藏
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    // 联系人的名称列
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    // 联系人的号码列
    private static final int PHONES_NUMBER_INDEX = 1;
    // 联系人的头像索引
    private static final int PHONES_PHOTO_ID_INDEX = 2;
    // 联系人的联系人ID列
    private static final int PHONES_CONTACT_ID_INDEX = 3;
    //手机联系人的字段
    private static final String[] PHONES_PROJECTION = new String[] {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID};


    /**
     * 得到手机通讯录联系人信息
     */
    public static List<RecFriendBean> getPhoneContacts(Context context) {
        // Collects toStringContent of every bean added to the list, which is the text the cache
        // fingerprint is computed over.
        StringBuilder sb = new StringBuilder();
        ContentResolver resolver = context.getContentResolver();

        // 获取手机联系人
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
        List<RecFriendBean> recList = new ArrayList<>();
        // A logged-in user is required, since getUser() is dereferenced without a check.
        String userPhone = UserService.getInstance().getUser().getPhoneNo();
        if (phoneCursor != null) {
            // A row with an empty number still yields a bean carrying only dataSource 1. A row
            // whose number fails the checks is skipped entirely and is left out of the
            // fingerprint.
            while (phoneCursor.moveToNext()) {
                RecFriendBean recBean = new RecFriendBean();
                recBean.setDataSource(1);
                //得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                //手机号码为空时只记录空的条目
                if(!TextUtils.isEmpty(phoneNumber)) {
                    // Keeps the last 11 digits, so a country prefix is dropped; a shorter number
                    // becomes "", which then fails isMobile.
                    phoneNumber = formatPhoneNumber(phoneNumber);
                    //跳过自己的号码、非手机号码和长度不为11位的号码
                    if(userPhone.equals(phoneNumber) || !isMobile(phoneNumber) || phoneNumber.length() != 11)
                        continue;
                    //设置到bean中
                    recBean.setPhoneNo(phoneNumber);
                    //得到联系人名称
                    String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                    recBean.setName(contactName);
                    //设置联系人拼音
                    recBean.setPinyin(PinYinUtil.getPingYin(recBean.getName()));
                    recBean.setCustomizetype(2);
                    // The first pinyin letter is set only when the pinyin is non-empty.
                    if(recBean.getPinyin() != null && recBean.getPinyin().length() > 0)
                    recBean.setPinyinfirst(recBean.getPinyin().substring(0, 1));
                    //得到联系人ID
                    Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);
                    recBean.setContactId(contactid);
                    //得到联系人头像索引
                    Long photoId = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);
                    //photoid 大于0 表示联系人有头像
                    if(photoId > 0 ) {
                        // FaceImg holds the contact's content URI, built from the contact id, not
                        // image data.
                        Uri uri =ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,recBean.getContactId());
                        recBean.setFaceImg(uri.toString());
                    }
                }
                sb.append(recBean.toStringContent());
                recList.add(recBean);
            }
            phoneCursor.close();

            // The hash depends on row order as well as content, and the query has no sort order,
            // so the same contacts returned in another order count as changed.
            String tempMD5 = StringUtil.getMd5Value(sb.toString());
            String recCacheMD5 = SaveValueToShared.getInstance().getStringFromSP(context, "rec_cache_md5", "");
            // Flag 1 means the list matched the cache and nothing was written; flag 2 means a new
            // hash and the list were saved.
            if(recCacheMD5.equals(tempMD5)) {
                //数据一致，存入sp，标志记录
                SaveValueToShared.getInstance().saveToSP(context, "rFriCache", 1);
            } else {
                //数据不一致，保存标志，保存数据
                SaveValueToShared.getInstance().saveToSP(context, "rec_cache_md5", tempMD5);
                RecFriListService.getInstance().insertOrReplaceInTx(recList);
                SaveValueToShared.getInstance().saveToSP(context, "rFriCache", 2);
            }

        }
        // A null cursor returns an empty list and leaves both cache keys untouched.
        return recList;
    }


    public static List<RecFriendBean> getSIMContacts(Context context) {
        return null;
    }

    /**
     * have sim card, always true
     */
    public static boolean hasSIM(Context context) {
        return true;
    }

    /**
     * 格式化电话号码，去掉空格和“-”，保留后11位，不足11位返回空字符串
     */
    public static String formatPhoneNumber(String phoneNumber) {
        // Only spaces and dashes are removed; other chars such as '+' or brackets survive unless
        // they fall before the last 11 chars, and null throws.
        phoneNumber = phoneNumber.replaceAll(" ", "");
        if (phoneNumber.contains("-"))
            phoneNumber = phoneNumber.replaceAll("-", "");
        if (phoneNumber.length() >= 11)
            phoneNumber = phoneNumber.substring(phoneNumber.length() - 11, phoneNumber.length());
        else
            phoneNumber = "";
        return phoneNumber;
    }

    /**
     * 验证手机格式：第一位为1，第二位为3、5、7或8，后面9位为0-9的数字
     */
    public static boolean isMobile(String number) {
        String telRegex = "[1][3578]\\d{9}";
        return number.matches(telRegex);
    }

    /**
     * Filled from the display metrics on the first dipToPixel call and reused afterwards.
     */
    private static float sDensity = 0; // 0意味着还未初始化

    public static int dipToPixel(Context context, int dip) {
        if (sDensity == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            sDensity = dm.density;
        }
        // Truncates instead of rounding: density 2.75 and 10 dip give 27, not 28.
        return (int) (sDensity * dip);
    }

}
