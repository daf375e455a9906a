/*
 * Serves configuration values, mostly service base URLs plus a few IDs and flags, looked up by the
 * string keys declared here. getValue switches on the key, and each case calls getSpValue with
 * that same key and a built-in default, so a value stored in shared preferences wins and the
 * default applies only when nothing is stored. getSpValue and saveValue both go through the
 * SaveValueToShared singleton with App.singleton as the context, so reads and writes share one
 * store. Callers reach these methods through the lazily created instance from getInstance.
 */
package com.zalritix.videoplus.client.utils;

import com.zalritix.videoplus.client.App;

public class BimsUtils {
    /**
     * Each KEY_ constant's value serves both as a switch label in getValue and as the preference
     * key read and written, so changing a value leaves anything already saved under the old string
     * unread.
     */
    public static final String KEY_BIMS_DOMAIN="BIMS_DOMAIN";

    public static final String KEY_BIMS_LIVE_EPG="BIMS_LIVE_EPG";
    public static final String KEY_BIMS_LIVE_DELAY_SECOND="BIMS_LIVE_DELAY_SECOND";
    public static final String KEY_BIMS_LIVE_TEMPLATEID="BIMS_LIVE_TEMPLATEID";

    public static final String KEY_BIMS_SEEN="BIMS_SEEN";
    public static final String KEY_BIMS_PHONEAPK="BIMS_PHONEAPK";
    public static final String KEY_BIMS_MYLOOK_NEW="BIMS_MYLOOK_NEW";
    public static final String KEY_BIMS_EPGVIPER="BIMS_EPGVIPER";
    public static final String KEY_BIMS_SEARCH="BIMS_SEARCH";
    public static final String KEY_BIMS_FACADE="BIMS_FACADE";
    public static final String KEY_BIMS_MULTISCREEN="BIMS_MULTISCREEN";
    /**
     * Lookups use the string value rather than the field name, so this field reads and writes
     * under BIMS_SOCIAL_ADDR.
     */
    public static final String KEY_BIMS_SOCIAL="BIMS_SOCIAL_ADDR";//IS名称不一致
    public static final String KEY_BIMS_XMPP_REGION="BIMS_XMPP_REGION";
    public static final String KEY_BIMS_MOBILE_EPG_GROUPID="BIMS_MOBILE_EPG_GROUPID";
    public static final String KEY_BIMS_MOBILE_LIVE_LOOK_GROUPID="BIMS_MOBILE_LIVE_LOOK_GROUPID";
    public static final String KEY_BIMS_MOBILE_MSG="BIMS_MOBILE_MSG";
    public static final String KEY_BIMS_MOBILE_DMS="BIMS_MOBILE_DMS";
    public static final String KEY_BIMS_MOBILE_LOADING="BIMS_MOBILE_LOADING";
    public static final String KEY_BIMS_MOBILE_RECOMMEND="BIMS_MOBILE_RECOMMEND";
    public static final String KEY_BIMS_MOBILE_MYLOOKCENTER="BIMS_MOBILE_MYLOOKCENTER";
    public static final String KEY_BIMS_BIGDATA_LOGGER="BIMS_BIGDATA_LOGGER";
    /**
     * 直播是否开放的标识,0不开放,1开放
     */
    public static final String KEY_BIMS_LIVE_OPEN_FLAG="BIMS_LIVE_OPEN_FLAG";
    /**
     * 直播是否开放的默认值
     */
    public static String liveOpen="0";//默认是不开放的
    /**
     * 智能过滤词库的远程地址
     */
    public static final String KEY_BIMS_FILTER_LIBRARY_URL="BIMS_FILTER_LIBRARY_URL";
    /**
     * 大图视频推荐服务
     */
    public static final String KEY_BIMS_HOT_VIDEO_PRODUCT="BIMS_HOT_VIDEO_PRODUCT";
    /**
     * 大图视频分享服务地址
     */
    public static final String KEY_BIMS_HOT_VIDEO_SHARE_SERVICE="BIMS_HOT_VIDEO_SHARE_SERVICE";
    /**
     * 视频分享服务地址
     */
    public static final String KEY_BIMS_VIDEO_SHARE_SERVICE="BIMS_VIDEO_SHARE_SERVICE";
    /**
     * 视频分享中http协议资源中石、菁、杰一体机获得方式
     */
    public static final String KEY_BIMS_STBEXT="STBext";
    /**
     * 菁一体机云相册
     */
    public static final String KEY_BIMS_CLOUD_ALBUMS="BIMS_CLOUD_ALBUMS";
    /**
     * 菁一体机所有设备的云相册地址
     */
    public static final String KEY_BIMS_CLOUD_ALBUMS_UPLOAD_URL="BIMS_CLOUD_ALBUMS_UPLOAD_URL";
    /**
     * 云服务地址
     */
    public static final String KEY_BIMS_CLOUD_SERVICE="BIMS_CLOUD_SERVICE";
    /**
     * 又拍云thumSuffix
     */
    public static final String KEY_BIMS_THUMB_SUFFIX="BIMS_THUMB_SUFFIX";
    /**
     * 上传分享视频是，接口地址前缀，目前是资源库地址
     */
    public static final String KEY_BIMS_SHARE_UPLOAD_URL="BIMS_SHARE_UPLOAD_URL";
    /**
     * 黑白名单，要禁用的模块列表
     */
    public static final String KEY_BIMS_DISABLE_MOUDLE="BIMS_DISABLE_MOUDLE";

