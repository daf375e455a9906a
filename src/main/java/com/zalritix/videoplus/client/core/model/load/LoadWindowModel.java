/*
 * Runs the startup network calls that identify this device to the BIMS service and cache what it
 * sends back. registerMobile posts device and build details and stores the returned zalritixId in
 * shared preferences. getBIMS reads that id back, so registration has to finish first for getBIMS
 * to send a real id. parseBootEcho flattens the getBIMS reply into a key-to-text map, and saveToSP
 * copies a fixed set of its keys into BimsUtils, all before the caller's callback fires. Both
 * requests are subscribed on the io scheduler and report results or failure text to a
 * BaseModelCallBack on the main thread.
 */
package com.zalritix.videoplus.client.core.model.load;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.zalritix.videoplus.client.BaseSubscriber;
import com.zalritix.videoplus.client.core.bean.BIMSBean;
import com.zalritix.videoplus.client.core.bean.RequestBIMS;
import com.zalritix.videoplus.client.core.bean.RequestMobile;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.retrofit.ApiManager;
import com.zalritix.videoplus.client.core.retrofit.IBIMSApi;
import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.utils.LogCat;
import com.zalritix.videoplus.client.utils.SaveValueToShared;
import com.zalritix.videoplus.client.utils.SystemUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds no state besides TAG, so one instance can serve both calls; each call builds its own
 * request object and its own subscription.
 */
public class LoadWindowModel {
    /**
     * Tag for the android.util.Log calls in this class; the LogCat calls do not use it.
     */
    private static final String TAG = "LoadWindowModel";

    /**
     * Registers this device with its hardware and build details. The zalritixId from the reply is
     * saved to shared preferences under "zalritixId", which getBIMS later reads. On error,
     * baseModelCallBack.onFailure receives the throwable's toString text.
     */
    public void registerMobile(final Activity activity, final BaseModelCallBack baseModelCallBack) {
        // A new request is filled on every call. The code and phone number are fixed literals
        // rather than values read from the device, and the device field is always the text
        // android.
        RequestMobile requestMobile = new RequestMobile();
        requestMobile.setImei(SystemUtil.getIMEI(activity));
        requestMobile.setImsi(SystemUtil.getIMSI(activity));
        requestMobile.setCode("000000000000000");
        requestMobile.setMac(SystemUtil.getMacAddress(activity));
        requestMobile.setVersion(SystemUtil.getVersionName());
        requestMobile.setModel(Build.MODEL);
        requestMobile.setManufacturer(Build.MANUFACTURER);
        requestMobile.setBoard(Build.BOARD);
        requestMobile.setBrand(Build.BRAND);
        requestMobile.setDevice("android");
        requestMobile.setFingerprint(Build.FINGERPRINT);
        requestMobile.setHardware(Build.HARDWARE);
        requestMobile.setId(Build.ID);
        requestMobile.setRelease(Build.VERSION.RELEASE);
        requestMobile.setPhoneNum("");
        // subscribeOn(io) moves the network subscription off the caller's thread, and
        // observeOn(mainThread) delivers onNext and onError on the main thread, so the callback
        // can touch views.
        ApiManager.getInstance().apiBIMS().register(requestMobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Map<String, String>>(IBIMSApi.BIMS.register) {
                    @Override
                    public void onNext(Map<String, String> response) {
                        // super.onNext runs BaseSubscriber's own handling before the id is stored
                        // and the callback is invoked.
                        super.onNext(response);
                        // Missing keys are logged as the text null, because Map.get returns null
                        // for them.
                        Log.i(TAG, "register back result = " + response.get("result") + ",zalritixId=" + response.get("zalritixId") + ",message=" + response.get("message"));
                        String zalritixId = response.get("zalritixId");
                        // If the response has no zalritixId, null is stored here. The callback still
                        // runs afterwards.
                        SaveValueToShared.getInstance().saveToSP(activity, "zalritixId", zalritixId);
                        baseModelCallBack.onResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The callback gets only e.toString(), which is the exception class name
                        // followed by its message when there is one; the stack trace is not passed
                        // on.
                        baseModelCallBack.onFailure(e.toString());
                    }
                });
    }

