/*
 * Fetches live-TV data from the live API, running each call on the IO scheduler and delivering
 * results on the Android main thread. getTimeData saves the local-minus-server clock offset to
 * shared preferences; getChannelData writes channels to the local database before reporting them;
 * getProgramData reports a program list without storing it. The instance methods report through
 * the given BaseModelCallBack and read the same template id setting.
 */
package com.zalritix.videoplus.client.core.model;

import android.util.Log;

import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.BaseSubscriber;
import com.zalritix.videoplus.client.core.bean.live.ChannelBean;
import com.zalritix.videoplus.client.core.bean.live.ProgramBean;
import com.zalritix.videoplus.client.core.bean.live.TimeBean;
import com.zalritix.videoplus.client.core.dbservice.ChannelService;
import com.zalritix.videoplus.client.core.retrofit.ApiManager;
import com.zalritix.videoplus.client.core.retrofit.ILiveApi;
import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.utils.DateUtil;
import com.zalritix.videoplus.client.utils.SaveValueToShared;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LiveModel {

    /**
     * 获取服务器时间，和本地时间比较后，得出时间差，存于本地sp
     */
    public static void getTimeData() {
        Observable<List<TimeBean>> observable = ApiManager.getInstance().apiLive().getServerTime();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<TimeBean>>(ILiveApi.LIVE.getServerTime) {
                    @Override
                    public void onError(Throwable e) {
                        // A failure only goes to the base subscriber; no offset is saved and no
                        // caller is told.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<TimeBean> liveTimes) {
                        super.onNext(liveTimes);
                        // A null or empty response keeps any previously saved offset; only the
                        // first element is read.
                        if (liveTimes != null && liveTimes.size() > 0) {
                            // Scaled by 1000 to milliseconds so it can be compared with
                            // System.currentTimeMillis.
                            Long servertime = liveTimes.get(0).getServerTime() * 1000L;
                            Log.i("live", "LiveModel getTimeData servertime:" + DateUtil.getTime(servertime));
                            // Saves local minus server: server 1,700,000,000 becomes
                            // 1,700,000,000,000 ms, and a local clock at 1,700,000,000,500 ms
                            // stores 500, so a positive value means the device runs ahead.
                            SaveValueToShared.getInstance()
                                    .saveToSP(App.singleton, "SERVER_TIME", System.currentTimeMillis() - servertime);
                        }
                    }
                });
    }

    /**
     * 获取频道列表，并把频道列表插入频道数据库
     */
    public void getChannelData(final BaseModelCallBack baseModelCallBack) {
        // getProgramData reads the same key; both send it as templateId with descending sort
        // order.
        String templateId = BimsUtils.getInstance().getValue("BIMS_MOBILE_LIVE_LOOK_GROUPID");
        Map<String, String> map = new HashMap<>();
        map.put("templateId", templateId);
        map.put("sortorder", "desc");
        Observable<List<ChannelBean>> channelListObervable = ApiManager.getInstance().apiLive().getChannelList(map);
        channelListObervable.subscribeOn(Schedulers.io())
                .doOnNext(new Action1<List<ChannelBean>>() {
                    @Override
                    public void call(List<ChannelBean> channelBeen) {
                        ChannelService.getInstance().insertList(channelBeen);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<ChannelBean>>(ILiveApi.LIVE.getChannels) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Callers get only the throwable's string form.
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(List<ChannelBean> channelBeenList) {
                        super.onNext(channelBeenList);
                        baseModelCallBack.onResponse(channelBeenList);
                    }
                });
    }

    /**
     * 获取节目单
     */
    public void getProgramData(final BaseModelCallBack baseModelCallBack, String uuid) {
        String templateId = BimsUtils.getInstance().getValue("BIMS_MOBILE_LIVE_LOOK_GROUPID");
        Map<String, String> map = new HashMap<>();
        map.put("templateId", templateId);
        map.put("sortorder", "desc");
        // The program list fetched depends on this uuid; results are passed on without local
        // storage.
        map.put("uuid", uuid);
        Observable<List<ProgramBean>> programListObservable = ApiManager.getInstance().apiLive().getProgramList(map);
        programListObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<ProgramBean>>(ILiveApi.LIVE.getAllDayPrograms){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(List<ProgramBean> programBeenList) {
                        super.onNext(programBeenList);
                        Log.i("live", "LiveModel getProgramData onNext");
                        baseModelCallBack.onResponse(programBeenList);
                    }
                });
    }
}
