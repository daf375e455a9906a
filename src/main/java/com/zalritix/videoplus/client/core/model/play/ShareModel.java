/*
 * Builds and sends share and invite-reward requests. Each method fills a parameter map from its
 * arguments or the user stored in UserService. It runs the request on the io scheduler and
 * delivers the single result or error text to a BaseModelCallBack on the main thread.
 * buidShareInfo and getShareData use BaseSubscriber with the getShare key, while the two reward
 * methods use plain Subscribers. getShareData and the reward methods read the stored user without
 * a null check, so a user must be stored before they are called.
 */
package com.zalritix.videoplus.client.core.model.play;

import android.text.TextUtils;

import com.zalritix.videoplus.client.BaseSubscriber;
import com.zalritix.videoplus.client.core.bean.home.ShareHotBean;
import com.zalritix.videoplus.client.core.bean.home.ShareInviteBean;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.play.ShareBean;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.retrofit.ApiManager;
import com.zalritix.videoplus.client.core.retrofit.IShareApi;
import com.zalritix.videoplus.client.utils.BimsUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShareModel {

    /**
     * mSecond decides the request shape. A non-null value sends the video position fields, while
     * null sends a shape that depends on shareType.
     */
    public void buidShareInfo(String mSecond, String shareType, String id, String programName,
                              String posterUrl, String userName, String userImgUrl,
                              final BaseModelCallBack<ShareBean> baseModelCallBack) {
        Map<String, String> params = new HashMap<>();
        if (mSecond != null) {
            params.put("videoSecond", mSecond);
            params.put("videoType", shareType);
            params.put("videoId", id);
            params.put("videoTitle", programName);
            // The posterUrl argument is what goes into videoTime here.
            params.put("videoTime", posterUrl);
            params.put("userName", userName);
            // A null or empty avatar is sent as an empty string, so the key is always present.
            if (TextUtils.isEmpty(userImgUrl)) {
                params.put("userHeadImageUrl", "");
            } else {
                params.put("userHeadImageUrl", userImgUrl);
            }
        } else {
            params.put("videoType", shareType);
            params.put("videoTitle", programName);

            // For "rec", the poster goes in videoImg and the id is sent as is. Any other type
            // appends a fixed suffix, so id "abc" becomes "abc!/quality/80/sq/580".
            if ("rec".equals(shareType)) {
                params.put("videoImg", posterUrl);
                params.put("videoId", id);
            } else {
                params.put("videoId", id + "!/quality/80/sq/580");
            }
            params.put("userName", userName);
            if (TextUtils.isEmpty(userImgUrl)) {
                params.put("userHeadImageUrl", "");
            } else {
                params.put("userHeadImageUrl", userImgUrl);
            }
        }
        Observable<ShareBean> observable = ApiManager.getInstance()
                .apishare().getShare(params);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ShareBean>(IShareApi.US.getShare) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(ShareBean obj) {
                        super.onNext(obj);
                        baseModelCallBack.onResponse(obj);
                    }
                });

    }

    /**
     * 获取分享数据
     */
    public void getShareData(final String id, final BaseModelCallBack baseModelCallBack) {
        // The STBext value from BimsUtils is URL-encoded as UTF-8 before it is sent as ability.
        String ability = BimsUtils.getInstance().getValue("STBext");

        UserInfoBean user = UserService.getInstance().getUser();

        Map<String, String> params = new HashMap<>();
        try {
            params.put("ability", URLEncoder.encode(ability, "UTF-8"));
            params.put("uid", Long.toString(user.getUid()));
            // Nickname and avatar are added only when non-empty, so the server may receive neither
            // key.
            if (!TextUtils.isEmpty(user.getNickName())) {
                params.put("userName", user.getNickName());
            }
            if (!TextUtils.isEmpty(user.getFaceImg())) {
                params.put("userImg", user.getFaceImg());
            }
            params.put("contentId", id);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Observable<ShareHotBean> mObervable = ApiManager.getInstance()
                .apiVideoShare().getShareData(params);
        mObervable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<ShareHotBean>() {
                    @Override
                    public void call(ShareHotBean data) {

                    }
                })
                .subscribe(new BaseSubscriber<ShareHotBean>(IShareApi.US.getShare) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(ShareHotBean obj) {
                        super.onNext(obj);
                        baseModelCallBack.onResponse(obj);
                    }
                });
    }

    /**
     * 邀请好友奖励状态查询
     */
    public void getShareAwardState(final BaseModelCallBack baseModelCallBack) {
        Map<String, String> params = new HashMap<>();
        // Only the stored user's phone number identifies this query, and extend is always sent
        // empty.
        params.put("phoneNo", UserService.getInstance().getUser().getPhoneNo());
        params.put("extend", "");
        Observable<ShareInviteBean> mObervable = ApiManager.getInstance()
                .apiVideoShare().getInviteAwardState(params);
        mObervable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShareInviteBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(ShareInviteBean obj) {
                        baseModelCallBack.onResponse(obj);
                    }
                });
    }


    /**
     * 领取这次奖励
     */
    public void sendShareAward(String No, final BaseModelCallBack baseModelCallBack) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNo", UserService.getInstance().getUser().getPhoneNo());
        params.put("extend", "");
        // The No argument is sent as employeeId, alongside the user's phone number and uid.
        params.put("employeeId", No);
        // Concatenating with an empty string turns the long uid into its decimal text, so 10023
        // becomes "10023".
        params.put("uid", "" + UserService.getInstance().getUid());
        Observable<ShareInviteBean> mObervable = ApiManager.getInstance()
                .apiVideoShare().sendInviteAward(params);
        mObervable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShareInviteBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(ShareInviteBean obj) {
                        baseModelCallBack.onResponse(obj);
                    }
                });
    }

}