    /**
     * Sends the device identity together with the zalritixId saved by registerMobile. If registration
     * has not stored one yet, the zalritixId is the empty default. The BIMS config is saved before
     * the callback runs, so values read in onResponse are already current.
     */
    public void getBIMS(Activity activity, final BaseModelCallBack baseModelCallBack) {
        String zalritixId = SaveValueToShared.getInstance().getStringFromSP(activity, "zalritixId", "");
        RequestBIMS bims = new RequestBIMS();
        bims.setImei(SystemUtil.getIMEI(activity));
        bims.setImsi(SystemUtil.getIMSI(activity));
        bims.setDeviceCode("000000000000000");
        bims.setZalritixId(zalritixId);
        bims.setMac(SystemUtil.getMacAddress(activity));
        bims.setPhoneNum("");
        bims.setVersion(SystemUtil.getVersionName());
        bims.setAppType("");
        // The channel id is a fixed literal, unlike the identity fields above, which are read from
        // the device on each call.
        bims.setChannelId("BJTPTP");
        ApiManager.getInstance().apiBIMS().getBims(bims)
                //先在返回数据的回调线程进行耗时操作，然后，在被观察者线程中返回BIMSBean对象
                .doOnNext(new Action1<BIMSBean>() {
                    @Override
                    public void call(BIMSBean bimsBean) {
                        LogCat.i("getBims doONNext");
                        LogCat.i("doOnNext:" + Thread.currentThread().getName());
                        // doOnNext sits upstream of observeOn(mainThread), so parsing and saving
                        // happen before the switch to the main thread and before onNext. If
                        // parseBootEcho or saveToSP throws, RxJava sends the exception to onError
                        // and onNext is skipped.
                        Map<String, String> map = parseBootEcho(bimsBean);
                        saveToSP(map);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BIMSBean>(IBIMSApi.BIMS.getBims) {
                    @Override
                    public void onNext(BIMSBean bimsBean) {
                        super.onNext(bimsBean);
                        LogCat.i("onNext:" + Thread.currentThread().getName());
                        // The callback receives the raw BIMSBean. The parsed map is not handed on;
                        // only the values saveToSP stored remain available.
                        baseModelCallBack.onResponse(bimsBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }
                });
    }

    /**
     * Reads one map entry per config key and passes it to BimsUtils under the same key name. A key
     * absent from the response is passed as null, so what BimsUtils does with null decides whether
     * an earlier value survives.
     */
    private void saveToSP(Map<String, String> map) {
        String epg = map.get("BIMS_EPGVIPER");
        String epgId = map.get("BIMS_MOBILE_EPG_GROUPID");
        String wordFilter = map.get("BIMS_FILTER_LIBRARY_URL");
        String STBext = map.get("STBext");
        String userCenter = map.get("BIMS_SEEN");
        String domain = map.get("BIMS_DOMAIN");
        String multiScreen = map.get("BIMS_MULTISCREEN");
        String socialAdd = map.get("BIMS_SOCIAL_ADDR");
        String facade = map.get("BIMS_FACADE");
        String live_epg_host = map.get("BIMS_LIVE_EPG");
        String live_epg_id = map.get("BIMS_MOBILE_LIVE_LOOK_GROUPID");
        String live_delay = map.get("BIMS_LIVE_DELAY_SECOND");
        String xmpp_region = map.get("BIMS_XMPP_REGION");
        if (xmpp_region != null && xmpp_region.contains("://")) {
            Log.i(TAG, "origin xmpp_region=" + xmpp_region);
            int pos = xmpp_region.indexOf("://");
            Log.i(TAG, "pos=" + pos);
            xmpp_region = xmpp_region.substring(pos + 3, xmpp_region.length());
            Log.i(TAG, "xmpp_region=" + xmpp_region);
        }
        String logUrl = map.get("BIMS_BIGDATA_LOGGER");
        String liveOpen = map.get("BIMS_LIVE_OPEN_FLAG");
        String phoneApk = map.get("BIMS_PHONEAPK");
        String videoShare = map.get("BIMS_VIDEO_SHARE_SERVICE");
        String cloudService = map.get("BIMS_CLOUD_SERVICE");
        String mobileMsg = map.get("BIMS_MOBILE_MSG");
        String mobileLoading = map.get("BIMS_MOBILE_LOADING");
        String mobileRmd = map.get("BIMS_MOBILE_RECOMMEND");
        String zalritixPay = map.get("BIMS_ZALRITIX_PAY");
        String cloudAlbums = map.get("BIMS_CLOUD_ALBUMS");
        String cloudAlbumsUpload = map.get("BIMS_CLOUD_ALBUMS_UPLOAD_URL");
        String thumbSuffix = map.get("BIMS_THUMB_SUFFIX");
        String myLookCenter = map.get("BIMS_MOBILE_MYLOOKCENTER");
        String softCode = map.get("BIMS_UPDATE_SOFT_CODE");
        String apkUpdate = map.get("BIMS_APK_UPDATE");
        String search = map.get("BIMS_SEARCH");
        String liveTemplateId = map.get("BIMS_LIVE_TEMPLATEID");
        String mylooknew = map.get("BIMS_MYLOOK_NEW");
        String dmshost = map.get("BIMS_MOBILE_DMS");
        String video_share = map.get("BIMS_HOT_VIDEO_SHARE_SERVICE");
        String video_product = map.get("BIMS_HOT_VIDEO_PRODUCT");
        String bssUserUrl = map.get("BIMS_BSS_USER_URL");
        String disableMoudle = map.get("BIMS_DISABLE_MOUDLE");
        String shareUrl = map.get("BIMS_SHARE_UPLOAD_URL");


        BimsUtils.getInstance().saveValue("BIMS_EPGVIPER", epg);

        BimsUtils.getInstance().saveValue("BIMS_EPGVIPER", epg);
        BimsUtils.getInstance().saveValue("BIMS_MOBILE_EPG_GROUPID", epgId);
        BimsUtils.getInstance().saveValue("BIMS_FILTER_LIBRARY_URL", wordFilter);
        BimsUtils.getInstance().saveValue("STBext", STBext);
        BimsUtils.getInstance().saveValue("BIMS_SEEN", userCenter);
        BimsUtils.getInstance().saveValue("BIMS_DOMAIN", domain);
        BimsUtils.getInstance().saveValue("BIMS_MULTISCREEN", multiScreen);
        BimsUtils.getInstance().saveValue("BIMS_SOCIAL_ADDR", socialAdd);
        BimsUtils.getInstance().saveValue("BIMS_FACADE", facade);
        BimsUtils.getInstance().saveValue("BIMS_LIVE_EPG", live_epg_host);
        BimsUtils.getInstance().saveValue("BIMS_MOBILE_LIVE_LOOK_GROUPID", live_epg_id);
        BimsUtils.getInstance().saveValue("BIMS_LIVE_DELAY_SECOND", live_delay);
        // Saves the stripped region, not the raw text from the response.
        BimsUtils.getInstance().saveValue("BIMS_XMPP_REGION", xmpp_region);
        BimsUtils.getInstance().saveValue("BIMS_BIGDATA_LOGGER", logUrl);
        BimsUtils.getInstance().saveValue("BIMS_LIVE_OPEN_FLAG", liveOpen);
        BimsUtils.getInstance().saveValue("BIMS_PHONEAPK", phoneApk);
        BimsUtils.getInstance().saveValue("BIMS_VIDEO_SHARE_SERVICE", videoShare);
        BimsUtils.getInstance().saveValue("BIMS_CLOUD_SERVICE", cloudService);
        BimsUtils.getInstance().saveValue("BIMS_MOBILE_MSG", mobileMsg);
        BimsUtils.getInstance().saveValue("BIMS_MOBILE_LOADING", mobileLoading);
        BimsUtils.getInstance().saveValue("BIMS_MOBILE_RECOMMEND", mobileRmd);
        BimsUtils.getInstance().saveValue("BIMS_ZALRITIX_PAY", zalritixPay);
        BimsUtils.getInstance().saveValue("BIMS_CLOUD_ALBUMS", cloudAlbums);
        BimsUtils.getInstance().saveValue("BIMS_CLOUD_ALBUMS_UPLOAD_URL", cloudAlbumsUpload);
        BimsUtils.getInstance().saveValue("BIMS_THUMB_SUFFIX", thumbSuffix);
        BimsUtils.getInstance().saveValue("BIMS_MOBILE_MYLOOKCENTER", myLookCenter);
        BimsUtils.getInstance().saveValue("BIMS_UPDATE_SOFT_CODE", softCode);
        BimsUtils.getInstance().saveValue("BIMS_APK_UPDATE", apkUpdate);
        BimsUtils.getInstance().saveValue("BIMS_SEARCH", search);
        BimsUtils.getInstance().saveValue("BIMS_LIVE_TEMPLATEID", liveTemplateId);
        BimsUtils.getInstance().saveValue("BIMS_MYLOOK_NEW", mylooknew);
        BimsUtils.getInstance().saveValue("BIMS_MOBILE_DMS", dmshost);
        BimsUtils.getInstance().saveValue("BIMS_HOT_VIDEO_SHARE_SERVICE", video_share);
        BimsUtils.getInstance().saveValue("BIMS_HOT_VIDEO_PRODUCT", video_product);
        BimsUtils.getInstance().saveValue("BIMS_BSS_USER_URL", bssUserUrl);
        BimsUtils.getInstance().saveValue("BIMS_DISABLE_MOUDLE", disableMoudle);
        BimsUtils.getInstance().saveValue("BIMS_SHARE_UPLOAD_URL", shareUrl);
    }


    /**
     * Flattens the sysconfig list into key-to-text pairs in a HashMap; if two entries share a key,
     * the later one in the list wins. A null sysconfig list makes the for-each throw
     * NullPointerException. An empty list leaves only the three fields added below.
     */
    private Map<String, String> parseBootEcho(BIMSBean response) {
        List<BIMSBean.SysconfigBean> eleBootList = response.getSysconfig();
        Map<String, String> bims = new HashMap<>();
        for (BIMSBean.SysconfigBean item : eleBootList) {
            bims.put(item.getKey(), item.getText());
        }
        // These are put after the sysconfig loop, so they overwrite any sysconfig entries named
        // resultcode, screenId or zalritixId.
        bims.put("resultcode", response.getResultcode());
        bims.put("screenId", response.getScreenId());
        bims.put("zalritixId", response.getZalritixId());
        // saveToSP never reads resultcode, screenId or zalritixId, so getBIMS does not save these
        // three entries.
        return bims;
    }

}
