/*
 * Holds one lazily built Retrofit service per backend, all reached through the shared instance
 * from getInstance. Each getter creates its service with RetrofitClient on first use and returns
 * the cached object on every later call. The boot service takes its host from the address
 * constants, while every other getter reads its base URL from BimsUtils by a BIMS key, so those
 * services are bound to whatever value BimsUtils holds when the getter is first called.
 */
package com.zalritix.videoplus.client.core.retrofit;

import android.util.Log;

import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.utils.LogCat;
import com.zalritix.videoplus.client.utils.RetrofitClient;

/**
 * Describe： retrofit初始化设置
 * 调用设置。目前使用功能如下：
 * 1.调用不同接口
 */
public class ApiManager {
    //TPJS江苏BOOT获取地址
    public static final String BOOT_URL_JS = "https://boot-js.example:8084/";
    //TPBJ北京BOOT获取地址
    public static final String BOOT_URL_BJ = "http://boot-bj.example:8084/";
    //默认BOOT获取地址
    public static final String BOOT_URL = "http://boot.example:8084/";

    /**
     * The single shared instance; it is created on the first getInstance call and then reused.
     */
    private static ApiManager util;
    private IVodApi mApiVod;
    private IBIMSApi mApiBims;
    /**
     * Two clients of the same interface built against different hosts: mApiUserCenter uses the
     * BIMS_SEEN value and mBssUser uses BIMS_BSS_USER_URL.
     */
    private IUserCenterApi mApiUserCenter, mBssUser;
    private IDmsApi mApiDms;
    private IMCApi mApiMC;
    private ISocialApi mApiSocial;
    private ISearchApi mApiSearch;
    private ILiveApi mApiLive;
    private WatchListApi mApiWatchList;
    private IOrderApi mApiOrder;
    private IAlbumApi mApiAlbum;
    private IShareApi mApishare;
    private IPayApi mApiPay;
    private IVideoShareApi mApiVideoshare;
    private IVideoProductApi mApiVideoProduct;
    /**
     * 获得单例实例
     */
    public static ApiManager getInstance() {
        // The first call creates the instance and every later call returns that same object.
        if (util == null) {
            util = new ApiManager();
        }
        return util;
    }

    /**
     * 根据不同地市返回不同域名，优化启动流程直接请求
     */
    public IBIMSApi apiBIMS() {
        // This getter reads no BimsUtils value, so unlike the others its host does not depend on
        // any BIMS data being present.
        if (mApiBims == null) {
            if("TPBJ".equals("TPJS")){
                mApiBims = RetrofitClient.getInstance().create(BOOT_URL_JS,IBIMSApi.class);
            }else if("TPBJ".equals("TPBJ")){
                mApiBims = RetrofitClient.getInstance().create(BOOT_URL_BJ,IBIMSApi.class);
            }else {
                mApiBims = RetrofitClient.getInstance().create(BOOT_URL,IBIMSApi.class);
            }
        }
        return mApiBims;
    }

    public IVodApi apiVod() {

        // The host is read and logged on every call but used only when the client is first built;
        // a later change to the BIMS_EPGVIPER value does not reach the cached client.
        String epg_host = BimsUtils.getInstance().getValue("BIMS_EPGVIPER");
        LogCat.i("epg_host="+epg_host);
        if (mApiVod == null) {
            mApiVod = RetrofitClient.getInstance().create(epg_host,IVodApi.class);
        }
        return mApiVod;
    }

    public IUserCenterApi apiUserCenter() {
        // Same caching rule: the BIMS_SEEN value read on the first call fixes the host for the
        // rest of the process.
        String userCenter = BimsUtils.getInstance().getValue("BIMS_SEEN");
        LogCat.i("userCenter="+userCenter);
        if (mApiUserCenter == null) {
            mApiUserCenter = RetrofitClient.getInstance().create(userCenter,IUserCenterApi.class);
        }
        return mApiUserCenter;
    }

    public IUserCenterApi apiUserCenterJs() {
        // Built from the BIMS_BSS_USER_URL value and cached in mBssUser, so this and apiUserCenter
        // return two separate IUserCenterApi clients.
        String userCenter = BimsUtils.getInstance().getValue("BIMS_BSS_USER_URL");
        LogCat.i("userCenter="+userCenter);
        if (mBssUser == null) {
            mBssUser = RetrofitClient.getInstance().create(userCenter,IUserCenterApi.class);
        }
        return mBssUser;
    }

    public IMCApi apiMC() {
        // Host comes from the BIMS_MULTISCREEN value; only the first call's value is used.
        String multiScreen = BimsUtils.getInstance().getValue("BIMS_MULTISCREEN");
        LogCat.i("multiScreen="+multiScreen);
        if (mApiMC == null) {
            mApiMC = RetrofitClient.getInstance().create(multiScreen,IMCApi.class);
        }
        return mApiMC;
    }

