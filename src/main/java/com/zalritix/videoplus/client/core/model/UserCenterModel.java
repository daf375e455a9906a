/*
 * Wraps the user-center HTTP endpoints for login, profile, favourites, watch history, privacy
 * settings and friends. Each method fills a parameter map, sends it through ApiManager and reports
 * the outcome to a BaseModelCallBack. Every request subscribes on the RxJava IO scheduler and is
 * observed on the Android main thread, so callbacks run on the UI thread and no method returns a
 * result directly. The login methods share local state through UserService: userAnonyLogin creates
 * or updates the stored user, while userSuperLogin reads the stored anonymous uid, clears the
 * store on success and chains into getUserInfo. Privacy updates copy accepted values into shared
 * preferences, and getFriWatching rebuilds FriendListService's watchingMap from the cached friend
 * list.
 */
package com.zalritix.videoplus.client.core.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.internal.LinkedTreeMap;
import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.BaseSubscriber;
import com.zalritix.videoplus.client.core.bean.JsonBase;
import com.zalritix.videoplus.client.core.bean.login.AnonyUserBean;
import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.bean.login.JsonUserResult;
import com.zalritix.videoplus.client.core.bean.login.UidBean;
import com.zalritix.videoplus.client.core.bean.login.UidJsBean;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.person.CollectionBean;
import com.zalritix.videoplus.client.core.bean.person.FriendBean;
import com.zalritix.videoplus.client.core.bean.person.FriendBehaviorResult;
import com.zalritix.videoplus.client.core.bean.person.FriendWatchingBean;
import com.zalritix.videoplus.client.core.bean.person.HistoryBean;
import com.zalritix.videoplus.client.core.bean.person.RegisterUserBean;
import com.zalritix.videoplus.client.core.bean.person.SettingBean;
import com.zalritix.videoplus.client.core.bean.person.SingleHistoryBean;
import com.zalritix.videoplus.client.core.dbservice.FriendListService;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.retrofit.ApiManager;
import com.zalritix.videoplus.client.core.retrofit.IUserCenterApi;
import com.zalritix.videoplus.client.statistics.StatisticsModel;
import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.utils.SaveValueToShared;
import com.zalritix.videoplus.client.utils.SystemUtil;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no instance state apart from the static log tag, so one instance can serve any number of
 * calls. Every method is void and answers only through the callback it is given.
 */
public class UserCenterModel {
    private static final String TAG = UserCenterModel.class.getSimpleName();

    /**
     * 获取验证码
     * method : getValidateCode
     * parameter : phoneNo,type / phoneNo,msgType
     */
    public void getValidateCode(String phoneNo, final BaseModelCallBack baseModelCallBack) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("phoneNo", phoneNo);

