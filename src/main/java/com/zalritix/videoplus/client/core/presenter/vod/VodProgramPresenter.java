/*
 * Requests one page of program-set data for a parent category from VodModel and forwards the
 * VodPsBean to the view unchanged. The page number is passed through as given, so the caller keeps
 * track of paging. Errors go to onNoNetWork when InternetUtil reads the string as no network, and
 * to onFailure otherwise.
 */
package com.zalritix.videoplus.client.core.presenter.vod;

import com.zalritix.videoplus.client.core.bean.vod.VodPsBean;
import com.zalritix.videoplus.client.core.contract.vod.VodProgramContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.VodModel;
import com.zalritix.videoplus.client.utils.InternetUtil;

public class VodProgramPresenter implements VodProgramContract.Presenter {

    private final String TAG = VodPresenter.class.getSimpleName();

    private VodProgramContract.View mView;

    private VodModel mModel;

    public VodProgramPresenter(VodProgramContract.View view) {
        this.mView = view;
        this.mModel = new VodModel();
    }

    @Override
    public void getProgressSeriousData(String parentCatgId, int curPage) {
        mModel.getProgressSeriousData(parentCatgId, curPage, new BaseModelCallBack<VodPsBean>() {

            @Override
            public void onResponse(VodPsBean result) {
                mView.onSuccess(result);
            }

            @Override
            public void onFailure(String error) {
                // Only the error text is inspected, and no retry is made here.
                if (InternetUtil.isNoNetwork(error)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(error);
                }
            }
        });
    }
}
