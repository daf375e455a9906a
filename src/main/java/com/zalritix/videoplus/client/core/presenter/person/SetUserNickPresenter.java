/*
 * Changes the user's nickname in two steps. setUserNick saves the new name on the server as the
 * NICKNAME field. On success, upDateUserInfo fetches the profile again and copies the nickname and
 * face image into the locally stored user through UserService before calling onModifySuccess.
 * upDateMc is a separate call that asks MsConnectManager to refresh user info.
 */
package com.zalritix.videoplus.client.core.presenter.person;

import android.util.Log;

import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.contract.person.SetUserNickContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.UserCenterModel;
import com.zalritix.videoplus.client.xmpp.MsConnectManager;

import java.util.Map;

/**
 * function :设置昵称的p层
 */
public class SetUserNickPresenter implements SetUserNickContract.Presenter {
    private static final String TAG = SetUserNickPresenter.class.getSimpleName();
    private SetUserNickContract.View mView;
    private UserCenterModel ucModel;

    public SetUserNickPresenter(SetUserNickContract.View view) {
        mView = view;
        ucModel = new UserCenterModel();
    }

    /**
     * 设置昵称
     */
    @Override
    public void setUserNick(String nickName) {
        ucModel.modifyUserInfo(nickName, "NICKNAME", new BaseModelCallBack<Map<String, String>>() {
            @Override
            public void onResponse(Map<String, String> response) {
                Log.d(TAG, "modifyUserInfo() success!");
                // The fetch is chained here so the local copy changes only after the server has
                // accepted the new name. A rejected change stops at onFailure.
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
                // 更新昵称和头像
                UserInfoBean mUser = UserService.getInstance().getUser();
                mUser.setNickName(userData.getNickName());
                mUser.setFaceImg(userData.getFaceImg());
                UserService.getInstance().insertOrReplace(mUser);
                mView.onModifySuccess();
            }

            @Override
            public void onFailure(String error) {
                // The error text is dropped here, because this view's onModifyFaiure takes no
                // argument.
                mView.onModifyFaiure();
            }
        });
    }

    @Override
    public void upDateMc() {
        MsConnectManager.getInstance().updateUserInfo(new BaseModelCallBack<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                // The Boolean value is not checked, so a false reply also calls onSuccess.
                mView.onSuccess();
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

}
