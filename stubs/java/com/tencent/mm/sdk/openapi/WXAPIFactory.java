// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk): WeChat is not installed here,
// so nothing is sent and no answer ever comes back.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public void unregisterApp() {
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only WeChat sends the intents this reads; with no WeChat there is nothing to handle.
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.w("WXAPI", "WeChat not installed, request " + req.transaction + " not sent");
                return false;
            }
        };
    }
}
