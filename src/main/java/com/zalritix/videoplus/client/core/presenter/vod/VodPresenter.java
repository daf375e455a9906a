/*
 * Loads the VOD menu as a list of VodBean from VodModel and passes it straight to the view. On
 * failure, the error string decides the callback: onNoNetWork when InternetUtil reads it as no
 * network, otherwise onFailure with the message.
 */
package com.zalritix.videoplus.client.core.presenter.vod;

import com.zalritix.videoplus.client.core.bean.vod.VodBean;
import com.zalritix.videoplus.client.core.contract.vod.VodContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.VodModel;
import com.zalritix.videoplus.client.utils.InternetUtil;

import java.util.List;

public class VodPresenter implements VodContract.Presenter {

    private final String TAG = VodPresenter.class.getSimpleName();

    private VodContract.View mView;

    private VodModel mModel;

    public VodPresenter(VodContract.View view) {
        this.mView = view;
        this.mModel = new VodModel();
    }

    @Override
    public void getMenuData() {
        mModel.getMenuData(new BaseModelCallBack<List<VodBean>>() {
            @Override
            public void onResponse(List<VodBean> response) {
                // No check is made on the list, so null or empty responses reach the view as they
                // are.
                mView.onSuccess(response);
            }

            @Override
            public void onFailure(String fail) {
                if (InternetUtil.isNoNetwork(fail)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(fail);
                }
            }
        });
    }
}
