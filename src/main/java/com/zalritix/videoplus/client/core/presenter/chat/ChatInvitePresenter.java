/*
 * Drives the chat-invite screen by starting three independent async requests: loading the friend
 * list through FriendListModel, sending a message through the MsConnectManager singleton, and
 * uploading a file through FormUploaderUtils. Each request takes an anonymous callback that sends
 * its result to the stored view. Every failure is sorted by InternetUtil.isNoNetwork on the error
 * string, so the view gets either onNoNetWork or onFailure with that string. The only state is the
 * view reference and one model instance, and no call depends on another having run first.
 */
package com.zalritix.videoplus.client.core.presenter.chat;

import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.bean.person.FriendBean;
import com.zalritix.videoplus.client.core.contract.chat.ChatInviteContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.person.FriendListModel;
import com.zalritix.videoplus.client.utils.InternetUtil;
import com.zalritix.videoplus.client.utils.youpai.FormUploaderUtils;
import com.zalritix.videoplus.client.xmpp.MsConnectManager;

import java.util.List;

public class ChatInvitePresenter implements ChatInviteContract.Presenter {

    private ChatInviteContract.View mView;
    /**
     * One model instance is created per presenter and reused for every friend-list request it
     * makes.
     */
    private FriendListModel mModel = new FriendListModel();

    public ChatInvitePresenter(ChatInviteContract.View view) {
        mView = view;
    }

    @Override
    public void getFriendList() {
        mModel.getFriendList(new BaseModelCallBack<List<FriendBean>>() {
            @Override
            public void onResponse(List<FriendBean> response) {
                // The list is passed through unchanged, with no null or empty check, so the view
                // handles an empty result.
                mView.onSuccessFridList(response);
            }

            @Override
            public void onFailure(String e) {
                // A no-network error gets its own view callback, so the view can show a
                // connectivity state instead of the raw error text.
                if (InternetUtil.isNoNetwork(e)){
                    mView.onNoNetWork();
                }else {
                    mView.onFailure(e);
                }
            }
        });
    }

    @Override
    public void sendMessage(String josn) {
        MsConnectManager.getInstance().sendMessage(josn, new BaseModelCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                // The invite counts as sent only when the numeric code is 0; any other code
                // reaches the view through no callback at all.
                if (response.getCode() == 0){
                    mView.onSuccessInvite();
                }
            }

            @Override
            public void onFailure(String e) {
                if (InternetUtil.isNoNetwork(e)){
                    mView.onNoNetWork();
                }else {
                    mView.onFailure(e);
                }
            }
        });
    }

    @Override
    public void uploadFile(String filepath) {
        // On success the callback receives a String, which is handed to the view as the upload
        // result.
        FormUploaderUtils.uploadFile(filepath, new BaseModelCallBack<String>() {
            @Override
            public void onResponse(String response) {
                mView.onSuccessUpload(response);
            }

            @Override
            public void onFailure(String e) {
                if (InternetUtil.isNoNetwork(e)){
                    mView.onNoNetWork();
                }else {
                    mView.onFailure(e);
                }
            }
        });
    }


}
