/*
 * Declares a View and a Presenter interface for adding friends. View is bound through BaseView to
 * this contract's Presenter, and Presenter extends BasePresenter. Presenter takes requests built
 * from friend beans, a search code or a list. View receives results, failures and a no-network
 * signal.
 */
package com.zalritix.videoplus.client.core.contract.person;

import com.zalritix.videoplus.client.core.bean.person.RecFriendBean;
import com.zalritix.videoplus.client.core.bean.person.RegisterUserBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

import java.util.List;

public class AddFriendContract {
    public interface View extends BaseView<Presenter> {
        void onSuccess(List<RecFriendBean> list);

        void onFailure(String msg);

        void onNoNetWork();

        /**
         * The int position matches the one passed to Presenter.addFriend, so an implementation can
         * hand it back to find the affected list entry.
         */
        void addSuccess(String msg, int position);

        void srhSuccess(RegisterUserBean.UserInfoBean user);

        void onInviteFriendSuccess(Object obj);
    }

    public interface Presenter extends BasePresenter {
        void getRecMenu();

        void addFriend(RecFriendBean users, int position);

        void searchFriend(String srhUserCode);

        void inviteFriend(RecFriendBean user);

        void updataLocalContact(List<RecFriendBean> list);
    }
}