    /**
     * 支付服务地址
     */
    public static final String KEY_BIMS_ZALRITIX_PAY="BIMS_ZALRITIX_PAY";

    public static final String KEY_BIMS_APK_UPDATE="BIMS_APK_UPDATE";
    /**
     * 升级接口使用的软件编号
     */
    public static final String KEY_BIMS_UPDATE_SOFT_CODE="BIMS_UPDATE_SOFT_CODE";

    public static final String KEY_BIMS_BSS_USER_URL="BIMS_BSS_USER_URL";
    private static BimsUtils instance=null;
    public static BimsUtils getInstance(){
        // The instance is created on the first call, and later calls return that same object.
        if(instance==null) instance=new BimsUtils();
        return instance;
    }
    /**
     * 获取地址,优先从sp中获取,若没有则取默认值
     * key使用KEY_BIMS_UPDATE_SOFT_CODE等
     */
    public String getValue(String key){
        // Every KEY_ constant declared above has a case. A key outside them, or one that differs
        // only in letter case such as "bims_domain", matches nothing, and the method returns the
        // initial empty string. A null key throws NullPointerException, because a switch on a
        // String calls hashCode on it.
        String result="";
        switch (key){
            // The literal equals KEY_BIMS_DOMAIN, so this label behaves like the constant-based
            // ones.
            case "BIMS_DOMAIN":
                result=getSpValue(BimsUtils.KEY_BIMS_DOMAIN,"888888_1");
                break;
            case BimsUtils.KEY_BIMS_LIVE_EPG:        // 直播内容的api接口
                result=getSpValue(KEY_BIMS_LIVE_EPG,"http://phoneepg.example:8080/lvoms-epg/");
                break;

            case BimsUtils.KEY_BIMS_LIVE_TEMPLATEID:        // 直播的templateid
                result=getSpValue(KEY_BIMS_LIVE_TEMPLATEID,"88889");
                break;
            case BimsUtils.KEY_BIMS_SEEN:
                // SEEN, SHARE_UPLOAD_URL and DISABLE_MOUDLE default to the empty string, so with
                // nothing stored their result looks the same as that of an unknown key.
                result=getSpValue(KEY_BIMS_SEEN,"");
                break;
            case BimsUtils.KEY_BIMS_MYLOOK_NEW:
                result=getSpValue(KEY_BIMS_MYLOOK_NEW,"http://myepg.example:8080/ppl-api/");
                break;
            case BimsUtils.KEY_BIMS_EPGVIPER:
                result=getSpValue(KEY_BIMS_EPGVIPER,"http://epg.example:8084/epg/");
                break;
            case BimsUtils.KEY_BIMS_PHONEAPK:
                result=getSpValue(KEY_BIMS_PHONEAPK,"https://beta.bugly.qq.com/taipan64");
                break;
            case BimsUtils.KEY_BIMS_SEARCH:
                result=getSpValue(KEY_BIMS_SEARCH,"http://search.example:8080/viper-search/");
                break;
            // 多屏互动的返回地址
            case BimsUtils.KEY_BIMS_MULTISCREEN:
                result=getSpValue(KEY_BIMS_MULTISCREEN,"http://mc.example:8090/ms-facade/");
                break;
            case BimsUtils.KEY_BIMS_SOCIAL:
                result=getSpValue(KEY_BIMS_SOCIAL,"http://social.example/socialservice/");
                break;
            case BimsUtils.KEY_BIMS_FACADE:
                result=getSpValue(KEY_BIMS_FACADE,"http://cas.example:8080/ord-api/");
                break;
            case BimsUtils.KEY_BIMS_LIVE_DELAY_SECOND:
                // Numbers such as this delay and the template and group IDs are returned as
                // strings; parsing is left to the caller.
                result=getSpValue(KEY_BIMS_LIVE_DELAY_SECOND,"30");
                break;
            case BimsUtils.KEY_BIMS_LIVE_OPEN_FLAG:
                // With nothing stored this returns "1"; the static liveOpen field holds "0", but
                // getValue never reads it.
                result=getSpValue(KEY_BIMS_LIVE_OPEN_FLAG,"1");
                break;
            case KEY_BIMS_STBEXT:
                // The default is a whole JSON object held in one string, and it is returned as raw
                // text without any parsing here.
                result=getSpValue(KEY_BIMS_STBEXT,"{\"deviceGroupIds\":[\"88889\"],\"userGroupIds\":[],\"districtCode\":\"\",\"abilities\":[\"4K-0\"],\"dType\":\"1\"}");
                break;
            case KEY_BIMS_MOBILE_MSG:
                // This has the same default as the multiscreen key, but the two keys are stored
                // separately, so saving one does not change the other.
                result=getSpValue(KEY_BIMS_MOBILE_MSG,"http://mc.example:8090/ms-facade/");
                break;
            case KEY_BIMS_MOBILE_DMS:
                result=getSpValue(KEY_BIMS_MOBILE_DMS,"http://203.0.113.10:3183/mdms-api/");
                break;
            case KEY_BIMS_MOBILE_LOADING:
                result=getSpValue(KEY_BIMS_MOBILE_LOADING,"http://images.example/images/PANEL_image/icon/mbh/loading.png");
                break;
            case KEY_BIMS_MOBILE_RECOMMEND:
                result=getSpValue(KEY_BIMS_MOBILE_RECOMMEND,"http://images.example:8080/images/phone_application/recommendlist.xml");
                break;
            case KEY_BIMS_MOBILE_LIVE_LOOK_GROUPID:
                result=getSpValue(KEY_BIMS_MOBILE_LIVE_LOOK_GROUPID,"88889");
                break;
            case KEY_BIMS_MOBILE_EPG_GROUPID:
                result=getSpValue(KEY_BIMS_MOBILE_EPG_GROUPID,"51000159");
                break;
            case KEY_BIMS_BIGDATA_LOGGER:
                result=getSpValue(KEY_BIMS_BIGDATA_LOGGER,"http://log.example:8080/logger/");
                break;
            case KEY_BIMS_FILTER_LIBRARY_URL:
                result=getSpValue(KEY_BIMS_FILTER_LIBRARY_URL,"http://files.example/upgrade/wordfilter.txt.zip");
                break;
            case KEY_BIMS_HOT_VIDEO_PRODUCT:
                result=getSpValue(KEY_BIMS_HOT_VIDEO_PRODUCT,"http://203.0.113.10:3183/hv-ms/");
                break;
            case KEY_BIMS_VIDEO_SHARE_SERVICE:
                result=getSpValue(KEY_BIMS_VIDEO_SHARE_SERVICE,"http://videoshare.example/");
                break;
            case KEY_BIMS_HOT_VIDEO_SHARE_SERVICE:
                result=getSpValue(KEY_BIMS_HOT_VIDEO_SHARE_SERVICE,"http://203.0.113.10:1380/share-facade/");
                break;
            case KEY_BIMS_CLOUD_SERVICE:
                result=getSpValue(KEY_BIMS_CLOUD_SERVICE,"http://cloud.example");
                break;
            case KEY_BIMS_ZALRITIX_PAY:
                result=getSpValue(KEY_BIMS_ZALRITIX_PAY,"http://pms.example:8118/pms-api/");
                break;
            case KEY_BIMS_CLOUD_ALBUMS:
                result=getSpValue(KEY_BIMS_CLOUD_ALBUMS,"http://cas.example:8080/cas-api/");
                break;
            case KEY_BIMS_CLOUD_ALBUMS_UPLOAD_URL:
                result=getSpValue(KEY_BIMS_CLOUD_ALBUMS_UPLOAD_URL,"http://v0.api.upyun.com/");
                break;
            case KEY_BIMS_THUMB_SUFFIX:
                // The default here is a short suffix rather than a URL, and it is returned as is.
                result=getSpValue(KEY_BIMS_THUMB_SUFFIX,"!thum");
                break;
            case KEY_BIMS_XMPP_REGION:
                result=getSpValue(KEY_BIMS_XMPP_REGION,"http://msg.example");
                break;
            case KEY_BIMS_MOBILE_MYLOOKCENTER:
                result=getSpValue(KEY_BIMS_MOBILE_MYLOOKCENTER,"http://lkp.example/");
                break;
            case KEY_BIMS_UPDATE_SOFT_CODE:
                result=getSpValue(KEY_BIMS_UPDATE_SOFT_CODE,"shijia_mobile_gw");
                break;
            case KEY_BIMS_APK_UPDATE:
                result=getSpValue(KEY_BIMS_APK_UPDATE,"http://bimsboot.example:8081/bims-facade/");
                break;
            case KEY_BIMS_BSS_USER_URL:
                result=getSpValue(KEY_BIMS_BSS_USER_URL,"https://bss.example:8120/lbss-api/");
                break;
            case KEY_BIMS_SHARE_UPLOAD_URL:
                result=getSpValue(KEY_BIMS_SHARE_UPLOAD_URL,"");
                break;
            case KEY_BIMS_DISABLE_MOUDLE:
                result=getSpValue(KEY_BIMS_DISABLE_MOUDLE,"");
                break;

        }
        // Each case ends in break, so a recognized key makes exactly one getSpValue call and an
        // unrecognized key makes none.
        return result;
    }

    /**
     * 从SP中获取
     */
    public String getSpValue(String key,String defaultValue){
        // The empty initial value is overwritten by the call below, so the result is whatever
        // SaveValueToShared returns for this key and default.
        String result="";
        result=SaveValueToShared.getInstance().getStringFromSP(App.singleton,key,defaultValue);
        return result;
    }

    /**
     * 保存值到shared preferences
     */
    public void saveValue(String key,String data){
        // Writes through the same store and key strings that getValue reads, so a value saved
        // under, for example, KEY_BIMS_SEARCH is what later getValue calls on that key look up
        // instead of the default.
        SaveValueToShared.getInstance().saveToSP(App.singleton,key,data);
    }
}
