package com.zalritix.videoplus.client.core.contract.person;

import com.zalritix.videoplus.client.core.presenter.BasePresenter;

/**
 * The View is a plain interface, not tied to a presenter type through BaseView. Presenter fetches
 * an invite state or sends an invite to a phone string.
 */
public class ShareInviteAwardContract {
    public interface View {

        void onSendSuccess();

        void onStateSuccess();

        void onFailure(String msg);

        void onNoNetWork();
    }

    public interface Presenter extends BasePresenter {

        void getShareInviteState();

        void sendShareInvite(String phone);
    }
}
