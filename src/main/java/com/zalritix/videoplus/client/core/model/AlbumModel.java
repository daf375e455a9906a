/*
 * Wraps the album features: remote album and cloud-resource requests over the album API, scans of
 * local images and videos, and image compression. Each method builds its request or job, runs it
 * on the RxJava io scheduler, switches to the Android main thread and reports through the
 * BaseModelCallBack it is given, with onResponse for data and onFailure for the error's text.
 * Remote requests carry a caller of APP and uid values from UserService or the device list; the
 * cloud calls also send a domain read from BimsUtils under BIMS_DOMAIN.
 */
package com.zalritix.videoplus.client.core.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalritix.videoplus.client.BaseSubscriber;
import com.zalritix.videoplus.client.core.bean.album.AlbumBaseBean;
import com.zalritix.videoplus.client.core.bean.album.AlbumResultBean;
import com.zalritix.videoplus.client.core.bean.album.AlbumVideoBean;
import com.zalritix.videoplus.client.core.bean.album.AlbumYunBean;
import com.zalritix.videoplus.client.core.bean.familytv.FamilyDevice;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.dbservice.DevicesService;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.retrofit.ApiManager;
import com.zalritix.videoplus.client.core.retrofit.IAlbumApi;
import com.zalritix.videoplus.client.utils.AlbumUtils;
import com.zalritix.videoplus.client.utils.BimsUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class AlbumModel {
    private static final String TAG = AlbumModel.class.getSimpleName();
    /**
     * Each local-list call sets this to the context it was given; the background jobs use the
     * method's own context parameter.
     */
    private Context mContext;

    /**
     * 获取相簿列表
     */
    public void getAlbumList(final BaseModelCallBack baseModelCallBack) {
        Map<String, String> map = new HashMap<String, String>();
        String uid = "";
        // The uid sent here holds the owner uids of all stored family devices, joined with commas
        // and skipping empty ones; owners "11", "" and "12" give "11,12", and with no devices it
        // stays empty.
        List<FamilyDevice> dbList = DevicesService.getInstance().getDeviceList();
        if (dbList != null) {
            StringBuilder buffer = new StringBuilder();
            int num = dbList.size();
            if (num > 0) {
                String duid;
                for (int i = 0; i < num; i++) {
                    duid = dbList.get(i).getOwnerUid();
                    if (!TextUtils.isEmpty(duid)) {
                        // A comma is added only when the buffer already has content, so an empty
                        // first owner leaves no leading comma.
                        if (buffer.length() > 0)
                            buffer.append(",");
                        buffer.append(duid);
                    }
                }
                uid = buffer.toString();
            }
        }
        Log.i(TAG, "uid list :" + uid);
        map.put("uid", uid);
        map.put("caller", "APP");
        Observable<AlbumResultBean> obervable = ApiManager.getInstance().apiAlbum().getAlbumList(map);

        obervable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<AlbumResultBean>(IAlbumApi.CAS.getAlbumList) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failures reach the callback as the exception's toString text, after
                        // BaseSubscriber's own handling.
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(final AlbumResultBean result) {
                        super.onNext(result);
                        // Only the album list inside the result is handed on, not the whole
                        // result.
                        baseModelCallBack.onResponse(result.getAlbumList());
                    }
                });
    }

    /**
     * 获取本地相簿列表（所有图片）
     */
    public void getAlbumLocalList(Context context, final BaseModelCallBack baseModelCallBack) {
        mContext = context;
        Observable observable = Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                // This runs on the io thread, so the image scan stays off the main thread, and the
                // list reaches the callback on the main thread; this method never calls onFailure.
                subscriber.onNext(new AlbumUtils().loadImages(context));
                subscriber.onCompleted();
            }
        });

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> albumLocalBean) {
                        baseModelCallBack.onResponse(albumLocalBean);
                    }
                });
    }

    /**
     * 获取本地视频列表（所有视频）
     */
    public void getAlbumLocalVideoList(Context context, final BaseModelCallBack baseModelCallBack) {
        mContext = context;
        Observable observable = Observable.create(new Observable.OnSubscribe<List<AlbumVideoBean>>() {
            @Override
            public void call(Subscriber<? super List<AlbumVideoBean>> subscriber) {
                // Follows the same pattern as the image scan, but returns video entries instead of
                // image paths.
                subscriber.onNext(new AlbumUtils().getVideoList(context));
                subscriber.onCompleted();
            }
        });

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<AlbumVideoBean>>() {
                    @Override
                    public void call(List<AlbumVideoBean> albumLocalBeanList) {
                        baseModelCallBack.onResponse(albumLocalBeanList);
                    }
                });
    }


    /**
     * 获取云相簿列表
     */
    public void getAlbumYunList(String albumCode, int pageNo, int pageSize, final BaseModelCallBack baseModelCallBack) {
        Map<String, String> map = new HashMap<String, String>();
        // getUid returns 0 when no user is stored, and that 0 is then sent as the uid.
        long uid = UserService.getInstance().getUid();
        String domain = BimsUtils.getInstance().getValue("BIMS_DOMAIN");

        map.put("uid", "" + uid);
        map.put("caller", "APP");
        map.put("albumCode", albumCode);
        // source and resourceType are sent as empty strings.
        map.put("source", "");
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "" + pageSize);
        map.put("domain", domain);
        map.put("resourceType", "");

        Observable<AlbumYunBean> obervable = ApiManager.getInstance().apiAlbum().getAlbumYunList(map);

        obervable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<AlbumYunBean>(IAlbumApi.CAS.getAlbumYunList) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(AlbumYunBean result) {
                        super.onNext(result);
                        Log.i(TAG, "albumyunlist:" + result);
                        // Before the result is handed on, each resource's thumbnail URL is brought
                        // to end in the "!/both/123x80" suffix.
                        if (result != null) {
                            if (result.getResourceList() != null) {
                                for (AlbumYunBean.ResourceListBean item : result.getResourceList()) {
                                    String tmp = item.getThumbnailUrl();
									if (!TextUtils.isEmpty(tmp)) {
										// A URL that already ends in that suffix or in "!thum" is
										// kept; any other URL gets the suffix appended, so "a.jpg"
										// becomes "a.jpg!/both/123x80".
										if (!tmp.endsWith("!/both/123x80") && !tmp.endsWith("!thum")) {
											tmp += "!/both/123x80";
											item.setThumbnailUrl(tmp);
										}
									} else {
										// When the thumbnail is missing, only PHOTO resources get
										// one, built from the resource URL plus the suffix; other
										// types keep their empty thumbnail.
										if (TextUtils.equals(item.getResourceType(), "PHOTO")) {
											item.setThumbnailUrl(item.getResourceUrl() + "!/both/123x80");
										}
									}
                                }
                            }
                        }
                        // A null result is still passed to onResponse.
                        baseModelCallBack.onResponse(result);
                    }
                });
    }

    /**
     * 上传图片(单张)
     */
    public void addAlbumYunItem(String albumCode, String resourceType, String resourceUrl, String thumbnailUrl, String md5, int size, final BaseModelCallBack baseModelCallBack) {
        Map<String, String> map = new HashMap<String, String>();
        // The whole stored user is read because the request also needs its face image and
        // nickname, not only the uid.
        UserInfoBean user = UserService.getInstance().getUser();
        String domain = BimsUtils.getInstance().getValue("BIMS_DOMAIN");

        map.put("uid", "" + user.getUid());
        map.put("caller", "APP");
        map.put("source", "APP");
        map.put("domain", domain);
        map.put("resourceType", resourceType);
        // The album code is sent under shareUid, and the current uid is sent both as uid and as
        // uploadUid.
        map.put("shareUid", albumCode);
        map.put("uploadUid", "" + user.getUid());
		// A null or empty face image is sent as an empty string.
		if (TextUtils.isEmpty(user.getFaceImg())) {
			map.put("faceImg", "");
		} else {
			map.put("faceImg", user.getFaceImg());
		}
        map.put("uploadNickName", user.getNickName());
        map.put("thumbnailUrl", thumbnailUrl);
        map.put("resourceUrl", resourceUrl);
        map.put("md5", md5);
        // The size is sent as a decimal string, so 2048 becomes "2048".
        map.put("resourceLength", "" + size);

        Observable<AlbumBaseBean> obervable = ApiManager.getInstance().apiAlbum().addAlbumYunItem(map);

        obervable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<AlbumBaseBean>(IAlbumApi.CAS.addAlbumYunItem) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(AlbumBaseBean result) {
                        super.onNext(result);
                        Log.i(TAG, "albumadd:" + result);
                        baseModelCallBack.onResponse(result);
                    }
                });
    }

    /**
     * 删除云相簿项
     */
    public void deleteAlbumYunItem(String resourceCode, final BaseModelCallBack baseModelCallBack) {
        Map<String, String> map = new HashMap<String, String>();
        long uid = UserService.getInstance().getUid();
        String domain = BimsUtils.getInstance().getValue("BIMS_DOMAIN");

        map.put("uid", "" + uid);
        map.put("caller", "APP");
        map.put("domain", domain);
        map.put("resourceCode", resourceCode);

        // The resource is identified only by resourceCode, sent together with the current uid and
        // domain.
        Observable<AlbumBaseBean> obervable = ApiManager.getInstance().apiAlbum().deleteAlbumYunItem(map);

        obervable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<AlbumBaseBean>(IAlbumApi.CAS.deleteAlbumYunItem) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(AlbumBaseBean result) {
                        super.onNext(result);
                        Log.i(TAG, "albumdelete:" + result);
                        baseModelCallBack.onResponse(result);
                    }
                });
    }

    /**
     * 压缩图片
     */
    public void compressPic(Context mContext, String path, final BaseModelCallBack callBack) {
        // Errors are printed, handed to callBack.onFailure and then replaced by an empty stream.
        Luban.get(mContext)
                .load(new File(path))                     //传人要压缩的图片路径
                .putGear(Luban.THIRD_GEAR)      //设定压缩档次
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    // This runs on the main thread because it comes after observeOn, so onFailure
                    // is called there.
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        callBack.onFailure(throwable.toString());
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<? extends File>>() {
            @Override
            public Observable<? extends File> call(Throwable throwable) {
                // Because the error becomes an empty stream, the single-action subscribe below
                // never receives an error and needs no error handler; the caller gets onFailure
                // and no onResponse.
                return Observable.empty();
            }
        }).subscribe(new Action1<File>() {
            @Override
            public void call(File file) {
                Log.i(TAG,"compress success:"+file.getAbsolutePath());
                // On success the callback gets the compressed file's absolute path as a String,
                // not the File.
                callBack.onResponse(file.getAbsolutePath());
            }
        });
    }
}
