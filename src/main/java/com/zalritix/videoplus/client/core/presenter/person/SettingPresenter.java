/*
 * Connects the settings screen to UserCenterModel; each public method passes a user id to the
 * model and handles its asynchronous callback. getUserPermission saves the first permission flag
 * to shared preferences under "userAuth" before handing the response to the view. updateHistory
 * reports only failures, and updateAuthorType ignores both outcomes.
 */
package com.zalritix.videoplus.client.core.presenter.person;

import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.bean.person.SettingBean;
import com.zalritix.videoplus.client.core.contract.person.SettingContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.UserCenterModel;
import com.zalritix.videoplus.client.utils.SaveValueToShared;

public class SettingPresenter extends SettingContract {
    private View mView;
    private UserCenterModel mModel;

    public SettingPresenter(View view) {
        mView  = view;
        mModel = new UserCenterModel();
    }

    public SettingPresenter(Views views) {
        mModel = new UserCenterModel();
    }

    /**
     * Only a response whose code is 0 is cached and passed on. The stored flag is the inverse of
     * userAuth: userAuth 1 saves false, and 0 or 2 saves true.
     */
    public void getUserPermission(final String userId) {
        mModel.getUserPremission(userId, new BaseModelCallBack<SettingBean>() {
            @Override
            public void onResponse(SettingBean response) {

                if (response.getCode() == 0) {
                    // Reads the first entry of the auths list, so that list must hold at least one
                    // item or get(0) throws.
                    int  showHistory = ((SettingBean.AuthsBean) response.getAuths().get(0)).getUserAuth();
                    if (showHistory == 1) {
                        SaveValueToShared.getInstance().saveToSP(App.singleton, "userAuth", false);
                    }else {
                        SaveValueToShared.getInstance().saveToSP(App.singleton, "userAuth", true);
                    }
                    mView.onSuccess(response);
                }
            }

            @Override
            public void onFailure(String error) {
                mView.onFailure(error);
            }
        });
    }

    /**
     * Sends askPlayed as the new history permission. A successful reply is not forwarded; only
     * errors reach the view, through onFailureUpdate.
     */
    public void updateHistory(String userId, boolean askPlayed) {
        mModel.updateMineAuth(userId, askPlayed, new BaseModelCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {

            }

            @Override
            public void onFailure(String error) {
                mView.onFailureUpdate(error);
            }
        });
    }

    /**
     * The three int values are passed to the model unchanged, and neither success nor failure is
     * reported back to the view.
     */
    public void updateAuthorType(String userId, int newsT, int notifgT, int advT) {
        mModel.updateAuthorType(userId, newsT, notifgT, advT, new BaseModelCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }
}
