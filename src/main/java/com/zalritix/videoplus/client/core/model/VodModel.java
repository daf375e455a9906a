/*
 * Fetches video-on-demand data through the ApiManager VOD API: the category menu, a paged
 * programme list, item details and related programmes. Each method runs its request on the io
 * scheduler and delivers it on the Android main thread through a BaseSubscriber tagged with an
 * IVodApi.COS constant. It then calls the BaseModelCallBack with onResponse, or with the error's
 * toString text through onFailure. The menu and list requests fill in templateId and abilityString
 * from BimsUtils values read at call time. The detail requests take their parameter maps from the
 * caller.
 */
package com.zalritix.videoplus.client.core.model;

import com.zalritix.videoplus.client.BaseSubscriber;
import com.zalritix.videoplus.client.core.bean.JsonBase;
import com.zalritix.videoplus.client.core.bean.play.LiveReplayData;
import com.zalritix.videoplus.client.core.bean.play.MediaData;
import com.zalritix.videoplus.client.core.bean.vod.VodBean;
import com.zalritix.videoplus.client.core.bean.vod.VodPsBean;
import com.zalritix.videoplus.client.core.retrofit.ApiManager;
import com.zalritix.videoplus.client.core.retrofit.IVodApi;
import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.utils.LogCat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VodModel {

    /**
     * Asks for the first page of up to 100 entries for a fixed category item, and passes the list
     * to the caller as received.
     */
    public void getMenuData(final BaseModelCallBack baseModelCallBack) {
        String templateId = BimsUtils.getInstance().getValue("BIMS_MOBILE_EPG_GROUPID");
        Map<String, String> params = new HashMap<>();
        params.put("catgItemId", "1");
        params.put("pageNumber", "1");
        params.put("pageSize", "100");
        params.put("templateId", templateId);
        params.put("abilityString", BimsUtils.getInstance().getValue("STBext"));

        ApiManager.getInstance().apiVod().getcatgiteminfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<VodBean>>(IVodApi.COS.getcatgiteminfo) {
                    @Override
                    public void onNext(List<VodBean> vodBeen) {
                        super.onNext(vodBeen);
                        LogCat.i("getcatgiteminfo onNext");
                        baseModelCallBack.onResponse(vodBeen);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }
                });
    }

    /**
     * Fetches one page of 18 items for the category catgId, and passes the paging bean on
     * unchanged.
     */
    public void getProgressSeriousData(String catgId, int pageNo, final BaseModelCallBack baseModelCallBack) {
        String templateId = BimsUtils.getInstance().getValue("BIMS_MOBILE_EPG_GROUPID");
        //每页条数
        String pageSize = "18";
        Map<String, String> params = new HashMap<>();
        params.put("catgId", catgId);
        // Page numbers below 1 are sent as 1; for example, pageNo 0 or -3 becomes "1", while 2
        // stays "2".
        params.put("pageNo", "" + (pageNo <= 0 ? 1 : pageNo));
        params.put("pageSize", pageSize);
        params.put("templateId", templateId);
        params.put("abilityString", BimsUtils.getInstance().getValue("STBext"));

        ApiManager.getInstance().apiVod().getMovieList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<VodPsBean>(IVodApi.COS.getMovieList) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(VodPsBean vodPsBean) {
                        super.onNext(vodPsBean);
                        baseModelCallBack.onResponse(vodPsBean);
                    }
                });
    }

    /**
     * 获取影片详情接口
     *
     * @param params            请求参数
     * @param baseModelCallBack 数据回调
     */
    public void getDetail(Map<String, String> params, final BaseModelCallBack<MediaData> baseModelCallBack) {
        // Only the data part of the wrapper reaches the caller; the wrapper's other fields are
        // dropped here.
        ApiManager.getInstance().apiVod().getDetails(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<JsonBase<MediaData>>(IVodApi.COS.getDetails) {
                    @Override
                    public void onNext(JsonBase<MediaData> jsonBase) {
                        super.onNext(jsonBase);
                        baseModelCallBack.onResponse(jsonBase.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }
                });
    }

    /**
     * 获取关联的系列详情接口
     *
     * @param params            请求参数
     * @param baseModelCallBack 数据回调
     */
    public void getReleProgramList(Map<String, String> params,
                                   final BaseModelCallBack<LiveReplayData> baseModelCallBack) {
        // The response is passed on as received, with no check of any code.
        ApiManager.getInstance().apiVod().getReleProgramList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<LiveReplayData>(IVodApi.COS.getReleProgramList) {
                    @Override
                    public void onNext(LiveReplayData liveReplayData) {
                        super.onNext(liveReplayData);
                        baseModelCallBack.onResponse(liveReplayData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }
                });
    }

}
