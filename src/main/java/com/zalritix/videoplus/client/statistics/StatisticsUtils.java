/*
 * Static helpers for the statistics feature. They build the JSON setup string for the native
 * statistics component, pad empty values, find a device IPv4 address, format timestamps, and map
 * internal video-type and share-channel codes to the Chinese labels used in reports. No state is
 * kept besides the log tag.
 */
package com.zalritix.videoplus.client.statistics;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.core.bean.home.AdBean;
import com.zalritix.videoplus.client.core.bean.home.HomeBean;
import com.zalritix.videoplus.client.core.bean.home.HotBean;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.utils.InternetUtil;
import com.zalritix.videoplus.client.utils.SystemUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据统计工具类
 */
public class StatisticsUtils {
    private static String TAG = StatisticsUtils.class.getSimpleName();
    /**
     * Collects device, user, network and version details into one JSON object and returns its
     * text. With no stored user, the uid is a single space and the phone number an empty string.
     * If a JSONException occurs, it is printed and the fields added so far are still returned.
     */
    public static String getInitData(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Log.i(TAG, "manager.getDeviceId()=" + manager.getDeviceId());
        JSONObject jsonObject = new JSONObject();
        String logUrl = BimsUtils.getInstance().getValue("BIMS_BIGDATA_LOGGER");
        Log.i(TAG, "logUrl=" +logUrl);
        UserInfoBean user = UserService.getInstance().getUser();
        String uid = " ";
        String phoneNum = "";
        if (user != null) {
            uid = user.getUid() + "";
            phoneNum = user.getPhoneNo();
        }
        try {
            jsonObject.put("webRoot", App.getInstance().getFilesDir().getPath());
            jsonObject.put("host", "localhost");
            jsonObject.put("port", "8090");
            jsonObject.put("mobileType", android.os.Build.MODEL);
            // Joins three parts with "|". An empty uid or phone number becomes " " through
            // changeStr, and an empty network type becomes "" through changeString; e.g. uid 42,
            // no phone and network "wifi" give "42| |wifi".
            jsonObject.put("mobileUserId", changeStr("" + uid) + "|" + changeStr(phoneNum) + "|" + changeString(InternetUtil.getNetWorkType(context)));
            jsonObject.put("app_version", SystemUtil.getVersionName());
            jsonObject.put("sys_version", Build.VERSION.RELEASE);
            jsonObject.put("imsi", manager.getDeviceId());
            jsonObject.put("network", InternetUtil.getNetWorkType(context));
            // packageCount and uploadInterval are fixed strings; uploadAddr is the
            // BIMS_BIGDATA_LOGGER value read above.
            jsonObject.put("packageCount", "50");
            jsonObject.put("uploadInterval", "60");
            jsonObject.put("uploadAddr", logUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "初始化数据为:" + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Returns a single space for null or empty input and the input itself otherwise. changeString
     * below does the same but returns an empty string, so each caller chooses which placeholder
     * the report keeps.
     */
    public static String changeStr(String s) {
        return TextUtils.isEmpty(s)? " ":s;
    }
    public static String changeString(String s) {
        return TextUtils.isEmpty(s)? "":s;
    }
    /**
     * 取设备IP
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            // 取不到时返回 null
        }
        return null;
    }

    /**
     * 时间转换
     */
    public static String convertData(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * 节目类型转化
     */
    public static String convertVideoType(String videoType) {
        String type = "";
        if (TextUtils.isEmpty(videoType)){
            return type;
        }
        switch (videoType) {
            case "kandian_dianbo":
                type = "点播";
                break;
            case "vod":
                type = "点播";
                break;
            case "live":
                type = "直播";
                break;
            case "channel_zuixin":
                type = "直播";
                break;
            case "replay":
                type = "回看";
                break;
            case "lookback":
                type = "回看";
                break;
            case "channel_lookback":
                type = "回看";
                break;
            case "watchtv":
                type = "看点";
                break;
        }
        return type;
    }
    /**
     * 分享渠道转化
     */
    public static String shareWay(String share){
        String type = "";
        if (TextUtils.isEmpty(share)){
            return type;
        }
        switch (share){
            case "weixin":
                type = "微信";
                break;
            case "circle":
                type = "朋友圈";
                break;
            case "weibo":
                type = "微博";
                break;
            case "contact":
                type = "通讯录";
                break;
        }

        return type;

    }

    /**
     * 将值为 null 的参数置空
     */
    public static String stringFormat(String str){
        if (TextUtils.isEmpty(str)){
            return "";
        }else {
            str = str.replaceAll("=null&","=&");
            if (str.contains("=null")){
                str = str.replace("=null","=");
            }
            return str;
        }
    }

    public static void homeLogUp(HomeBean.DetailDatasBean.ContentsBean obj, int type) {

    }

    public static void adLogUp(AdBean item, int type) {

    }

    public static void hotLogUp(HotBean.ListBean obj) {

    }
}
