/*
 * Application subclass that publishes itself as a static singleton, starts the app's SDKs, the
 * database and a native statistics server in onCreate, and wipes stored data when the version name
 * changes. Lifecycle callbacks keep a strong list of created activities, which finishActivity uses
 * for a full exit, and a weak reference to the last resumed activity. A broadcast receiver pushes
 * the network type to the statistics server whenever connectivity changes. In debuggable builds
 * LeakCanary supplies the RefWatcher that fragments use.
 */
package com.zalritix.videoplus.client;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackManager;

import com.iflytek.cloud.SpeechUtility;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.zalritix.videoplus.client.core.bean.familytv.FamilyDevice;
import com.zalritix.videoplus.client.greendao.DbCore;
import com.zalritix.videoplus.client.push.PushUtils;
import com.zalritix.videoplus.client.statistics.StatisticsUtils;
import com.zalritix.videoplus.client.statistics.jni.HttpStatisticsNative;
import com.zalritix.videoplus.client.utils.DataCleanManager;
import com.zalritix.videoplus.client.utils.InternetUtil;
import com.zalritix.videoplus.client.utils.SaveValueToShared;
import com.zalritix.videoplus.client.utils.SystemUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class App  extends MultiDexApplication {

    /**
     * Null until onCreate runs; it is set there before any other initialization so later code can
     * reach the application.
     */
    public static App singleton = null;
    private static final String TAG = "App";
    public RefWatcher mRefWatcher;
    /**
     * Weak, so holding the last resumed activity does not keep it alive after it is destroyed.
     */
    private WeakReference<Activity> sCurrentActivityWeakRef;

    public static App getInstance() {
        return singleton;
    }

    private void setApp(App app) {
        singleton = app;
    }

    public static String shareAPKUrl = "https://beta.bugly.qq.com/jb8z";

    /**
     * Activities are added when created and removed when destroyed, so the list holds strong
     * references only for live activities.
     */
    List<Activity> activityList = new ArrayList<>();

    public FamilyDevice mDefaultDevice = new FamilyDevice();

    @Override
    public void onCreate() {
        super.onCreate();
        setApp(this);

        PushUtils.registerPush();

        MobclickAgent.enableEncrypt(true);
        // 关闭友盟自动捕获异常，错误通过 MobclickAgent.reportError 手动上报
        MobclickAgent.setCatchUncaughtExceptions(false);

        CrashHandler.getInstance().init();

        registerActivityLifecycle();
        // Runs before DbCore.init, so the version check and any data wipe finish before the
        // database is set up.
        dataClean();
        DbCore.init(singleton,"ShiJia.db");
        DbCore.enableQueryBuilderLog();
        CrashReport.initCrashReport(getApplicationContext());

        //初始化X5内核
        QbSdk.initX5Environment(getApplicationContext(), null);

        BGASwipeBackManager.getInstance().init(this);

        // 应用程序入口处初始化讯飞语音
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APPID");

        //打开httpd,服务
        String initStr=StatisticsUtils.getInitData(this);
        Log.d(TAG, "start httpd");
        // The native server is started with StatisticsUtils' init data before the connectivity
        // receiver is registered, since that receiver sends updates to it.
        HttpStatisticsNative.getInstance().startHttpd(initStr);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction( "android.net.conn.CONNECTIVITY_CHANGE" );
        registerReceiver(new ConnectionChangeReceiver(), intentFilter);


        // Installed only in debuggable builds and never inside LeakCanary's own analyzer process;
        // otherwise mRefWatcher stays null and getRefWatcher returns null.
        if (isApkDebugable() && !LeakCanary.isInAnalyzerProcess(this)) {
            mRefWatcher = LeakCanary.install(this);
        }
    }
    /**
     * 判断是否是调试模式
     */
    public boolean isApkDebugable() {
        // Tests the FLAG_DEBUGGABLE bit of the application info; a missing info or any exception
        // yields false.
        boolean debuggable = false;
        try {
            ApplicationInfo pkginfo = this.getApplicationInfo();
            if (pkginfo != null) {
                debuggable = ((pkginfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }
        } catch (Exception e) {
        }
        return debuggable;
    }

    public static RefWatcher getRefWatcher(Context context) {
        App application = (App) context.getApplicationContext();
        return application.mRefWatcher;
    }
    /**
     * 版本号变化时按渠道清理应用数据，并记录当前版本号
     */
    private void dataClean(){
        // Compares the current version name with the one stored under "versionname". For example,
        // stored "1.0" and current "1.1" clear the shared preferences and application data, unless
        // the build's APK_Name is "TPBJ", which keeps its data.
        String versionName = SystemUtil.getVersionName();
        String versionOldName = SaveValueToShared.getInstance().getStringFromSP(singleton, "versionname", "");
        if (!versionName.equals(versionOldName)) {
            if(BuildConfig.APK_Name.equals("TPBJ")){

            }else{
                SaveValueToShared.getInstance().clear(singleton);
                DataCleanManager.cleanApplicationData(singleton);
            }
            Log.d(TAG,"cleanApplicationData");

        }

        // Saved after any clear and on every start, so the wipe cannot erase the new version name,
        // and a later start with the same version skips the wipe.
        SaveValueToShared.getInstance().saveToSP(singleton, "versionname", versionName);
    }

    private void registerActivityLifecycle() {
        // Created activities join activityList, destroyed ones leave it, and a resumed one becomes
        // the current activity; the other callbacks do nothing.
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivityStarted(Activity activity){}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityResumed(Activity activity) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                removeActivity(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }
        });
    }

    public void removeActivity(Activity a) {
        activityList.remove(a);
    }

    public void addActivity(Activity a) {
        activityList.add(a);
    }

    public void finishActivity() {
        // Finishes every tracked activity, tells the analytics agent the process is ending, then
        // kills this process, so nothing after this call runs.
        for (Activity activity : activityList) {
            if (null != activity) {
                activity.finish();
            }
        }
        MobclickAgent.onKillProcess(getApplicationContext());
        android.os.Process.killProcess(android.os.Process.myPid());

    }
    public Activity getCurrentActivity() {
        // Null before any activity has resumed, or once the last resumed one has been garbage
        // collected.
        Activity currentActivity = null;
        if(sCurrentActivityWeakRef != null) {
            currentActivity = sCurrentActivityWeakRef.get();
        }

        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<Activity>(activity);
    }

    /**
     * 监听网络变化
     */
    static class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When both network infos exist, the network type is reported only if mobile or wifi
            // is connected. When either is missing, as on a device without that network type, it
            // is reported unconditionally.
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo( ConnectivityManager.TYPE_WIFI );
            if (mobNetInfo != null && wifiNetInfo != null ) {
                if (!mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
                    // unconnect network
                } else {
                    HttpStatisticsNative.getInstance().updateSrvInfo(InternetUtil.getNetWorkType(App.singleton),2);
                }
            }
            else{
                HttpStatisticsNative.getInstance().updateSrvInfo(InternetUtil.getNetWorkType(App.singleton),2);
            }
        }
    }
}
