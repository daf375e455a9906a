/*
 * Pairs the presenter and view interfaces for a chat invite. The presenter uploads a file, loads
 * the friend list and sends a message to a user id. The view receives a media id, the list of
 * FriendBean entries, an invite confirmation, an error message or a no-network signal.
 */
package com.zalritix.videoplus.client.core.contract.chat;

import com.zalritix.videoplus.client.core.bean.person.FriendBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

import java.util.List;

public class ChatInviteContract {
    public interface Presenter extends BasePresenter{
        void uploadFile(String filePath);
        void getFriendList();
        void sendMessage(String userId);
    }

    public interface View extends BaseView<Presenter> {
        void onSuccessUpload(String mediaId);
        void onFailure(String errorMsg);
        void onSuccessInvite();
        void onSuccessFridList(List<FriendBean> friendBeans);
        void onNoNetWork();
    }
}
