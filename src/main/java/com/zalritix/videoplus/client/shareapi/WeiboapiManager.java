/*
 * Builds the Weibo share API object used by the share activity. It picks an app key from the
 * constants below, creates the SDK instance with that key and registers the app with the Weibo
 * client before returning it. Each call creates and registers a new instance; nothing is cached.
 */
package com.zalritix.videoplus.client.shareapi;

import android.content.Context;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class WeiboapiManager {

    /** 微博 APP_KEY */
    public static final String WEIBO_APPKEY = "YOUR_WEIBO_APP_KEY";
    public static final String WEIBO_APPKEY_CUSTOM = "YOUR_WEIBO_APP_KEY_JS";
    public static final String WEIBO_APPKEY_CUSTOM_JS = "YOUR_WEIBO_APP_KEY_JS";
    public static final String WEIBO_APPKEY_CUSTOM_BJ = "YOUR_WEIBO_APP_KEY_BJ";

    /**
     * 微博授权时所需要的权限
     * */
    public static final String SCOPE ="";

    /**
     * 应用的回调页，使用微博提供的默认回调页
     */
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /**
     * 获得 mWeiboShareAPI 对象
     * @param mContext
     * @return
     */
    public static IWeiboShareAPI getWeiboapi(Context mContext){
        IWeiboShareAPI mWeiboShareAPI;

        // WEIBO_APPKEY is the key used when neither comparison below holds.
        String appKey = WEIBO_APPKEY;
        if("TPBJ".equals("TPJS")) {
            appKey = WEIBO_APPKEY_CUSTOM_JS;//微博appKey
        }else if("TPBJ".equals("TPBJ")) {
            appKey = WEIBO_APPKEY_CUSTOM_BJ ;//微博appKey
        }
        // 创建微博 SDK 接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, appKey);
        // 将应用注册到微博客户端
        mWeiboShareAPI.registerApp();

        return mWeiboShareAPI;
    }
}
