/*
 * Adds or removes one friend from the friend detail screen through SocialModel. After a successful
 * add, it also asks the model for the friend list. Success is reported straight away, without
 * waiting for that list call.
 */
package com.zalritix.videoplus.client.core.presenter.person;

import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.bean.person.RecFriendBean;
import com.zalritix.videoplus.client.core.contract.person.FriendDetailContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.SocialModel;
import com.zalritix.videoplus.client.utils.InternetUtil;

public class FriendDetailPresenter implements FriendDetailContract.Presenter {
    private FriendDetailContract.View mView;
    private SocialModel socialModel;

    public FriendDetailPresenter(FriendDetailContract.View view) {
        this.mView = view;
        socialModel = new SocialModel();
    }

    @Override
    public void addFriend(RecFriendBean conUser) {
        socialModel.addFriend(new BaseModelCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                if (response.getCode() == 0) {
                    // The friend-list request runs with empty callbacks, so neither its result nor
                    // any error is used by this presenter.
                    socialModel.getFriendList(new BaseModelCallBack() {
                        @Override
                        public void onResponse(Object response) {

                        }

                        @Override
                        public void onFailure(String error) {

                        }
                    });
                    // onSuccess receives the whole BaseBean here, while deleteFriend passes only
                    // its message string to the same method.
                    mView.onSuccess(response);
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
        }, conUser);
    }

    @Override
    public void deleteFriend(String friUid) {
        socialModel.deleteFriend(new BaseModelCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                if (response.getCode() == 0) {
                    mView.onSuccess(response.getMessage());
                } else {
                    mView.onFailure(response.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                // Any transport error, a missing network included, is replaced by the fixed
                // "delete friend failed" text.
                mView.onFailure("删除好友失败");
            }
        }, friUid);
    }
}
