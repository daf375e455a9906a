/*
 * Fetches the filter sort options from SearchModel, with no arguments, and gives the list to the
 * view as it arrives. A failure goes to onNoNetWork when InternetUtil judges the error string to
 * mean no network, and otherwise to onFailure with the message.
 */
package com.zalritix.videoplus.client.core.presenter.vod;

import com.zalritix.videoplus.client.core.bean.vod.FilterSortResultBean;
import com.zalritix.videoplus.client.core.contract.vod.FilterSortContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.SearchModel;
import com.zalritix.videoplus.client.utils.InternetUtil;

import java.util.List;

public class FilterSortPresenter implements FilterSortContract.IPresenter {

    private SearchModel mModel;
    private FilterSortContract.IView mView;

    public FilterSortPresenter(FilterSortContract.IView mView) {
        this.mView = mView;
        this.mModel = new SearchModel();
    }

    @Override
    public void getFilterSort() {
        mModel.getFilterSort(new BaseModelCallBack<List<FilterSortResultBean>>() {
            @Override
            public void onResponse(List<FilterSortResultBean> filterSortResultBean) {
                // The list is passed on without a null or empty check, so the view must handle
                // both.
                mView.onSuccess(filterSortResultBean);
            }
            @Override
            public void onFailure(String error) {
                if (InternetUtil.isNoNetwork(error)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(error);
                }
            }
        });
    }
}
