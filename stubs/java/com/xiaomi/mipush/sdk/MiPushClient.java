// Stand-in for Xiaomi's MiPush SDK (com.xiaomi.mipush.sdk): there is no push service here, so
// registering and unregistering only log and no message or command result ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        Log.i("MiPushClient", "no push service, registerPush ignored for " + appId);
    }

    public static void unregisterPush(Context context) {
        Log.i("MiPushClient", "no push service, unregisterPush ignored");
    }
}
