/*
 * Asks the shared MsConnectManager to create a relation with a TV identified by its uid, and
 * reports the outcome to the view.
 */
package com.zalritix.videoplus.client.core.presenter.load;

import com.zalritix.videoplus.client.core.contract.load.ConnectTvContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.xmpp.MsConnectManager;

public class ConnectTvPresenter implements ConnectTvContract.Presenter {
    private ConnectTvContract.View mView;

    public ConnectTvPresenter(ConnectTvContract.View view) {
        mView = view;
    }

    @Override
    public void createRelation(String tvUid) {
        MsConnectManager.getInstance().createRelation(tvUid, new BaseModelCallBack<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                // A false response and a request failure both end in onCreateRelationFailure: the
                // first with a fixed message, the second with the error passed through.
                if (response) {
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