    public ISocialApi apiSocial() {
        // Host comes from the BIMS_SOCIAL_ADDR value; only the first call's value is used.
        String socialAdd = BimsUtils.getInstance().getValue("BIMS_SOCIAL_ADDR");
        LogCat.i("socialAdd="+socialAdd);
        if (mApiSocial == null) {
            mApiSocial = RetrofitClient.getInstance().create(socialAdd,ISocialApi.class);
        }
        return mApiSocial;
    }

    public ISearchApi apiSearch() {
        String searchHost = BimsUtils.getInstance().getValue("BIMS_SEARCH");
        // From here on, most getters log through android.util.Log with a fixed tag instead of
        // LogCat.
        Log.i("ApiManager","searchHost="+searchHost);
        if (mApiSearch == null) {
            mApiSearch = RetrofitClient.getInstance().create(searchHost,ISearchApi.class);
        }
        return mApiSearch;
    }

    public ILiveApi apiLive(){
        String url = BimsUtils.getInstance().getValue("BIMS_LIVE_EPG");
        Log.i("live host",url);
        if (mApiLive == null) {
            mApiLive = RetrofitClient.getInstance().create(url,ILiveApi.class);
        }
        return mApiLive;
    }

    public WatchListApi apiWatchList() {
        // Host comes from the BIMS_MYLOOK_NEW value; the watch-list presenters' model requests
        // depend on the client built here.
        String url = BimsUtils.getInstance().getValue("BIMS_MYLOOK_NEW");
        Log.i("watchlistfriend",url);
        if (mApiWatchList == null) {
            mApiWatchList = RetrofitClient.getInstance().create(url,WatchListApi.class);
        }
        return mApiWatchList;
    }

    public IOrderApi apiOrder() {
        // Host comes from the BIMS_FACADE value and is fixed at first use.
        String url = BimsUtils.getInstance().getValue("BIMS_FACADE");
        Log.i("order host",url);
        if (mApiOrder == null) {
            mApiOrder = RetrofitClient.getInstance().create(url,IOrderApi.class);
        }
        return mApiOrder;
    }

    public IAlbumApi apiAlbum() {
        // Host comes from the BIMS_CLOUD_ALBUMS value; the client built here serves the calls
        // declared in IAlbumApi.
        String url = BimsUtils.getInstance().getValue("BIMS_CLOUD_ALBUMS");
        Log.i("album host",url);
        if (mApiAlbum == null) {
            mApiAlbum = RetrofitClient.getInstance().create(url,IAlbumApi.class);
        }
        return mApiAlbum;
    }

    public IShareApi apishare() {
        String url = BimsUtils.getInstance().getValue("BIMS_VIDEO_SHARE_SERVICE");
        Log.i("share host",url);
        if (mApishare == null) {
            mApishare = RetrofitClient.getInstance().create(url,IShareApi.class);
        }
        return mApishare;
    }

    public IPayApi apiPay() {
        // Host comes from the BIMS_ZALRITIX_PAY value and is fixed at first use.
        String url = BimsUtils.getInstance().getValue("BIMS_ZALRITIX_PAY");
        Log.i("pay host",url);
        if (mApiPay == null) {
            mApiPay = RetrofitClient.getInstance().create(url,IPayApi.class);
        }
        return mApiPay;
    }

    public IDmsApi apiDms() {
        // Host comes from the BIMS_MOBILE_DMS value; the client built here serves the home-page
        // calls declared in IDmsApi.
        String dms_host = BimsUtils.getInstance().getValue("BIMS_MOBILE_DMS");
        LogCat.i("dms_host="+dms_host);
        if (mApiDms == null) {
            mApiDms = RetrofitClient.getInstance().create(dms_host,IDmsApi.class);
        }
        return mApiDms;
    }

    public IVideoShareApi apiVideoShare() {
        // Uses its own BIMS key and field, separate from apishare, even though both log under the
        // same "share host" tag.
        String url = BimsUtils.getInstance().getValue("BIMS_HOT_VIDEO_SHARE_SERVICE");
        Log.i("share host",url);
        if (mApiVideoshare == null) {
            mApiVideoshare = RetrofitClient.getInstance().create(url,IVideoShareApi.class);
        }
        return mApiVideoshare;
    }

    public IVideoProductApi apiVideoProduct() {
        // Host comes from the BIMS_HOT_VIDEO_PRODUCT value; this getter does not log it.
        String hot_host = BimsUtils.getInstance().getValue("BIMS_HOT_VIDEO_PRODUCT");
        if (mApiVideoProduct == null) {
            mApiVideoProduct = RetrofitClient.getInstance().create(hot_host,IVideoProductApi.class);
        }
        return mApiVideoProduct;
    }
}
