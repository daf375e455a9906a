/*
 * Pairs a View, bound to this Presenter, with a Presenter that adds a friend from a bean or
 * deletes one by id string. Both requests share the View's callbacks.
 */
package com.zalritix.videoplus.client.core.contract.person;

import com.zalritix.videoplus.client.core.bean.person.RecFriendBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

public class FriendDetailContract {
    public interface View extends BaseView<Presenter> {
        /**
         * The Object parameter lets this single callback accept results of differing types.
         */
        void onSuccess(Object obj);

        void onFailure(String msg);

        void onNoNetWork();
    }

    public interface Presenter extends BasePresenter {
        void addFriend(RecFriendBean user);

        void deleteFriend(String friendId);
    }
}
