/*
 * Backs the add-friend screen. getRecMenu loads the recommended-friend list, and
 * updataLocalContact uploads the phone's contacts and then reloads that list. addFriend and
 * inviteFriend act on a single entry, and searchFriend looks a user up by phone number. Social
 * calls go through SocialModel and the search through UserCenterModel; both are created in the
 * constructor. Results go to the single view, and all failure callbacks except getRecMenu's split
 * no-network errors from others via InternetUtil.
 */
package com.zalritix.videoplus.client.core.presenter.person;

import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.bean.person.RecFriendBean;
import com.zalritix.videoplus.client.core.bean.person.RegisterUserBean;
import com.zalritix.videoplus.client.core.contract.person.AddFriendContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.SocialModel;
import com.zalritix.videoplus.client.core.model.UserCenterModel;
import com.zalritix.videoplus.client.utils.InternetUtil;

import java.util.List;

public class AddFriendPresenter implements AddFriendContract.Presenter {
    private AddFriendContract.View mView;
    private SocialModel socialModel;
    private UserCenterModel userCenterModel;

    public AddFriendPresenter(AddFriendContract.View view) {
        this.mView = view;
        this.socialModel = new SocialModel();
        this.userCenterModel = new UserCenterModel();
    }

    @Override
    public void getRecMenu() {
        // Failures here skip the no-network check and go straight to onFailure, including the ones
        // triggered after a contact upload.
        socialModel.getRecMenu(new BaseModelCallBack<List<RecFriendBean>>() {
            @Override
            public void onResponse(List<RecFriendBean> response) {
                mView.onSuccess(response);
            }

            @Override
            public void onFailure(String error) {
                mView.onFailure(error);
            }
        });
    }

    @Override
    public void updataLocalContact(List<RecFriendBean> contactList) {
        // The model takes the callback first and the contact list after it.
        socialModel.updataUserContacts(new BaseModelCallBack<List<RecFriendBean>>() {
            @Override
            public void onResponse(List<RecFriendBean> response) {
                // The upload's own response is ignored. Success only triggers a fresh getRecMenu,
                // whose list reaches the view through onSuccess, so one call here costs two round
                // trips.
                getRecMenu();
            }

            @Override
            public void onFailure(String error) {
                if (InternetUtil.isNoNetwork(error)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(error);
                }
            }
        }, contactList);
    }

    @Override
    public void addFriend(RecFriendBean friDatFa, final int addType) {
        socialModel.addFriend(new BaseModelCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                // Code 0 means the friend was added. addType is captured as final and echoed back
                // so the view knows which kind of add succeeded. Any other code surfaces the
                // server message as a failure.
                if (response.getCode() == 0) {
                    mView.addSuccess(response.getMessage(), addType);
                } else {
                    mView.onFailure(response.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                if (InternetUtil.isNoNetwork(error)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(error);
                }
            }
        }, friDatFa);
    }

    @Override
    public void inviteFriend(RecFriendBean conData) {
        // A raw BaseModelCallBack is used, so the response arrives as Object and is passed to the
        // view untyped.
        socialModel.inviteFriend(new BaseModelCallBack() {
            @Override
            public void onResponse(Object response) {
                mView.onInviteFriendSuccess(response);
            }

            @Override
            public void onFailure(String error) {
                if (InternetUtil.isNoNetwork(error)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(error);
                }
            }
        }, conData);
    }

    @Override
    public void searchFriend(String phoNumber) {
        // Only the phone number is sent, and the matched UserInfoBean goes straight to srhSuccess
        // without any code check.
        userCenterModel.searchFriend(new BaseModelCallBack<RegisterUserBean.UserInfoBean>() {
            @Override
            public void onResponse(RegisterUserBean.UserInfoBean response) {
                mView.srhSuccess(response);
            }

            @Override
            public void onFailure(String error) {
                if (InternetUtil.isNoNetwork(error)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(error);
                }
            }
        }, phoNumber);
    }
}
