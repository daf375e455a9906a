/*
 * Pairs a View, bound to this Presenter, with a Presenter that sets friend authorization, deletes
 * a friend or loads friend info by Long userId.
 */
package com.zalritix.videoplus.client.core.contract.person;

import com.zalritix.videoplus.client.core.bean.person.HistoryBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

import java.util.List;
import java.util.Map;

public class FriendInfoContract {
    public interface View extends BaseView<Presenter> {

        /**
         * Results come grouped as a map from string keys to lists of HistoryBean.DataBean entries.
         */
        void onFriInfoSuccess(Map<String,List<HistoryBean.DataBean>> data);

        void onUpAuthSuccess(String msg);

        void onFailure(String msg);

        void onDeleteFriSuccess(String msg);

        void onNoNetWork();
    }

    public interface Presenter extends BasePresenter{
        /**
         * history is a boxed Boolean, so unlike a primitive it may also be null.
         */
        void setFriendAuth(String auth, Boolean history);

        void deleteFriend(String friendId);

        void getFriendInfo(Long userId);
    }
}
