// Stand-in for the Weibo share SDK (com.sina.weibo.sdk): the Weibo client is not installed here,
// so nothing is shared and no response ever comes back.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                Log.w("WeiboShareSDK", "Weibo not installed, request " + request.transaction + " not sent");
                return false;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                // Only the Weibo client sends the intents this reads.
                return false;
            }
        };
    }
}
