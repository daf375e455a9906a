/*
 * Declares the presenter/view pair for loading the filter sort options: the presenter call takes
 * no arguments, and the view gets a no-network notice, a failure message, or the list of sort
 * result beans.
 */
package com.zalritix.videoplus.client.core.contract.vod;

import com.zalritix.videoplus.client.core.bean.vod.FilterSortResultBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

import java.util.List;

public class FilterSortContract {

    public interface IPresenter extends BasePresenter {

        void getFilterSort();
    }

    public interface IView extends BaseView<IPresenter> {
        void onNoNetWork();

        void onFailure(String msg);

        void onSuccess(List<FilterSortResultBean> filterSortResultBeen);
    }
}
