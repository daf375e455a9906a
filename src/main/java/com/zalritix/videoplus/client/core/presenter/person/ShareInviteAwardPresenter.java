/*
 * Drives the share-invite award screen through ShareModel: one call checks the award state and the
 * other submits a code. Each treats a different result code as success and turns a null body into
 * onFailure with an empty message. Transport errors are split into a no-network case and a general
 * failure.
 */
package com.zalritix.videoplus.client.core.presenter.person;

import com.zalritix.videoplus.client.core.bean.home.ShareInviteBean;
import com.zalritix.videoplus.client.core.contract.person.ShareInviteAwardContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.play.ShareModel;
import com.zalritix.videoplus.client.utils.InternetUtil;

public class ShareInviteAwardPresenter implements ShareInviteAwardContract.Presenter{
    ShareInviteAwardContract.View mView;
    ShareModel mModel = new ShareModel();
    public ShareInviteAwardPresenter(ShareInviteAwardContract.View view){
        mView=view;
    }
    @Override
    public void getShareInviteState() {
        mModel.getShareAwardState(new BaseModelCallBack<ShareInviteBean>(){

            @Override
            public void onResponse(ShareInviteBean response) {
                if (response!=null){
                    // The state check succeeds only on result code "SHARE-120"; any other code
                    // shows the server's message.
                    if (response.getResultCode().equals("SHARE-120")){
                        mView.onStateSuccess();
                    }else {
                        mView.onFailure(response.getResultMessage());
                    }
                }else {
                    mView.onFailure("");
                }
            }

            @Override
            public void onFailure(String e) {
                if (InternetUtil.isNoNetwork(e)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(e);
                }
            }
        });
    }

    @Override
    public void sendShareInvite(String No) {
        mModel.sendShareAward(No, new BaseModelCallBack<ShareInviteBean>() {

            @Override
            public void onResponse(ShareInviteBean response) {
                if (response!=null){
                    if (response.getResultCode().equals("000")){
                        mView.onSendSuccess();
                    }else {
                        mView.onFailure(response.getResultMessage());
                    }
                }else {
                    mView.onFailure("");
                }
            }

            @Override
            public void onFailure(String e) {
                // InternetUtil decides from the error text whether the device is offline, so the
                // view can show its no-network state instead of the raw message.
                if (InternetUtil.isNoNetwork(e)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(e);
                }
            }
        });
    }
}
