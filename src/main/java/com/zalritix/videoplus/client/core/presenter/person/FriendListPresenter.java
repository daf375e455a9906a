/*
 * Connects the friend-list screen to two models: SocialModel supplies the friend list and
 * UserCenterModel reports friend watching. Each request is asynchronous. Its callback sends the
 * outcome to exactly one view method, and failure strings are sorted into no-data, no-network or
 * general failure.
 */
package com.zalritix.videoplus.client.core.presenter.person;

import com.zalritix.videoplus.client.core.bean.person.FriendBean;
import com.zalritix.videoplus.client.core.contract.person.FriendListContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.SocialModel;
import com.zalritix.videoplus.client.core.model.UserCenterModel;
import com.zalritix.videoplus.client.utils.InternetUtil;

import java.util.List;

public class FriendListPresenter implements FriendListContract.Presenter {

    private SocialModel mFriListModel = new SocialModel();
    private UserCenterModel mFriWatchModel = new UserCenterModel();
    FriendListContract.View mView;

    public FriendListPresenter(FriendListContract.View view) {
        mView = view;
    }

    @Override
    public void getFriendList() {
        mFriListModel.getFriendList(new BaseModelCallBack<List<FriendBean>>() {
            @Override
            public void onResponse(List<FriendBean> response) {
                mView.onSuccessList(response);
            }

            @Override
            public void onFailure(String e) {
                // This test runs before the network check, so the exact string "NoData" always
                // reaches noData. Anything InternetUtil.isNoNetwork matches goes to onNoNetWork,
                // and everything else goes to onFailure.
                if ("NoData".equals(e)) {
                    mView.noData();
                } else if (InternetUtil.isNoNetwork(e)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(e);
                }
            }
        });
    }

    @Override
    public void getFriWatching() {
        // The raw callback type means the response object is ignored. Only the arrival of a reply
        // triggers onSuccessFriWatch.
        mFriWatchModel.getFriWatching(new BaseModelCallBack() {
            @Override
            public void onResponse(Object response) {
                mView.onSuccessFriWatch();
            }

            @Override
            public void onFailure(String e) {
                // There is no "NoData" branch here, so that string falls through to onFailure
                // unless the network check matches it.
                if (InternetUtil.isNoNetwork(e)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(e);
                }
            }
        });
    }
}
