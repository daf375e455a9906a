/*
 * Passes a paged filter search (start offset, page limit and a map of filter values) to
 * SearchModel and relays the result to the view unchanged. Failures are split in two. An error
 * string that InternetUtil recognises as no network goes to onNoNetWork, and any other goes to
 * onFailure with the message.
 */
package com.zalritix.videoplus.client.core.presenter.vod;

import com.zalritix.videoplus.client.core.bean.vod.FilterSearchResultBean;
import com.zalritix.videoplus.client.core.contract.vod.FilterSearchContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.SearchModel;
import com.zalritix.videoplus.client.utils.InternetUtil;

import java.util.Map;

public class FilterSearchPresenter implements FilterSearchContract.IPresenter {

    private SearchModel mModel;
    private FilterSearchContract.IView mView;

    public FilterSearchPresenter(FilterSearchContract.IView mView) {
        this.mView = mView;
        this.mModel = new SearchModel();
    }

    @Override
    public void getFilterSearch(int start, int limit, Map<String, String> map) {
        mModel.getFilterSearch(start, limit, map, new BaseModelCallBack<FilterSearchResultBean>() {
            @Override
            public void onResponse(FilterSearchResultBean filterSearchResultBean) {
                mView.onSuccess(filterSearchResultBean);
            }

            @Override
            public void onFailure(String error) {
                // The routing choice rests on the error string alone.
                if (InternetUtil.isNoNetwork(error)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(error);
                }
            }

        });
    }
}
