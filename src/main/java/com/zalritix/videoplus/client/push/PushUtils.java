/*
 * Starts and stops Xiaomi push registration for the application. registerPush reads a flag stored
 * in shared preferences and registers only when that flag allows it and the caller runs in the
 * app's main process, which shouldInit checks. unregisterPush calls the SDK directly, with no
 * checks.
 */
package com.zalritix.videoplus.client.push;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.utils.SaveValueToShared;

import java.util.List;

public class PushUtils {

    private static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";

    /**
     * 注册小米推送
     */
    public static void registerPush() {
        if("TPBJ".equals("TPJS")) {
            int auth = SaveValueToShared.getInstance().getIntFromSP(App.singleton,"mipushAuth",0);
            // A stored mipushAuth of 0, which is also the default when nothing is saved, allows
            // registration. Any other value, or a call from a non-main process, only logs the
            // flag.
            if(auth == 0 && shouldInit()) {
                MiPushClient.registerPush(App.getInstance(), APP_ID, APP_KEY);
            } else {
                Log.i("ystenmipush","registerPush mipushAuth close 1:" + auth);
            }
        }
    }

    /**
     * Returns true when a running process has this process's pid and a name equal to the package
     * name, the name Android gives the main process by default. Secondary processes carry other
     * names and get false.
     */
    private static boolean shouldInit() {
        ActivityManager am = ((ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = App.getInstance().getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static void unregisterPush() {
        MiPushClient.unregisterPush(App.getInstance());
    }
}
