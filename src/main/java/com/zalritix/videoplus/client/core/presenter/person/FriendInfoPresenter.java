/*
 * Serves the friend profile screen. getFriendInfo fetches a friend's viewing history and
 * collection and trims each to a short preview. deleteFriend removes the friend, and setFriendAuth
 * changes the permission flag given to them. Profile data comes from UserCenterModel and the
 * social actions from SocialModel. No failure path here checks for a missing network; errors go
 * straight to onFailure.
 */
package com.zalritix.videoplus.client.core.presenter.person;

import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.bean.person.FriendBehaviorResult;
import com.zalritix.videoplus.client.core.bean.person.HistoryBean;
import com.zalritix.videoplus.client.core.contract.person.FriendInfoContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.SocialModel;
import com.zalritix.videoplus.client.core.model.UserCenterModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendInfoPresenter implements FriendInfoContract.Presenter {
    private FriendInfoContract.View mView;
    private SocialModel mSModel;
    private UserCenterModel mUModel;

    public FriendInfoPresenter(FriendInfoContract.View view) {
        this.mView = view;
        mSModel = new SocialModel();
        mUModel = new UserCenterModel();
    }

    @Override
    public void getFriendInfo(Long friUid) {
        mUModel.getFriendInfo(new BaseModelCallBack<FriendBehaviorResult<HistoryBean>>() {
            @Override
            public void onResponse(FriendBehaviorResult<HistoryBean> response) {
                // The view receives a map under the keys "history" and "collection", each holding
                // at most the first three entries in server order.
                Map<String, List<HistoryBean.DataBean>> map = new HashMap<>();
                List<HistoryBean.DataBean> friHistory = new ArrayList<>();
                List<HistoryBean.DataBean> friCollection = new ArrayList<>();
                // Lists with more than three items are cut to indices 0 to 2, and three or fewer
                // are copied whole. Example: five history entries yield the first three; two
                // entries yield both.
                if (response.getHistory().getData().size() > 3) {
                    for (int i = 0; i < 3; i++) {
                        friHistory.add(response.getHistory().getData().get(i));
                    }
                } else {
                    friHistory.addAll(response.getHistory().getData());
                }
                // Collections are trimmed by the same rule, to at most three entries.
                if (!response.getCollection().getData().isEmpty() && response.getCollection().getData().size() > 3) {
                    for (int i = 0; i < 3; i++) {
                        friCollection.add(response.getCollection().getData().get(i));
                    }
                } else {
                    friCollection.addAll(response.getCollection().getData());
                }
                map.put("history", friHistory);
                map.put("collection", friCollection);
                mView.onFriInfoSuccess(map);
            }

            @Override
            public void onFailure(String error) {
                mView.onFailure(error);
            }
        }, friUid);
    }

    @Override
    public void deleteFriend(String friUid) {
        mSModel.deleteFriend(new BaseModelCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                if (response.getCode() == 0) {
                    mView.onDeleteFriSuccess(response.getMessage());
                } else {
                    mView.onFailure(response.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                // The failure text is fixed, whatever the transport error was.
                mView.onFailure("删除好友失败");
            }
        }, friUid);
    }

    @Override
    public void setFriendAuth(String friUId, Boolean userAuthFlag) {
        // The model takes the callback first, then the friend uid and the flag.
        mSModel.setAuthorType(new BaseModelCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                if (response.getCode() == 0) {
                    // Code 0 means the flag was stored, and the server message is shown as
                    // confirmation; any other code shows that message as a failure.
                    mView.onUpAuthSuccess(response.getMessage());
                } else {
                    mView.onFailure(response.getMessage().toString());
                }
            }

            @Override
            public void onFailure(String error) {
                mView.onFailure(error);
            }
        }, friUId, userAuthFlag);
    }
}
