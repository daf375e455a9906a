/*
 * Sets a friend's remark through SocialModel and reports the result. Response code 0 sends the
 * whole response to onSuccess. Any other code or a transport error sends a message string to
 * onFailure.
 */
package com.zalritix.videoplus.client.core.presenter.person;

import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.contract.person.SetFriRemarkContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.SocialModel;

public class SetFriRemarkPresenter implements SetFriRemarkContract.Presenter {

    private SetFriRemarkContract.View mView;
    private SocialModel model;

    public SetFriRemarkPresenter(SetFriRemarkContract.View mView) {
        this.mView = mView;
        model = new SocialModel();
    }

    @Override
    public void setFriRmark(String friendId, String rmark) {
        // The callback is the first argument, with friendId and rmark after it, the same
        // callback-first order that SocialModel.addFriend uses.
        model.setFriRemark(new BaseModelCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                if (response.getCode() == 0) {
                    mView.onSuccess(response);
                } else {
                    mView.onFailure(response.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                mView.onFailure(error);
            }
        }, friendId, rmark);
    }
}
