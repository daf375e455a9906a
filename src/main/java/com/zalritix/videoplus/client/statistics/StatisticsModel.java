/*
 * Sends statistics records to an HTTP service on the loopback address, whose port comes from the
 * native HttpStatisticsNative component. One shared instance, created on the first getInstance
 * call, builds a single Retrofit ILogApi against that address in its constructor. Callers pass a
 * module code, one of the action names below and a content string. logUp joins these into a
 * query-style string, sends it on an IO thread and logs the outcome on the main thread. Login
 * records also push the user's id and phone number to the native component first.
 */
package com.zalritix.videoplus.client.statistics;

import android.text.TextUtils;
import android.util.Log;

import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.retrofit.ILogApi;
import com.zalritix.videoplus.client.statistics.jni.HttpStatisticsNative;
import com.zalritix.videoplus.client.utils.RetrofitClient;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatisticsModel {

    /**
     * Module codes passed as the first argument of logUp(module, action, content).
     */
    public static final String MODULE_A = "603";
    public static final String MODULE_B = "604";
    public static final String MODULE_C = "605";

    /**
     * action
     */
    //上报APP启动
    public static final String ACTION_APP_CHECKPOINT = "AppCheckPoint";
    //上报APP控制
    public static final String ACTION_APP_CONTROL = "AppControl";
    //上报APP播放点播/直播
    public static final String ACTION_APP_PLAY = "AppPlayAction";
    //上报app播放质量
    public static final String ACTION_APP_PLAYQOS = "AppPlayQos";
    //上报APP登录
    public static final String ACTION_LOGIN = "AppLogin";
    //上报APP搜索
    public static final String ACTION_SEARCH = "AppSearch";
    //上报APP收藏
    public static final String ACTION_FAV = "AppFavorite";
    //分享
    public static final String ACTION_SHARE = "Share";
    //上报APP扫码
    public static final String ACTION_SCAN = "ScanCode";
    //上报APP关注播放内容、好友
    public static final String ACTION_ADD_FRIEND = "AddFriend";
    //上报APP功能反馈
    public static final String ACTION_FEATURE = "Feature";
    //上报APP意见反馈
    public static final String ACTION_PM = "PrivateMessage";
    //上报APP投屏
    public static final String ACTION_SM = "ScreenMapping";
    //上报push
    public static final String ACTION_PUSH = "Push";
    //上报频道筛选
    public static final String ACTION_FILTER = "Filter";
    //上报首页节目单点击
    public static final String ACTION_PROGRAM_LIST_CLICK = "ProgramListClick";
    //展示点击率（广告、banner）
    public static final String ACTION_SHOWCLICK = "ShowClick";
    //非活动进入
    public static final String ACTION_OPENPLAY = "OpenPlay";

    /**
     * Created lazily by getInstance and reused for all later calls.
     */
    private static StatisticsModel singleInstance = null;
    private static final String TAG = "StatisticsModel";
    private final ILogApi logApi;

    public StatisticsModel() {
        int port = HttpStatisticsNative.getInstance().getHttpSrvPort();
        Log.d(TAG, "port:" + port);
        String HOST = "http://127.0.0.1:" + port + "/";
        Log.i(TAG, "host=" + HOST);
        logApi = RetrofitClient.getInstance().create(HOST, ILogApi.class);
    }

    public static StatisticsModel getInstance() {
        if (singleInstance == null) {
            singleInstance = new StatisticsModel();
        }
        return singleInstance;
    }

    public void logUp(String module, String action, String content) {
        // Login actions are sent as record type 2 and all other actions as type 1. Before a login
        // record goes out, the native side receives the user id in slot 0 and the phone number in
        // slot 1; an empty phone number becomes a single space through changeStr. With no stored
        // user, the record is still sent.
        if (TextUtils.equals(ACTION_LOGIN, action)) {
            UserInfoBean user = UserService.getInstance().getUser();
            if (user != null) {
                // 0: 用户 id, 1: 手机号
                HttpStatisticsNative.getInstance().updateSrvInfo("" + user.getUid(), 0);
                HttpStatisticsNative.getInstance().updateSrvInfo(StatisticsUtils.changeStr(user.getPhoneNo()), 1);
            }
            logUp(2, module, action, content);
        } else {
            logUp(1, module, action, content);
        }
    }

    public void logUp(int type, String module, String action, String content) {

        if (logApi != null) {
            // For example, module "603", action "Share" and content "x" give
            // "module=603&action=Share&content=x".
            String url = "module=" + module + "&action=" + action + "&content=" + content;
            Log.i(TAG, "url=" + url);

            // The response map is not read, and errors are only logged, so a failed upload is
            // dropped without a retry.
            logApi.logUp(type,url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Map<String, String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i(TAG, "logUp error e=" + e.toString());
                        }

                        @Override
                        public void onNext(Map<String, String> stringBaseBean) {
                            Log.i(TAG, "logUp success");
                        }
                    });
        }
    }
}
