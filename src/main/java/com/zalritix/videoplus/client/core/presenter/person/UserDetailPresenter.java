/*
 * Runs an anonymous login for the user detail screen through UserCenterModel. On any reply, the
 * locally stored friend list is wiped before the view is told of success, so the screen finds an
 * empty list afterwards. Errors go straight to the view.
 */
package com.zalritix.videoplus.client.core.presenter.person;

import com.zalritix.videoplus.client.core.bean.login.AnonyUserBean;
import com.zalritix.videoplus.client.core.contract.person.UserDetailContract;
import com.zalritix.videoplus.client.core.dbservice.FriendListService;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.UserCenterModel;

public class UserDetailPresenter implements UserDetailContract.Presenter {
    private static final String TAG = UserDetailPresenter.class.getSimpleName();
    private UserDetailContract.View mView;
    private UserCenterModel mSeenModel;

    public UserDetailPresenter(UserDetailContract.View view) {
        this.mView     = view;
        mSeenModel     = new UserCenterModel();
    }

    @Override
    public void userAnonyLogin() {
        mSeenModel.userAnonyLogin(new BaseModelCallBack<AnonyUserBean>() {
            @Override
            public void onResponse(AnonyUserBean anonyUserBean) {
                // The returned AnonyUserBean is not read here; only the cleanup and the success
                // signal follow.
                FriendListService.getInstance().deleteAll();
                mView.onSuccess( );
            }

            @Override
            public void onFailure(String error) {
                mView.onFailure(error);
            }
        });
    }
}
