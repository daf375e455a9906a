/*
 * Drives the chat screen with three async requests: resolving a room id from a channel id,
 * fetching the online count for a room, and uploading a file. The first two go through the
 * MsConnectManager singleton and the upload goes through FormUploaderUtils, each with a callback
 * that reports to the stored view. A caller would normally use the id from onSuccessRoomId as the
 * argument to getNum. Here the success code is compared as the string "0". Every error path
 * reaches onFailrue, or onNoNetWork when InternetUtil classifies the error string as a lost
 * connection.
 */
package com.zalritix.videoplus.client.core.presenter.chat;

import com.zalritix.videoplus.client.core.bean.chat.OnlineNumBean;
import com.zalritix.videoplus.client.core.bean.chat.RoomIdBean;
import com.zalritix.videoplus.client.core.contract.chat.ChatContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.utils.InternetUtil;
import com.zalritix.videoplus.client.utils.youpai.FormUploaderUtils;
import com.zalritix.videoplus.client.xmpp.MsConnectManager;

public class ChatPresenter implements ChatContract.Presenter {

    ChatContract.View mView;

    public ChatPresenter(ChatContract.View view) {
        mView = view;
    }

    @Override
    public void getRoomId(String channelId) {
        MsConnectManager.getInstance().getRoomId(channelId, new BaseModelCallBack<RoomIdBean>() {

            @Override
            public void onResponse(RoomIdBean response) {
                // The null test comes first so getCode is never called on a null response. A null
                // response and a code other than "0" both give the same fixed message, so the view
                // cannot tell them apart.
                if (response != null && response.getCode().equals("0")) {
                    mView.onSuccessRoomId(response.getRoomId());
                } else {
                    mView.onFailrue("RoomIdBean null");
                }
            }

            @Override
            public void onFailure(String e) {
                if (InternetUtil.isNoNetwork(e)){
                    mView.onNoNetWork();
                }else {
                    mView.onFailrue(e);
                }
            }
        });
    }

    @Override
    public void getNum(String roomId) {
        // The roomId is forwarded unchanged; this presenter does not check it, so an empty or null
        // id reaches the connection manager as given.
        MsConnectManager.getInstance().getOnlineNum(roomId,new BaseModelCallBack<OnlineNumBean>() {
            @Override
            public void onResponse(OnlineNumBean response) {
                // Same rule as the room-id lookup: only the code "0" yields the count, and
                // everything else reports a fixed "OnlineNumBean null" message.
                if (response != null && response.getCode().equals("0")) {
                    mView.onSuccessNum(response.getOnlineNum());
                } else {
                    mView.onFailrue("OnlineNumBean null");
                }
            }

            @Override
            public void onFailure(String e) {
                if (InternetUtil.isNoNetwork(e)){
                    mView.onNoNetWork();
                }else {
                    mView.onFailrue(e);
                }
            }
        });
    }

    @Override
    public void uploadFile(String filepath) {
        FormUploaderUtils.uploadFile(filepath, new BaseModelCallBack<String>() {
            @Override
            public void onResponse(String response) {
                mView.onSuccessUpload(response);
            }

            @Override
            public void onFailure(String e) {
                // The upload error handling is the same as the other two requests, so a network
                // loss always reaches onNoNetWork.
                if (InternetUtil.isNoNetwork(e)){
                    mView.onNoNetWork();
                }else {
                    mView.onFailrue(e);
                }
            }
        });
    }
}
