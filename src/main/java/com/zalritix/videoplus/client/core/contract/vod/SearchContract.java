/*
 * Declares the presenter/view pair for search: the presenter either fetches hot words or runs a
 * paged query for a search string, and the view has a callback for each result plus shared
 * no-network and failure callbacks.
 */
package com.zalritix.videoplus.client.core.contract.vod;

import com.zalritix.videoplus.client.core.bean.vod.SearchResultBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

import java.util.List;

public class SearchContract {

    public interface Presenter extends BasePresenter {

        void getHotWords();

        void search(String search,int pageNum);
    }

    public interface View extends BaseView<Presenter> {

        void onGetHotWords(List<String> list);

        void onSearch(SearchResultBean searchResultBean);

        void onNoNetWork();

        void onFailure(String msg);
    }
}
