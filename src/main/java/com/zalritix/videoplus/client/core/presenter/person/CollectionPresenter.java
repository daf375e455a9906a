/*
 * Loads and deletes a user's saved items through UserCenterModel and reports the results to the
 * view. The presenter extends CollectionContract and stores a view of its nested View type.
 * Network loss is detected by the error text containing "UnknownHostException" rather than through
 * InternetUtil.
 */
package com.zalritix.videoplus.client.core.presenter.person;

import com.zalritix.videoplus.client.core.bean.person.CollectionBean;
import com.zalritix.videoplus.client.core.contract.person.CollectionContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.UserCenterModel;

public class CollectionPresenter extends CollectionContract {
    private View mView;
    private UserCenterModel mModel;

    public CollectionPresenter(View view) {
        this.mView = view;
        mModel = new UserCenterModel();
    }

    /**
     * A non-zero code leads to no view call, so the list stays as it was and no error is shown.
     */
    public void getCollection(String uid) {
        mModel.getCollection(uid, new BaseModelCallBack<CollectionBean>() {
            @Override
            public void onResponse(CollectionBean response) {
                if (response.getCode() == 0) {
                    mView.onSuccess(response);
                }
            }

            @Override
            public void onFailure(String error) {
                // A plain substring test, so any error text that mentions UnknownHostException
                // counts as no network.
                if (error.contains("UnknownHostException")) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(error);
                }
            }
        });
    }

    public void deleteCollect(String uid, CollectionBean.DataBean collect, Integer deleteType, final int position) {
        // position and deleteType are handed back on success so the view can update the matching
        // row. A non-zero code is passed to onDelFailure.
        mModel.deleteCollection(uid, collect, deleteType, position, new BaseModelCallBack<CollectionBean>() {
            @Override
            public void onResponse(CollectionBean response) {
                if (response.getCode() == 0) {
                    mView.onDelSuccess(response, position, deleteType);
                } else {
                    // The numeric code itself becomes the failure text; for example, code 3
                    // reaches the view as "3".
                    mView.onDelFailure(String.valueOf(response.getCode()));
                }
            }

            @Override
            public void onFailure(String error) {
                if (error.contains("UnknownHostException")) {
                    mView.onNoNetWork();
                } else {
                    // Transport errors other than a failed host lookup also go to onDelFailure,
                    // keeping delete errors separate from the load errors sent to onFailure.
                    mView.onDelFailure(error);
                }
            }
        });
    }
}
