/*
 * Wraps the watch-list and recommendation endpoints: each public method builds a flat string map
 * of request parameters, mostly the user id plus template ids and an ability string read through
 * BimsUtils, then hands it to the WatchListApi obtained from ApiManager. Most requests are RxJava
 * Observables subscribed on the io scheduler and observed on the Android main thread, so network
 * work stays off the UI thread while results reach the caller's BaseModelCallBack on the main
 * thread. Each subscriber is a BaseSubscriber tagged with a WatchListApi.ML constant, and it
 * forwards onNext to onResponse and onError to onFailure as the error's toString text.
 * isHavePersonalResult instead enqueues a plain Retrofit Call. The class keeps no state, so calls
 * may be made in any order.
 */
package com.zalritix.videoplus.client.core.model;

import android.util.Log;

import com.zalritix.videoplus.client.BaseSubscriber;
import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.bean.play.RecommendResult;
import com.zalritix.videoplus.client.core.bean.watchlist.FavoritePice;
import com.zalritix.videoplus.client.core.bean.watchlist.WatchListFriendBean;
import com.zalritix.videoplus.client.core.bean.watchlist.WatchListRecommendBean;
import com.zalritix.videoplus.client.core.bean.watchlist.WatchListTodayBean;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.retrofit.ApiManager;
import com.zalritix.videoplus.client.core.retrofit.WatchListApi;
import com.zalritix.videoplus.client.utils.BimsUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each call starts one independent request and returns at once, and results arrive only through
 * the callback.
 */
public class WatchListModel {

    /**
     * Tag for the start and end log lines of each method.
     */
    private static final String TAG = WatchListModel.class.getSimpleName();

    /**
     * 获取喜好供片
     *
     * @param callBack
     */
    public void getFavoritePice(final BaseModelCallBack<FavoritePice> callBack) {

        // The start and end lines both log on the calling thread; because the request is
        // subscribed on the io scheduler, "end" is normally logged before any response or error
        // reaches the callback.
        Log.i(TAG, "getFavoritePice() start");

        Map<String, String> param = new HashMap<>();
        // Concatenating with an empty string turns the uid into its String form, whatever type
        // getUid returns.
        param.put("userId", UserService.getInstance().getUid() + "");
        param.put("abilityString", BimsUtils.getInstance().getValue("STBext"));

        Observable<FavoritePice> observable = ApiManager.getInstance().apiWatchList().getFavoritePice(param);
        // subscribeOn moves the request to an io thread and observeOn moves onNext and onError
        // back to the main thread, so the callback may touch views directly.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FavoritePice>(WatchListApi.ML.getFavoritePice) {

                    @Override
                    public void onError(Throwable e) {
                        // The base class is called first, so its handling for this ML tag runs
                        // before the caller hears of the failure.
                        super.onError(e);
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(FavoritePice favoritePice) {
                        super.onNext(favoritePice);
                        // The bean is passed through unchanged; a null or error-coded body is left
                        // for the caller to judge.
                        callBack.onResponse(favoritePice);
                    }
                });

