/*
 * Fetches the user's TV devices and links a new one, both through the MsConnectManager singleton
 * rather than an HTTP model. getTvList also works out which list entry is the app's default
 * device, so the view can preselect it. Relation results arrive as a Boolean, and a false value is
 * treated as a failure.
 */
package com.zalritix.videoplus.client.core.presenter.person;

import android.text.TextUtils;

import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.core.bean.familytv.FamilyDevice;
import com.zalritix.videoplus.client.core.contract.person.FamilyTvContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.xmpp.MsConnectManager;

import java.util.List;

public class FamilyTvPresenter implements FamilyTvContract.IPresenter {
    private FamilyTvContract.IView mView;

    public FamilyTvPresenter(FamilyTvContract.IView view) {
        mView = view;
    }

    @Override
    public void getTvList() {
        MsConnectManager.getInstance().getTvList(2, new BaseModelCallBack<List<FamilyDevice>>() {
            @Override
            public void onResponse(List<FamilyDevice> response) {
                // The default device's TV uid is searched for in the returned list, and the first
                // match wins. Example: with list [A, B, C] and default B, sel is 1; with no match
                // or an empty list, sel stays 0.
                String uid = App.getInstance().mDefaultDevice.getTvUid();
                int sel = 0;
                int i = 0;
                for (FamilyDevice device : response) {
                    if (TextUtils.equals(device.getTvUid(), uid)) {
                        sel = i;
                        break;
                    }
                    i++;
                }
                mView.onGetTvListSuccess(response, sel);
            }

            @Override
            public void onFailure(String error) {
                // The error text is forwarded as is; there is no no-network split here.
                mView.onGetTvListFailure(error);
            }
        }, "default");
    }

    @Override
    public void createRelation(String uid) {
        MsConnectManager.getInstance().createRelation(uid, new BaseModelCallBack<Boolean>() {
            @Override
            public void onResponse(Boolean bRet) {
                // A false result is turned into a fixed failure text, so the view handles it the
                // same way as a transport error.
                if (bRet) {
                    mView.onCreateRelationSuccess();
                } else {
                    mView.onCreateRelationFailure("create relation failure");
                }
            }

            @Override
            public void onFailure(String error) {
                mView.onCreateRelationFailure(error);
            }
        });
    }
}
