/*
 * Drives the watch-history screen through UserCenterModel by loading watched items from a lastID
 * and deleting entries. A failure text containing "UnknownHostException" is treated as lost
 * network and goes to onNoNetWork. Other failures go to onFailure for loading and to onDelFailure
 * for deleting.
 */
package com.zalritix.videoplus.client.core.presenter.person;

import com.zalritix.videoplus.client.core.bean.person.HistoryBean;
import com.zalritix.videoplus.client.core.contract.person.HistoryConTract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.UserCenterModel;

public class HistoryPresenter extends HistoryConTract {
    private UserCenterModel mModel;
    private View mView;

    public HistoryPresenter(View view) {
        this.mView =view;
        mModel = new UserCenterModel();
    }

    public void getUserWatched(String lastID) {
         mModel.getUserWatched(lastID,new BaseModelCallBack<HistoryBean>() {
            @Override
            public void onResponse(HistoryBean response) {
                mView.onSuccess(response);
            }

            @Override
            public void onFailure(String error) {
                // This is a substring test on the error text, so any message that merely mentions
                // UnknownHostException counts as no network.
                if(error.contains("UnknownHostException")){
                    mView.onNoNetWork();
                }else {
                    mView.onFailure(error);
                }
            }
        });
    }

    /**
     * position and deleteType are final so the asynchronous callback can hand them back to
     * onDelSuccess, which tells the view which row and which kind of delete the reply belongs to.
     */
    public void deleteHistory(String lastID, final HistoryBean.DataBean history, final Integer deleteType, final int position) {
         mModel.deleteHistory(lastID,history,deleteType,position,new BaseModelCallBack<HistoryBean>() {
            @Override
            public void onResponse(HistoryBean response) {
                // Only code 0 counts as deleted. Any other code is passed to onDelFailure.
                if (0 == response.getCode()) {
                    mView.onDelSuccess(response, position, deleteType);
                } else {
                    // A non-zero code becomes its decimal string, for example 3 becomes "3", so
                    // onDelFailure gets a String just as it does for transport errors.
                    mView.onDelFailure(String.valueOf(response.getCode()));
                }
            }

            @Override
            public void onFailure(String error) {
                if(error.contains("UnknownHostException")){
                    mView.onNoNetWork();
                }else {
                    mView.onDelFailure(error);
                }
            }
        });
    }
}
