/*
 * Pairs the presenter and view interfaces for a chat: a file upload, a count lookup by user id and
 * a room id lookup by friend number. The view has callbacks for a media id, an int count, a room
 * id, an error and no network.
 */
package com.zalritix.videoplus.client.core.contract.chat;

import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

public class ChatContract {
    public interface Presenter extends BasePresenter{
        void uploadFile(String filePath);
        void getNum(String userId);

        void getRoomId(String friendNum);
    }

    public interface View extends BaseView<Presenter> {
        void onSuccessUpload(String mediaId);
        void onFailrue(String errorMsg);
        void onSuccessNum(int likeNum);
        void onNoNetWork();

        void onSuccessRoomId(String agency_roomid);
    }
}
