/*
 * Requests home-screen data from the DMS and video-product APIs: a home page per navigation id,
 * the navigation list, the boot ad, a message by id and a page of the hot list. Each request runs
 * on the io scheduler and reports to the given BaseModelCallBack on the main thread, and the DMS
 * calls send the ability string read from BimsUtils under STBext. The navigation list is also
 * saved through NavigationService, and the boot ad image is downloaded with Glide and recorded in
 * the AdBean table and an isAdCache flag before the callback runs.
 */
package com.zalritix.videoplus.client.core.model;

import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.BaseSubscriber;
import com.zalritix.videoplus.client.core.bean.JsonBaseResult;
import com.zalritix.videoplus.client.core.bean.home.AdBean;
import com.zalritix.videoplus.client.core.bean.home.CategoryBean;
import com.zalritix.videoplus.client.core.bean.home.HomeBean;
import com.zalritix.videoplus.client.core.bean.home.HotBean;
import com.zalritix.videoplus.client.core.bean.home.MsgDe;
import com.zalritix.videoplus.client.core.dbservice.NavigationService;
import com.zalritix.videoplus.client.core.retrofit.ApiManager;
import com.zalritix.videoplus.client.core.retrofit.IDmsApi;
import com.zalritix.videoplus.client.core.retrofit.IVideoProductApi;
import com.zalritix.videoplus.client.greendao.AdBeanDao;
import com.zalritix.videoplus.client.greendao.DbCore;
import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.utils.SaveValueToShared;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DmsModel {

    public void getHomeData(String naviId, final BaseModelCallBack baseModelCallBack) {

        String ability = BimsUtils.getInstance().getValue("STBext");
        Map<String, String> map = new HashMap<String, String>();
        map.put("abilityString", ability);
        map.put("navigateId", naviId);
        // The page is chosen by navigateId, and the whole wrapped result, including its code, goes
        // to the callback without a check.
        Observable<JsonBaseResult<HomeBean>> homeListObervable = ApiManager.getInstance().apiDms().getHomeList(map);

        homeListObervable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<JsonBaseResult<HomeBean>>(IDmsApi.DMS.getHomeList) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(final JsonBaseResult<HomeBean> obj) {
                        super.onNext(obj);
                        baseModelCallBack.onResponse(obj);
                    }
                });
    }

    public void getNavigateData(final BaseModelCallBack baseModelCallBack) {

        String ability = BimsUtils.getInstance().getValue("STBext");
        Map<String, String> map = new HashMap<String, String>();
        map.put("abilityString", ability);
        Observable<CategoryBean> homeListObervable = ApiManager.getInstance().apiDms().getNavigateList(map);

        homeListObervable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<CategoryBean>() {
                    @Override
                    public void call(CategoryBean obj) {
                        if (obj != null && obj.getData() != null){
                            NavigationService.getInstance().insertList(obj.getData().getNavigations());
                        }
                    }
                }).subscribe(new BaseSubscriber<CategoryBean>(IDmsApi.DMS.getNavigateList) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(final CategoryBean obj) {
                        super.onNext(obj);
                        baseModelCallBack.onResponse(obj);
                    }
                });
    }

    public void getBootAdData(final BaseModelCallBack baseModelCallBack) {
        String ability = BimsUtils.getInstance().getValue("STBext");
        Map<String, String> map = new HashMap<String, String>();
        map.put("abilityString", ability);
        Observable<JsonBaseResult<AdBean>> api = ApiManager.getInstance().apiDms().getBootAdData(map);
        api.subscribeOn(Schedulers.io())
                .doOnNext(new Action1<JsonBaseResult<AdBean>>() {
                    @Override
                    public void call(JsonBaseResult<AdBean> response) {
                        // Only a response with code "000" is cached; any other code leaves the
                        // stored ad untouched.
                        if (response.getCode().equals("000")) {
                            try {
                                AdBean bean = response.getData();
                                AdBeanDao adBeanDao = DbCore.getDaoSession().getAdBeanDao();
                                // The stored boot ad is the single row with LocalFileType 1;
                                // unique() throws if there are several, and that case lands in the
                                // catch below.
                                AdBean tempAdBean = adBeanDao.queryBuilder().where(AdBeanDao.Properties.LocalFileType.eq(1)).unique();
                                if (tempAdBean != null) {
                                    String psId;
                                    // A missing series id is compared as an empty string.
                                    if (bean.getProgramSeriesId() == null) {
                                        psId = "";
                                    } else {
                                        psId = bean.getProgramSeriesId();
                                    }
                                    // If the URL, action type and series id all match the stored
                                    // ad, nothing is downloaded or saved; the return ends only
                                    // this caching step, and the response still reaches the
                                    // subscriber.
                                    if (tempAdBean.getResourceUrl().equals(bean.getResourceUrl()) && tempAdBean.getActionType().equals(bean.getActionType()) && psId.equals(tempAdBean.getProgramSeriesId())) {
                                        Log.d("mahc", "localFilePath=" + tempAdBean.getLocalFilePath()+"actionUrl="+tempAdBean.getActionUrl());
                                        return;
                                    }
                                    // Taking the stored row's id makes the save below update that
                                    // row instead of adding a second LocalFileType 1 row.
                                    bean.setId(tempAdBean.getId());
                                }

                                // get() blocks until Glide has downloaded the image at its
                                // original size, then returns the cached file.
                                File cacheFile = Glide.with(App.getInstance().getApplicationContext()).load(bean.getResourceUrl()).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();

                                if (cacheFile != null && cacheFile.getPath() != null) {
                                    bean.setLocalFilePath(cacheFile.getPath());
                                    bean.setLocalFileType(1);
                                    adBeanDao.save(bean);
                                    // isAdCache is set true only after the row with the local path
                                    // has been saved.
                                    SaveValueToShared.getInstance().saveToSP(App.singleton, "isAdCache", true);
                                    Log.d("mahc", "开机广告本地缓存图片url=" + cacheFile.getPath());
                                } else {
                                    SaveValueToShared.getInstance().saveToSP(App.singleton, "isAdCache", false);
                                    Log.d("mahc", "开机广告本地缓存图片失败");
                                }
                            }catch (Exception e){
                                // Any exception here, including a failed download, deletes every
                                // stored LocalFileType 1 row and sets the flag false; the
                                // exception is not passed on, so the response still reaches the
                                // subscriber.
                                List<AdBean> list = DbCore.getDaoSession().getAdBeanDao().queryBuilder().where(AdBeanDao.Properties.LocalFileType.eq(1)).list();
                                DbCore.getDaoSession().getAdBeanDao().deleteInTx(list);
                                SaveValueToShared.getInstance().saveToSP(App.singleton, "isAdCache", false);
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<JsonBaseResult<AdBean>>(IDmsApi.DMS.getBootAdData) {
                    @Override
                    public void onError(Throwable e) {
                        // Network errors go to onFailure as the exception's text.
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(final JsonBaseResult<AdBean> response) {
                        super.onNext(response);
                        // The code is checked again here: "000" passes the whole response to
                        // onResponse, and any other code is passed on as the onFailure text.
                        if (response.getCode().equals("000")) {
                            baseModelCallBack.onResponse(response);
                        } else {
                            baseModelCallBack.onFailure(response.getCode());
                        }
                    }
                });
    }

    /**
     * 获取消息
     */
    public void getMsgData(final String msgid, final BaseModelCallBack baseModelCallBack) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", msgid);
        // This goes through the video-product API rather than the DMS one, and sends only the
        // message id.
        Observable<JsonBaseResult<MsgDe>> mObervable = ApiManager.getInstance().apiVideoProduct().getMsgData(map);

        mObervable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<JsonBaseResult<MsgDe>>(IVideoProductApi.VP.getMsgData) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(final JsonBaseResult<MsgDe> obj) {
                        super.onNext(obj);
                        baseModelCallBack.onResponse(obj);
                    }
                });
    }

    /**
     * 获取热播列表
     */
    public void getHotList(String pageNum, int random, final BaseModelCallBack baseModelCallBack) {

        String ability = BimsUtils.getInstance().getValue("STBext");
        Map<String, String> map = new HashMap<String, String>();
        map.put("abilityString", ability);
        map.put("pageNum", pageNum);
        // random is sent as its decimal string, so 3 becomes "3", while pageNum is passed as
        // given.
        map.put("random", Integer.toString(random));
        Observable<JsonBaseResult<HotBean>> mObervable = ApiManager.getInstance().apiDms().getHotList(map);

        mObervable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<JsonBaseResult<HotBean>>(IDmsApi.DMS.getHotList) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(final JsonBaseResult<HotBean> obj) {
                        super.onNext(obj);
                        baseModelCallBack.onResponse(obj);
                    }
                });
    }
}
