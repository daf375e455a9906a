/*
 * Pairs a View, bound to this Presenter, with a Presenter covering relation creation by auth code,
 * a message number lookup by uuid, adding a friend, a description fetch and a device info report.
 * Each request has its own View callbacks.
 */
package com.zalritix.videoplus.client.core.contract.person;

import com.zalritix.videoplus.client.core.bean.person.RecFriendBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

public class PersonContract {
    public interface View extends BaseView<Presenter> {

        void onSuccess(String qrCode);

        void onFailure(String msg);

        void onUpdateSuccess();

        void addSuccess(String msg);

        void addFailure(String msg);
        void getDescSuccess(String versionDesc);

        void onCreateRelationSuccess();
        void onCreateRelationFailure(String errorMsg);
    }

    public interface Presenter extends BasePresenter {

        void createRelation(String authCode);

        void getMsgNumber(String uuid);

        /**
         * final on an interface parameter is not part of the signature, so implementations need
         * not repeat it.
         */
        void addFriend(final RecFriendBean registerUser);

        void getDesc();
        void reportDeviceInfo(String type);
    }
}