        // TPJS/TPBJ 渠道走 JS 用户中心接口
        if ("TPBJ".equals("TPJS") || "TPBJ".equals("TPBJ")) {
            // Within the JS branch, msgType is bjydLogin for TPBJ and superLogin for the other
            // channel.
            if ("TPBJ".equals("TPBJ")) {
                parameter.put("msgType", "bjydLogin");
            } else {
                parameter.put("msgType", "superLogin");
            }
            // The request runs on the IO scheduler and the result is observed on the main thread,
            // so the callback body runs on the UI thread.
            ApiManager.getInstance().apiUserCenterJs().getJsValidateCode(parameter)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseBean>(IUserCenterApi.UC.getValidateCode) {
                        @Override
                        public void onNext(BaseBean data) {
                            super.onNext(data);
                            baseModelCallBack.onResponse(data);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Failures are reported as the exception's toString, which gives the
                            // exception class name followed by its message.
                            baseModelCallBack.onFailure(e.toString());
                        }
                    });
        } else {
            // The default service is given a numeric type field in place of msgType.
            parameter.put("type", "4");
            ApiManager.getInstance().apiUserCenter().getValidateCode(parameter)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseBean>(IUserCenterApi.UC.getValidateCode) {
                        @Override
                        public void onNext(BaseBean data) {
                            super.onNext(data);
                            baseModelCallBack.onResponse(data);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            baseModelCallBack.onResponse(e.toString());
                        }
                    });
        }
    }

    /**
     * 收藏
     * method : getCollection
     * parameter : uid,deviceType=MOBILE,abilityString(STBext产品能力)
     */
    public void getCollection(String uid, final BaseModelCallBack<CollectionBean> baseModelCallBack) {
        Log.i(TAG, "getCollection() start");
        Map<String, String> parameter = new HashMap<>();
        parameter.put("uid", uid);
        parameter.put("deviceType", "MOBILE");
        parameter.put("abilityString", BimsUtils.getInstance().getValue("STBext"));
        Observable<CollectionBean> observable = ApiManager.getInstance().apiUserCenter().getUserCollections(parameter);
        // Nothing is sent until subscribe is called; the chain returns at once and the callback
        // fires later on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CollectionBean>(IUserCenterApi.UC.getUserCollections) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(CollectionBean collectionBean) {
                        super.onNext(collectionBean);
                        baseModelCallBack.onResponse(collectionBean);
                    }
                });
        // This end log line is written right after subscribing, before any response arrives,
        // because the request is asynchronous.
        Log.i(TAG, "getCollection() end");
    }

    /**
     * 用户匿名登录
     * method : userAnonyLogin
     * parameter : devicetype,deviceid,idType,version,domain
     */
    public void userAnonyLogin(final BaseModelCallBack baseModelCallBack) {
        // The device IMEI, read through the application context, becomes the deviceid that the
        // anonymous account is tied to.
        String deviceId = SystemUtil.getIMEI(App.singleton);
        Map<String, String> parameter = new HashMap<>();
        parameter.put("devicetype", "MOBILE");
        parameter.put("deviceid", deviceId);
        parameter.put("idType", "2");
        parameter.put("version", SystemUtil.getVersionName());
        // domain is the BIMS_DOMAIN value from BimsUtils; userSuperLogin sends the same value.
        parameter.put("domain", BimsUtils.getInstance().getValue("BIMS_DOMAIN"));
        ApiManager.getInstance().apiUserCenter().userAnonyLogin(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<AnonyUserBean>(IUserCenterApi.UC.userAnonyLogin) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The failure statistics event, with result=-1, is logged before
                        // onFailure, so the attempt is recorded whatever the caller does with the
                        // error.
                        String result = "result=-1&state=&content=userAnonyLogin";
                        StatisticsModel.getInstance().logUp("603", "AppLogin",result);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(AnonyUserBean anonyUserBean) {
                        super.onNext(anonyUserBean);
                        // An existing stored user keeps its uid, sk and isAnony flag and only has
                        // anonyUid refreshed, so a user who already logged in by phone stays
                        // logged in after a later anonymous login.
                        UserInfoBean user = UserService.getInstance().getUser();
                        if (user != null) {
                            // 已有用户信息，只更新匿名UID
                            user.setAnonyUid(anonyUserBean.getUid());
                            UserService.getInstance().insertOrReplace(user);
                        } else {
                            // 新增一条UserInfo信息
                            UserInfoBean userInfoBean = new UserInfoBean();
                            userInfoBean.setUid(anonyUserBean.getUid());
                            userInfoBean.setAnonyUid(anonyUserBean.getUid());
                            userInfoBean.setSk(anonyUserBean.getSk());
                            userInfoBean.setDefUid(anonyUserBean.getDefUid());
                            userInfoBean.setIsAnony(true);

                            // deleteAll runs before the insert, so the store holds only this one
                            // record afterwards.
                            UserService.getInstance().deleteAll();
                            UserService.getInstance().insertOrReplace(userInfoBean);
                        }

                        // The callback fires before the statistics call. The event content then
                        // comes from the stored record: userAnonyLogin while isAnony is true, and
                        // userSuperLogin when an earlier phone login left isAnony false.
                        baseModelCallBack.onResponse(anonyUserBean);
                        boolean isAnony = UserService.getInstance().getUser().getIsAnony();
                        String result = "result=0&state=&content=userAnonyLogin";
                        if (!isAnony) {
                            result = "result=0&state=&content=userSuperLogin";

                        }
                        StatisticsModel.getInstance().logUp("603", "AppLogin",result);
                    }
                });

    }

    /**
     * 用户超级登录
     * method : userSuperLogin
     * parameter : uid,validateCode,userName/phoneNo,userSource=1,version,domain
     */
    public void userSuperLogin(String phoneNum, String checkCode, final BaseModelCallBack baseModelCallBack) {
        Map<String, String> parameter = new HashMap<>();
        // 获取匿名UID
        UserInfoBean userInfoBean = UserService.getInstance().getUser();
        // With no stored user the uid key is left out. Otherwise the stored anonymous uid is sent,
        // turned into a string by concatenation.
        if (userInfoBean != null) {
            parameter.put("uid", userInfoBean.getAnonyUid() + "");
        }
        parameter.put("validateCode", checkCode);
        parameter.put("userSource", "1");
        parameter.put("version", SystemUtil.getVersionName());
        parameter.put("domain", BimsUtils.getInstance().getValue("BIMS_DOMAIN"));
        // TPJS/TPBJ 渠道走 JS 用户中心接口
        if ("TPBJ".equals("TPJS") || "TPBJ".equals("TPBJ")) {
            // The JS service takes the phone number as phoneNo and also needs deviceType. The
            // default branch sends it as userName instead.
            parameter.put("phoneNo", phoneNum);
            parameter.put("deviceType", "MOBILE");
            ApiManager.getInstance().apiUserCenterJs().doJsLogin(parameter)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<UidJsBean>(IUserCenterApi.UC.userSuperLogin) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            String result = "result=-1&state=&content=userSuperLogin";
                            StatisticsModel.getInstance().logUp("603", "AppLogin",result);
                            baseModelCallBack.onFailure(e.toString());
                        }

                        @Override
                        public void onNext(UidJsBean uidBean) {
                            super.onNext(uidBean);
                            Log.i(TAG, "超级登录成功");

                            // The code and uid start out as the top-level fields. For TPBJ both
                            // are replaced below, from result and from the data map.
                            String resultCode = uidBean.getCode();
                            String uid = uidBean.getUid();

                            if ("TPBJ".equals("TPBJ")) {
                                resultCode = uidBean.getResult();
                                try {
                                    // uid 以 Double 形式返回，转为不带分组的整数字符串
                                    double olduid = (Double) ((LinkedTreeMap) uidBean.getData()).get("uid");
                                    // Example: a data uid of 1.23456789E8 formats as 123456789.
                                    // With grouping left on, an English locale would give
                                    // 123,456,789.
                                    NumberFormat nf = NumberFormat.getInstance();
                                    nf.setGroupingUsed(false);
                                    uid = nf.format(olduid);
                                } catch (Exception e) {
                                }
                            }
                            // If data is not a map holding a numeric uid, the exception is
                            // swallowed and uid keeps its top-level value. Success is the string
                            // BSS-000. On success the store is emptied and the uid is passed as
                            // both uid and oprUid to load the profile.
                            if ("BSS-000".equals(resultCode)) {
                                UserService.getInstance().deleteAll();
                                getUserInfo(uid, uid, baseModelCallBack);
                            } else {
                                // Any other code reports the server's message rather than an
                                // exception string.
                                baseModelCallBack.onFailure(uidBean.getMessage());
                            }
                        }
                    });
        } else {
            parameter.put("userName", phoneNum);
            ApiManager.getInstance().apiUserCenter().userSuperLogin(parameter)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<UidBean>(IUserCenterApi.UC.userSuperLogin) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            String result = "result=-1&state=&content=userSuperLogin";
                            StatisticsModel.getInstance().logUp("603", "AppLogin",result);
                            baseModelCallBack.onFailure(e.toString());
                        }

                        @Override
                        public void onNext(UidBean uidBean) {
                            super.onNext(uidBean);
                            Log.i(TAG, "超级登录成功");

                            // The default service signals success with the integer code 0. The
                            // success statistics event is logged after getUserInfo has been
                            // started but before it answers.
                            if (uidBean.getCode() == 0) {
                                UserService.getInstance().deleteAll();
                                getUserInfo(uidBean.getUid(), uidBean.getUid(), baseModelCallBack);
                                String result = "result=0&state=&content=userSuperLogin";
                                StatisticsModel.getInstance().logUp("603", "AppLogin",result);
                            } else {
                                baseModelCallBack.onFailure(uidBean.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * 获取用户信息
     * method : getUserInfo
     * parameter : uid,oprUid
     */
    public void getUserInfo(String uid, String oprUid, final BaseModelCallBack baseModelCallBack) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("uid", uid);
        parameter.put("oprUid", oprUid);
        ApiManager.getInstance().apiUserCenter().getUserInfo(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<JsonUserResult<UserInfoBean>>(IUserCenterApi.UC.getUserInfo) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(JsonUserResult<UserInfoBean> result) {
                        super.onNext(result);
                        Log.i(TAG, "获取用户信息成功");

                        UserInfoBean userInfoBean = result.getUserInfo();
                        baseModelCallBack.onResponse(userInfoBean);
                    }
                });
    }

    /**
     * 删除收藏
     * method : deleteCollection
     * parameter : uid,oprUids,deviceType=MOBILE
     */
    public void deleteCollection(String uid, CollectionBean.DataBean collect, Integer deleteType, int deletePosition
            , final BaseModelCallBack<CollectionBean> baseModelCallBack) {
        Log.i(TAG, "deleteCollection() start");
        final Map<String, String> parameter = new HashMap<>();
        if (deleteType.equals(0)) {
            parameter.put("businessType", collect.getBusinessType());
            parameter.put("objectId", collect.getObjectId());
            parameter.put("startTime", Integer.toString(collect.getStartTime()));
            parameter.put("endTime", Integer.toString(collect.getEndTime()));
        }
        parameter.put("uid", uid);
        // The same uid is sent as both the acting user and the user whose favourites are changed.
        parameter.put("oprUids", uid);
        parameter.put("deviceType", "MOBILE");
        Observable<CollectionBean> observable = ApiManager.getInstance().apiUserCenter().batchUserDeleteCollection(parameter);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CollectionBean>(IUserCenterApi.UC.batchUserDeleteCollection) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(CollectionBean collectionBean) {
                        super.onNext(collectionBean);
                        baseModelCallBack.onResponse(collectionBean);
                    }
                });
        Log.i(TAG, "deleteCollection() end");
    }

    /**
     * 观看历史
     * method : getUserWatched
     * parameter :  uid,deviceType=MOBILE,abilityString(STBext产品能力)
     */
    public void getUserWatched(String uid, final BaseModelCallBack<HistoryBean> baseModelCallBack) {
        Log.i(TAG, "getUserWatched() start");
        Map<String, String> parameter = new HashMap<>();
        parameter.put("uid", uid);
        parameter.put("deviceType", "MOBILE");
        parameter.put("abilityString", BimsUtils.getInstance().getValue("STBext"));
        Observable<HistoryBean> observable = ApiManager.getInstance().apiUserCenter().getUserWatched(parameter);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HistoryBean>(IUserCenterApi.UC.getUserWatched) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(HistoryBean historyBean) {
                        super.onNext(historyBean);
                        baseModelCallBack.onResponse(historyBean);
                    }
                });
        Log.i(TAG, "getUserWatched() end");
    }

    /**
     * 单个影片的观看历史
     * method : getUserSingleWatched
     * parameter : uid,deviceType=MOBILE,objectId,businessType,startTime=0,endTime=0
     */
    public void getUserSingleWatched(String uid, String objectId, String businessType
            , final BaseModelCallBack<SingleHistoryBean> baseModelCallBack) {
        Log.i(TAG, "getUserSingleWatched() start");
        Map<String, String> parameter = new HashMap<>();
        parameter.put("uid", uid);
        parameter.put("deviceType", "MOBILE");
        parameter.put("objectId", objectId);
        parameter.put("businessType", businessType);
        parameter.put("startTime", "0");
        parameter.put("endTime", "0");
        Observable<SingleHistoryBean> observable = ApiManager.getInstance().apiUserCenter().getUserSingleWatched(parameter);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<SingleHistoryBean>(IUserCenterApi.UC.getUserSingleWatched) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(SingleHistoryBean historyBean) {
                        super.onNext(historyBean);
                        baseModelCallBack.onResponse(historyBean);
                    }
                });
        Log.i(TAG, "getUserSingleWatched() end");
    }

    /**
     * 删除观看历史
     * method : deleteHistory
     * parameter : uid,oprUids,deviceType=MOBILE
     */
    public void deleteHistory(String uid, HistoryBean.DataBean history, Integer deleteType, int deletePosition
            , final BaseModelCallBack<HistoryBean> baseModelCallBack) {
        Log.i(TAG, "deleteHistory() start");
        Map<String, String> parameter = new HashMap<>();
        if (deleteType.equals(0)) {
            parameter.put("businessType", history.getBusinessType());
            parameter.put("objectId", history.getObjectId());
            parameter.put("startTime", Integer.toString(history.getStartTime()));
            parameter.put("endTime", Integer.toString(history.getEndTime()));
        }
        parameter.put("uid", uid);
        parameter.put("oprUids", uid);
        parameter.put("deviceType", "MOBILE");
        Observable<HistoryBean> observable = ApiManager.getInstance().apiUserCenter().batchUserDeleteHistory(parameter);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HistoryBean>(IUserCenterApi.UC.batchUserDeleteHistory) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(HistoryBean historyBean) {
                        super.onNext(historyBean);
                        baseModelCallBack.onResponse(historyBean);
                    }
                });
        Log.i(TAG, "deleteHistory() end");
    }

    /**
     * 修改用户信息
     * method : modifyUserInfo
     * parameter : uid & nickName or uid & faceImg
     *
     */
    public void modifyUserInfo(String usrInfo, String type, final BaseModelCallBack<Map<String, String>> backCall) {
        Map<String, String> params = new HashMap<>();
        UserInfoBean mUser = UserService.getInstance().getUser();
        // With no stored user, or with usrInfo null or zero-length, the method fails at once
        // without sending a request.
        if (mUser == null || TextUtils.isEmpty(usrInfo)) {
            backCall.onFailure("用户信息为空");
            return;
        }
        // The uid comes from the stored user, not from the caller.
        params.put("uid", mUser.getUid() + "");
        if ("NICKNAME".equals(type)) {        //nickName
            params.put("nickName", usrInfo);
        } else if ("FACEIMG".equals(type)) {   //faceImg
            params.put("faceImg", usrInfo);
        }
        ApiManager.getInstance().apiUserCenter().modifyUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Map<String, String>>(IUserCenterApi.UC.modifyUserInfo) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        backCall.onFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(Map<String, String> stringStringMap) {
                        super.onNext(stringStringMap);
                        backCall.onResponse(stringStringMap);
                    }
                });
    }

    /**
     * 获取用户隐私权限
     * method : getUserAuthSet
     * parameter : uid, oprUids
     */
    public void getUserPremission(String uid, final BaseModelCallBack<SettingBean> baseModelCallBack) {
        Log.i(TAG, "getUserPremission() start");
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("oprUids", uid);
        Observable<SettingBean> observable = ApiManager.getInstance().apiUserCenter().getUserAuthSet(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<SettingBean>(IUserCenterApi.UC.getUserAuthSet) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(SettingBean settingBean) {
                        super.onNext(settingBean);
                        baseModelCallBack.onResponse(settingBean);
                    }
                });
        Log.i(TAG, "getUserPremission() end");
    }

    /**
     * 设置隐私权限
     * method : updateMineAuth
     * parameter : uid, userAuth
     */
    public void updateMineAuth(String uid, boolean authBoo, final BaseModelCallBack<BaseBean> backCall) {
        Map<String, String> map = new HashMap<>();
        int userAuth = authBoo ? 0 : 1;
        map.put("uid", uid);
        map.put("userAuth", userAuth + "");
        Observable<BaseBean> observable = ApiManager.getInstance().apiUserCenter().updateMineAuth(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(IUserCenterApi.UC.updateMineAuth) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        backCall.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        super.onNext(baseBean);
                        // The boolean itself, not the 0/1 value, is saved to shared preferences
                        // under userAuth, and only after the server has answered.
                        SaveValueToShared.getInstance().saveToSP(App.singleton, "userAuth", authBoo);
                        backCall.onResponse(baseBean);
                    }
                });
    }

    /**
     * 设置消息模块隐私
     * method : updateMineAuth
     * parameter : uid, newsAuth, notifyAuth, advAuth
     */
    public void updateAuthorType(String uid, int newsAuth, int notifyAuth, int advAuth, final BaseModelCallBack<BaseBean> backCall) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("newsAuth", String.valueOf(newsAuth));
        map.put("notifyAuth", String.valueOf(notifyAuth));
        map.put("advAuth", String.valueOf(advAuth));
        Observable<BaseBean> observable = ApiManager.getInstance().apiUserCenter().updateMineAuth(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(IUserCenterApi.UC.updateMineAuth) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        backCall.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        super.onNext(baseBean);
                        // Each int is cached in shared preferences only inside onNext, so a failed
                        // request leaves the stored local values unchanged.
                        SaveValueToShared.getInstance().saveToSP(App.singleton, "newsAuth", newsAuth);
                        SaveValueToShared.getInstance().saveToSP(App.singleton, "notifyAuth", notifyAuth);
                        SaveValueToShared.getInstance().saveToSP(App.singleton, "advAuth", advAuth);
                        backCall.onResponse(baseBean);
                    }
                });
    }

    /**
     * 获取好友在看记录（查询好友的最新观看记录）
     * method : getFriendWatching
     * parameter : oprUids - 好友ID，逗号分隔；uid
     */
    public void getFriWatching(final BaseModelCallBack backCall) {
        Map<String, Object> parameter = new HashMap<>();

        List<FriendBean> friendList = FriendListService.getInstance().getFriendList();
        StringBuffer friUids = new StringBuffer();
        // An empty friend list fails immediately, and no request is sent.
        if (!friendList.isEmpty() && friendList.size() != 0) {
            // The uids are joined with commas and no trailing separator. For example, uids 101 and
            // 205 give 101,205.
            for (int i = 0; i < friendList.size(); i++) {
                if (i == 0) {
                    friUids.append(Long.toString(friendList.get(i).getUid()));
                } else {
                    friUids.append(",").append(Long.toString(friendList.get(i).getUid()));
                }
            }
        } else {
            backCall.onFailure("friend is null");
            return;
        }

        parameter.put("oprUids", friUids);
        parameter.put("uid", Long.toString(UserService.getInstance().getUid()));
        ApiManager.getInstance().apiUserCenter().getFriendWatching(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<JsonBase<List<FriendWatchingBean>>>(IUserCenterApi.UC.getFriendWatching) {
                    @Override
                    public void onNext(JsonBase<List<FriendWatchingBean>> jsonBase) {
                        // Success is the string code 0.
                        if ("0".equals(jsonBase.getCode())) {
                            List<FriendWatchingBean> array = jsonBase.getData();
                            // An empty result list skips the whole update: neither callback runs
                            // and the previous watchingMap stays in place.
                            if (!array.isEmpty()) {
                                FriendListService.getInstance().watchingMap.clear();
                                // A fresh map keyed by the friend uid string is built and then
                                // swapped in. Null entries are skipped, and a repeated uid keeps
                                // its last entry.
                                Map<String, FriendWatchingBean> watchingMap = new HashMap<>();
                                for (int i = 0; i < array.size(); i++) {
                                    if (array.get(i) != null) {
                                        FriendWatchingBean watching = array.get(i);
                                        watchingMap.put(String.valueOf(watching.getUid()), watching);
                                    }
                                }
                                Log.d(TAG, "getFreindsWatching()------onSuccess------friendWatching size:" + watchingMap.size());
                                FriendListService.getInstance().watchingMap = watchingMap;
                                // onResponse receives the raw list from the response, including
                                // any null entries that were left out of the map.
                                backCall.onResponse(jsonBase.getData());
                            }
                        } else {
                            // Any other code empties the cached map before failing, so no earlier
                            // watching entries remain.
                            FriendListService.getInstance().watchingMap.clear();
                            backCall.onFailure("获取好友在看记录失败");
                        }
                    }
                });
    }


    /**
     * Uploads a watch-history record built by the caller. On success it only logs the local upload
     * time in yyyy-MM-dd HH:mm:ss form.
     */
    public void addHistroy(Map<String, String> parameter, final BaseModelCallBack backCall) {
        ApiManager.getInstance().apiUserCenter().addHistroy(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(IUserCenterApi.UC.addHistroy) {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        super.onNext(baseBean);
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Log.d(TAG, "add watched data result = TODO fix;上传时间：" + df.format(new Date()));
                    }
                });
    }

    /**
     * Asks whether the item described by map is a favourite and passes the BaseBean to onResponse
     * without checking its code.
     */
    public void queryCollection(Map<String, String> map, final BaseModelCallBack<BaseBean> backCall) {
        ApiManager.getInstance().apiUserCenter().checkIsCollection(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(IUserCenterApi.UC.checkIsCollection) {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        super.onNext(baseBean);
                        backCall.onResponse(baseBean);
                    }
                });
    }

    /**
     * 获取好友信息
     */
    public void getFriendInfo(final BaseModelCallBack<FriendBehaviorResult<HistoryBean>> backCall, Long uid) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("uid", uid);
        parameter.put("deviceType", "MOBILE");
        parameter.put("pageSize", "3");
        parameter.put("abilityString", BimsUtils.getInstance().getValue("STBext"));
        ApiManager.getInstance().apiUserCenter().getFriendInfo(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FriendBehaviorResult<HistoryBean>>(IUserCenterApi.UC.getFriendInfo) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        backCall.onFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(FriendBehaviorResult<HistoryBean> baseBean) {
                        if (0 == baseBean.getCode()) {
                            backCall.onResponse(baseBean);
                        } else {
                            backCall.onFailure(baseBean.getMessage());
                        }
                    }
                });

    }


    /**
     * 添加收藏
     */
    public void addCollection(Map<String, String> parameter, final BaseModelCallBack<BaseBean> backCall) {
        ApiManager.getInstance().apiUserCenter().getAddCollection(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(IUserCenterApi.UC.getAddCollection) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        backCall.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean addFavoriteBean) {
                        super.onNext(addFavoriteBean);
                        backCall.onResponse(addFavoriteBean);
                    }
                });
    }


    /**
     * Removes a favourite through the API's deleteCollection call, whereas this class's own
     * deleteCollection method uses the batch endpoint.
     */
    public void cancelCollection(Map<String, String> parameter, final BaseModelCallBack<BaseBean> backCall){
        ApiManager.getInstance().apiUserCenter().deleteCollection(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(IUserCenterApi.UC.deleteCollection) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        backCall.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        super.onNext(baseBean);
                        backCall.onResponse(baseBean);
                    }
                });
    }
    /**
     * Looks up a registered user by phone number. Code 0 passes the nested user info to
     * onResponse; otherwise the server's message goes to onFailure.
     */
    public void searchFriend(final BaseModelCallBack<RegisterUserBean.UserInfoBean> backCall, String phoNumber) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("phoneNo", phoNumber);
        ApiManager.getInstance().apiUserCenter().searchFriend(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<RegisterUserBean>(IUserCenterApi.UC.searchFriend) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        backCall.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(RegisterUserBean data) {
                        if (0 == data.getCode()) {
                             backCall.onResponse(data.getUserInfo());
                        } else {
                            backCall.onFailure(data.getMessage());
                        }
                    }
                });
    }

}