        Log.i(TAG, "getFavoritePice() end");
    }

    /***
     * 喜好提交
     * @param callBack
     */
    public void addUserInterest(String favStr, final BaseModelCallBack<BaseBean> callBack) {
        Log.i(TAG, "addUserInterest() start");

        Map<String, String> param = new HashMap<>();
        param.put("userId", UserService.getInstance().getUid() + "");
        // favStr is sent as given, with no check or formatting here; building the interest string
        // is the caller's task.
        param.put("interestedClass", favStr);
        Observable<BaseBean> observable = ApiManager.getInstance().apiWatchList().addUserInterest(param);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(WatchListApi.ML.addUserInterest) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    // The failure text is the Throwable's toString, that is, its class name plus
                    // message, not a localized message.
                    callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean object) {
                        super.onNext(object);
                        callBack.onResponse(object);
                    }
                });
        Log.i(TAG, "addUserInterest() end");
    }

    /***
     * 获取看单-今日一览数据
     *
     * @param uid
     * @param baseModelCallBack
     */
    public void getTodayData(String uid, final BaseModelCallBack<WatchListTodayBean> baseModelCallBack) {
        Log.i(TAG, "getTodayData() start");
        Map<String, String> param = new HashMap<>();
        // Unlike getFavoritePice, this method takes the user id from the caller rather than from
        // UserService, so the caller decides whose list is loaded.
        param.put("userId", uid);
        param.put("vodTemplateId", BimsUtils.getInstance().getValue("BIMS_MOBILE_EPG_GROUPID"));
        param.put("tvTemplateId", BimsUtils.getInstance().getValue("BIMS_LIVE_TEMPLATEID"));
        param.put("abilityString", BimsUtils.getInstance().getValue("STBext"));
        Observable<WatchListTodayBean> observable = ApiManager.getInstance().apiWatchList().getKandanMyself(param);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<WatchListTodayBean>(WatchListApi.ML.getKandanMyself) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(WatchListTodayBean todayResultBean) {
                        super.onNext(todayResultBean);
                        baseModelCallBack.onResponse(todayResultBean);
                    }
                });
        Log.i(TAG, "getTodayData() end");
    }

    /***
     * 今日一览删除
     *
     * @param uid
     *            当前用户ID
     * @param info
     *            删除内容ResultListBean
     * @param baseModelCallBack
     *            处理结果回调
     */
    public void getTodayDelete(String uid, WatchListTodayBean.ResultListBean info, final BaseModelCallBack<WatchListTodayBean> baseModelCallBack) {
        Log.i(TAG, "getTodayDelete() start");
        /** 获取contentType */
        String contentType = info.getContent().get(0).getContentType();
        /** 获取programSeriesId */
        String programSeriesId = info.getContent().get(0).getContentInfo().getProgramSeriesId();
        Map<String, String> param = new HashMap<>();
        param.put("userId", uid);                           // 当前用户ID
        param.put("programSeriesId", programSeriesId);      // 删除内容的programSeriesId
        param.put("contentType", contentType);              // 删除内容的内容类型
        // Together with userId, programSeriesId and contentType, this fixed value marks the
        // request as deleting an item from the personal list.
        param.put("recommendType", "personal");             // 固定参数 "personal"--内容删除,
        Observable<WatchListTodayBean> observable = ApiManager.getInstance().apiWatchList().getTodayDelete(param);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<WatchListTodayBean>(WatchListApi.ML.getTodayDelete) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(WatchListTodayBean todayResultBean) {
                        super.onNext(todayResultBean);
                        baseModelCallBack.onResponse(todayResultBean);
                    }
                });
        Log.i(TAG, "getTodayDelete() end");
    }

    /***
     * 获取看单推荐数据
     *
     * @param uid            当前用户ID
     * @param baseModelCallBack 处理结果回调
     */
    public void getRecommendData(String uid, final BaseModelCallBack baseModelCallBack) {
        // The callback is raw, so onResponse receives a WatchListRecommendBean without
        // compile-time type checking, and the caller must cast it.
        Log.i(TAG, "getRecommendData() start");
        Map<String, String> param = new HashMap<>();
        param.put("userId", uid);
        param.put("vodTemplateId", BimsUtils.getInstance().getValue("BIMS_MOBILE_EPG_GROUPID"));
        param.put("tvTemplateId", BimsUtils.getInstance().getValue("BIMS_LIVE_TEMPLATEID"));
        param.put("abilityString", BimsUtils.getInstance().getValue("STBext"));
        // The device type is fixed to "mobile" for this request and for the friend request.
        param.put("deviceType", "mobile");
        /**
         * limitNum：查询接口使用字段
         */
        param.put("limitNum", "0");
        Observable<WatchListRecommendBean> observable = ApiManager.getInstance().apiWatchList().getKandanRecommond(param);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<WatchListRecommendBean>(WatchListApi.ML.getKandanRecommond) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(WatchListRecommendBean recommondResultBean) {
                        super.onNext(recommondResultBean);
                        baseModelCallBack.onResponse(recommondResultBean);
                    }
                });
        Log.i(TAG, "getRecommendData() end");
    }

    /**
     * 获取看单好友数据
     *
     * @param uid            当前用户ID
     * @param baseModelCallBack 处理结果回调
     */
    public void getFriendData(String uid, final BaseModelCallBack baseModelCallBack) {
        Log.i(TAG, "getFriendData() start");
        Map<String, String> param = new HashMap<>();
        param.put("userId", uid);
        param.put("vodTemplateId", BimsUtils.getInstance().getValue("BIMS_MOBILE_EPG_GROUPID"));
        param.put("tvTemplateId", BimsUtils.getInstance().getValue("BIMS_LIVE_TEMPLATEID"));
        param.put("abilityString", BimsUtils.getInstance().getValue("STBext"));
        param.put("deviceType", "mobile");
        /**
         * limitNum：查询接口使用字段
         */
        param.put("limitNum", "0");
        Observable<WatchListFriendBean> observable = ApiManager.getInstance().apiWatchList().getKandanFreind(param);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<WatchListFriendBean>(WatchListApi.ML.getKandanFreind) {
                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other handlers, this onError does not call super.onError, so
                        // the base subscriber is not told of the error and only the callback
                        // receives it.
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(WatchListFriendBean friendResultBean) {
                        super.onNext(friendResultBean);
                        // The whole bean is logged under a separate tag before being passed on, so
                        // toString is called on it and a null bean would throw here.
                        Log.i("watchlistfriend", friendResultBean.toString());
                        baseModelCallBack.onResponse(friendResultBean);
                    }
                });
        Log.i(TAG, "getFriendData() end");
    }

    /**
     * 获取直播推荐结果
     *
     * @param isPlayOver 是否播放结束
     */
    public void getLiveRecommendList(String isPlayOver, PlayData play, final BaseModelCallBack baseModelCallBack) {
        String userId = UserService.getInstance().getUid() + "";
        // A null uuid is sent as an empty string, so the channelUuid key is always present.
        String channelUuid = play.getUuid() == null ? "" : play.getUuid();

        // play.getVideoType() must not be null, since equals is called on it below and a null type
        // would throw before the request is built.
        Map<String, String> param = new HashMap<>();
        //区分vod,live or watchtv
        param.put("type", play.getVideoType());
        //用户ID
        param.put("userId", userId);
        //节目集ID
        if (play.getVideoType().equals("vod") || play.getVideoType().equals("watchtv")) {
            // Only vod and watchtv requests carry a programSeriesId; for any other type, for
            // example "live", the key is left out and the request carries only the channel and
            // time fields.
            param.put("programSeriesId", play.getProgramSetId());
        }
        //频道Uuid
        param.put("channelUuid", channelUuid);
        //频道左推荐结果
        param.put("startTime", String.valueOf(play.getStartTime()));
        // String.valueOf renders the start and end time as text for the string-only parameter map.
        param.put("endTime", String.valueOf(play.getEndTime()));
        // isPlayOver is passed through as the string flag the caller chose.
        param.put("isPlayOver", isPlayOver);
        param.put("vodTemplateId", BimsUtils.getInstance().getValue("BIMS_MOBILE_EPG_GROUPID"));
        param.put("tvTemplateId", BimsUtils.getInstance().getValue("BIMS_LIVE_TEMPLATEID"));
        param.put("abilityString", BimsUtils.getInstance().getValue("STBext"));


        // The observable is chained directly without a local variable; the threading is the same
        // as in the other methods.
        ApiManager.getInstance().apiWatchList().getRecommendList(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<RecommendResult>(WatchListApi.ML.getRecommendList) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(RecommendResult recommendResult) {
                        super.onNext(recommendResult);
                        // Only the result list is handed on, not the whole RecommendResult, so the
                        // callback's type must match the list type.
                        baseModelCallBack.onResponse(recommendResult.getResultList());
                    }
                });
    }
    /**
     * 获取相关视频
     *
     * @param id 当前id
     */
    public void getRelevantList(String id, final BaseModelCallBack baseModelCallBack) {
        Map<String, String> param = new HashMap<>();
        // Only the given series id plus the template and ability values are sent; no user id goes
        // with this request.
        param.put("programSeriesId", id);
        param.put("vodTemplateId", BimsUtils.getInstance().getValue("BIMS_MOBILE_EPG_GROUPID"));
        param.put("tvTemplateId", BimsUtils.getInstance().getValue("BIMS_LIVE_TEMPLATEID"));
        param.put("abilityString", BimsUtils.getInstance().getValue("STBext"));

        ApiManager.getInstance().apiWatchList().getRelevantList(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<RecommendResult>(WatchListApi.ML.getRelevantList) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(RecommendResult recommendResult) {
                        super.onNext(recommendResult);
                        // As with the live list, the callback receives getResultList() rather than
                        // the wrapper.
                        baseModelCallBack.onResponse(recommendResult.getResultList());
                    }
                });
    }

    /**
     * 判断是否有个性化推荐
     *
     * @param baseModelCallBack
     */
    public void isHavePersonalResult( final BaseModelCallBack<Map<String, String>> baseModelCallBack) {
        Log.i(TAG, "isHavePersonalResult() start");
        Map<String, String> param = new HashMap<>();
        param.put("userId", UserService.getInstance().getUid() + "");
        param.put("vodTemplateId", BimsUtils.getInstance().getValue("BIMS_MOBILE_EPG_GROUPID"));
        param.put("tvTemplateId", BimsUtils.getInstance().getValue("BIMS_LIVE_TEMPLATEID"));
        param.put("abilityString", BimsUtils.getInstance().getValue("STBext"));
        // A plain Retrofit Call with enqueue runs the request asynchronously; on Android, Retrofit
        // delivers these callbacks on the main thread by default, matching the Rx methods.
        ApiManager.getInstance().apiWatchList().isHavePersonalResult(param).enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                // Only status 200 counts as success; any other code, including other 2xx codes
                // such as 204, goes to onFailure with the HTTP reason phrase from
                // response.message().
                if(response.code()==200){
                    baseModelCallBack.onResponse(response.body());
                }else{
                    baseModelCallBack.onFailure(response.message());
                }
            }
            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                // Transport errors such as no network or a timeout, and body conversion failures,
                // arrive here rather than in onResponse.
                baseModelCallBack.onFailure(t.toString());
            }
        });

        // This line is logged right after enqueue, normally before either callback runs.
        Log.i(TAG, "isHavePersonalResult() end");
    }
}
