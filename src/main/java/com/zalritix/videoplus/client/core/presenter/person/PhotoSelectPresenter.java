/*
 * Changes the user's face image in a chain of steps. upDateToYP uploads the chosen image with
 * FormUploaderUtils on an RxJava io thread and, back on the main thread, passes the returned
 * address to setFaceImg. setFaceImg saves the address on the server as the FACEIMG field. On
 * success, upDateUserInfo fetches the profile again and writes the face image and nickname into
 * the local user through UserService. Upload and save errors go to onFailure, while the final
 * fetch's error goes to onModifyFaiure.
 */
package com.zalritix.videoplus.client.core.presenter.person;

import android.util.Log;

import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.contract.person.PhotoSelectContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.UserCenterModel;
import com.zalritix.videoplus.client.utils.youpai.FormUploaderUtils;
import com.zalritix.videoplus.client.xmpp.MsConnectManager;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhotoSelectPresenter implements PhotoSelectContract.Presenter {
    private static final String TAG = PhotoSelectPresenter.class.getSimpleName();
    private PhotoSelectContract.View mView;
    private UserCenterModel ucModel;

    public PhotoSelectPresenter(PhotoSelectContract.View view) {
        mView = view;
        ucModel = new UserCenterModel();
    }

    /**
     * 上传头像到悠拍服务器请求它返回地址
     */
    @Override
    public void upDateToYP(final String imgUrl) {
        // updateFile returns its result directly on the calling thread. That is why the source
        // runs on Schedulers.io and is observed on the main thread, where the view can be touched.
        // The source emits one value and does not signal completion itself.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                //api 返回路径
                String resultFilePath = FormUploaderUtils.updateFile(imgUrl);
                subscriber.onNext(resultFilePath);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onFailure(e.toString());
                    }

                    // This imgUrl shadows the method parameter: here it is the address returned by
                    // the upload, not the local path that was passed in.
                    @Override
                    public void onNext(String imgUrl) {
                        // 更新头像
                        setFaceImg(imgUrl);

                    }
                });
    }

    @Override
    public void setFaceImg(String imgUrl) {
        ucModel.modifyUserInfo(imgUrl, "FACEIMG", new BaseModelCallBack<Map<String, String>>() {

            @Override
            public void onResponse(Map<String, String> response) {
                Log.d(TAG, "modifyUserInfo() success!");
                // The server has accepted the change, but the local user copy is updated only
                // after a fresh getUserInfo call succeeds.
                upDateUserInfo();
            }

            @Override
            public void onFailure(String error) {
                Log.d(TAG, "modifyUserInfo() failure for:" + error);
                mView.onFailure(error);
            }
        });
    }

    @Override
    public void upDateUserInfo() {
        // This needs a stored user in UserService. Its uid becomes a String by concatenation, so
        // 42 becomes "42", and that string fills both getUserInfo parameters.
        String lastID = UserService.getInstance().getUser().getUid() + "";

        ucModel.getUserInfo(lastID, lastID, new BaseModelCallBack<UserInfoBean>() {
            @Override
            public void onResponse(UserInfoBean userData) {
                // 更新头像
                UserInfoBean mUser = UserService.getInstance().getUser();
                mUser.setFaceImg(userData.getFaceImg());
                mUser.setNickName(userData.getNickName());
                UserService.getInstance().insertOrReplace(mUser);
                mView.onModifySuccess();
            }

            @Override
            public void onFailure(String error) {
                mView.onModifyFaiure(error);
            }
        });
    }

    @Override
    public void upDateMc() {
        MsConnectManager.getInstance().updateUserInfo(new BaseModelCallBack<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                mView.onSuccess();
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

}
