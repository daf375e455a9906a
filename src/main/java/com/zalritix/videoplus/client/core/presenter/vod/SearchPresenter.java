/*
 * Runs keyword searches and loads hot words through SearchModel, reporting to one view. Each
 * search first stores the keyword in the search history service, then requests the results page
 * that starts at the given offset. Both calls share the same failure routing: a no-network error
 * string goes to onNoNetWork, and any other goes to onFailure.
 */
package com.zalritix.videoplus.client.core.presenter.vod;

import android.text.TextUtils;

import com.zalritix.videoplus.client.core.bean.vod.HotWordBean;
import com.zalritix.videoplus.client.core.bean.vod.SearchResultBean;
import com.zalritix.videoplus.client.core.contract.vod.SearchContract;
import com.zalritix.videoplus.client.core.dbservice.SearchHistoryService;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.SearchModel;
import com.zalritix.videoplus.client.utils.InternetUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchPresenter implements SearchContract.Presenter {
    private SearchContract.View mView;
    private SearchModel mModel;

    public SearchPresenter(SearchContract.View mView) {
        this.mModel = new SearchModel();
        this.mView = mView;
    }

    @Override
    public void search(String keyword, int start) {
        // The keyword is recorded before the request, so it stays in history even when the search
        // fails.
        SearchHistoryService.getInstance().insertOrReplace(keyword);
        mModel.search(keyword, start, new BaseModelCallBack<SearchResultBean>() {
            @Override
            public void onResponse(SearchResultBean result) {
                mView.onSearch(result);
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

    @Override
    public void getHotWords() {
        mModel.getHotWords(new BaseModelCallBack<HotWordBean>() {
            @Override
            public void onResponse(HotWordBean result) {
                List<String> words;
                // Hot words arrive as one comma-separated string: "news,sport,,film" gives [news,
                // sport, "", film], since split keeps inner empty parts and drops only trailing
                // ones. Arrays.asList returns a fixed-size list; an empty or null word gives an
                // empty list.
                if (!TextUtils.isEmpty(result.getWord())) {
                    words = Arrays.asList(result.getWord().split(","));
                } else {
                    words = new ArrayList<>(0);
                }
                mView.onGetHotWords(words);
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
