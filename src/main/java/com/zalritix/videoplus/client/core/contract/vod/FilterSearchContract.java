/*
 * Declares the presenter/view pair for a filtered, paged listing: the presenter takes a category
 * id, a page number and string key/value parameters, and the view gets one of three outcomes: no
 * network, a failure message, or a result bean.
 */
package com.zalritix.videoplus.client.core.contract.vod;

import com.zalritix.videoplus.client.core.bean.vod.FilterSearchResultBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

import java.util.Map;

public class FilterSearchContract {

    public interface IPresenter extends BasePresenter {

        void getFilterSearch(int categoryId, int pageNo, Map<String, String> params);
    }

    public interface IView extends BaseView<IPresenter> {
        void onNoNetWork();

        void onFailure(String msg);

        void onSuccess(FilterSearchResultBean filterSearchResultBean);

    }
}
