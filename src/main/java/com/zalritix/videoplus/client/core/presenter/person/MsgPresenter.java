/*
 * Loads the message list and deletes single messages through the MsConnectManager singleton,
 * sending the results to the view. A list reply succeeds only with result code "000". Any other
 * code passes the server's result message to onFailure, and a null reply gives an empty message.
 */
package com.zalritix.videoplus.client.core.presenter.person;

import android.text.TextUtils;

import com.zalritix.videoplus.client.core.bean.person.MsgBean;
import com.zalritix.videoplus.client.core.contract.person.MsgContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.utils.InternetUtil;
import com.zalritix.videoplus.client.xmpp.MsConnectManager;

/**
 * function : 消息列表P层
 */
public class MsgPresenter implements MsgContract.Presenter {

    MsgContract.View mView;

    public MsgPresenter(MsgContract.View view) {
        mView = view;
    }

    @Override
    public void getMsgList(int lastId) {
        MsConnectManager.getInstance().getMsgList(lastId, new BaseModelCallBack<MsgBean>() {
            @Override
            public void onResponse(MsgBean response) {
                if (response == null) {
                    mView.onFailure("");
                } else if (TextUtils.equals("000", response.getResultCode())) {
                    mView.onSuccessList(response.getMsgList());
                } else {
                    mView.onFailure(response.getResultMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                if (InternetUtil.isNoNetwork(error)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(error);
                }
            }
        });
    }

    @Override
    public void deleteMsg(String msgId) {
        MsConnectManager.getInstance().deleteMsg(msgId, new BaseModelCallBack<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                if (response) {
                    mView.onSuccessDelete();
                } else {
                    // A false reply is routed through this callback's own onFailure with the text
                    // "delete fail". It therefore reaches mView.onFailure unless
                    // InternetUtil.isNoNetwork matches that text.
                    onFailure("delete fail");
                }
            }

            @Override
            public void onFailure(String error) {
                if (InternetUtil.isNoNetwork(error)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(error);
                }
            }
        });
    }
}
