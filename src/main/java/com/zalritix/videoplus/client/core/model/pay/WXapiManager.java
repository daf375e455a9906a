/*
 * Creates a WeChat SDK API handle that is registered under an app id chosen at build time by the
 * CUSTOM_TYPE constant.
 */
package com.zalritix.videoplus.client.core.model.pay;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXapiManager {

    public static final String WX_APPID = "YOUR_WX_APPID";
    public static final String WX_APPID_CUSTOM_JS = "YOUR_WX_APPID_JS";
    public static final String WX_APPID_CUSTOM_AH = "YOUR_WX_APPID_AH";
    public static final String WX_APPID_CUSTOM_BJ = "YOUR_WX_APPID_BJ";
    public static final String WX_APPID_CUSTOM = WX_APPID_CUSTOM_JS;

    // Customer build type this build was made for
    private static final String CUSTOM_TYPE = "TPBJ";

    /**
     * With CUSTOM_TYPE set to TPBJ, the third branch is taken and appid becomes
     * WX_APPID_CUSTOM_BJ. Any unmatched type falls back to WX_APPID.
     */
    public static IWXAPI getWXapi(Context mContext) {
        String appid;
        if (CUSTOM_TYPE.equals("TPJS")) {
            appid = WX_APPID_CUSTOM_JS;
        } else if (CUSTOM_TYPE.equals("TPAH")) {
            appid = WX_APPID_CUSTOM_AH;
        } else if (CUSTOM_TYPE.equals("TPBJ")) {
            appid = WX_APPID_CUSTOM_BJ;
        } else {
            appid = WX_APPID;
        }
        // The application context is passed so the returned object does not keep the caller's
        // context alive. registerApp uses the same id the API was created with.
        IWXAPI ximapi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), appid);
        ximapi.registerApp(appid);
        return ximapi;
    }
}
