/*
 * Wraps the search API's keyword search, hot words, filter categories and filter search. Each
 * method reads settings from BimsUtils, such as STBext and the two template ids that getTemplateId
 * joins, and adds fixed request fields. It then subscribes to the ApiManager call on the IO
 * scheduler and receives on the Android main thread. A BaseSubscriber given the matching SEARCH
 * constant runs first, then the parsed result goes to onResponse or the throwable's text to
 * onFailure. No state is kept, and each method returns before the response arrives.
 */
package com.zalritix.videoplus.client.core.model;

import android.text.TextUtils;
import android.util.Log;

import com.zalritix.videoplus.client.BaseSubscriber;
import com.zalritix.videoplus.client.core.bean.vod.FilterSearchResultBean;
import com.zalritix.videoplus.client.core.bean.vod.FilterSortResultBean;
import com.zalritix.videoplus.client.core.bean.vod.HotWordBean;
import com.zalritix.videoplus.client.core.bean.vod.SearchResultBean;
import com.zalritix.videoplus.client.core.retrofit.ApiManager;
import com.zalritix.videoplus.client.core.retrofit.ISearchApi;
import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.utils.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchModel {
    public final String TAG = SearchModel.class.getSimpleName();

    /**
     * Runs a paged keyword search of 20 results per page. pageNo is zero-based because start is
     * pageNo times 20: pageNo 0 asks for items 0 to 19, and pageNo 2 starts at 40.
     */
    public void search(String word, int pageNo, final BaseModelCallBack baseModelCallBack) {
        Log.i(TAG, "search() start");
        String templateId = BimsUtils.getInstance().getValue("BIMS_MOBILE_EPG_GROUPID");
        String templateIdKanDian = BimsUtils.getInstance().getValue("BIMS_LIVE_TEMPLATEID");
        // The same comma-joined pair that getTemplateId builds, computed inline here.
        String templateIds = templateId + "," + templateIdKanDian;
        String STBext = BimsUtils.getInstance().getValue("STBext");
        String keywordType;
        // Text containing Chinese characters is searched as an exact match; anything else,
        // including digits or Latin letters alone, is searched fuzzily.
        if (StringUtil.isContainsChinese(word)) {
            keywordType = "exact";
        } else {
            keywordType = "fuzzy";
        }
        Map<String, String> map = new HashMap<>();
        map.put("keyword", word);
        map.put("keywordType", keywordType);//模糊搜索传 fuzzy,全匹配搜索传 exact
        map.put("keywordFrom", "input");
        map.put("searchType", "all");
        map.put("templateIds", templateIds);
        map.put("psType", "all");//全部传 all
        map.put("start", String.valueOf(pageNo * 20));
        map.put("limit", "20");
        map.put("STBext", STBext);
        map.put("unionType", "1");
        ApiManager.getInstance().apiSearch().search(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())       //请求完成后在主线程更新UI
                .subscribe(new BaseSubscriber<SearchResultBean>(ISearchApi.SEARCH.search) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        baseModelCallBack.onFailure(t.toString());
                    }

                    @Override
                    public void onNext(SearchResultBean SearchResultBean) {
                        super.onNext(SearchResultBean);
                        baseModelCallBack.onResponse(SearchResultBean);
                    }
                });
        Log.i(TAG, "search() end");
    }


    /**
     * Requests hot words for the configured templates; no keyword or paging fields are sent.
     */
    public void getHotWords(final BaseModelCallBack baseModelCallBack) {
        Log.i(TAG, "getHotWords() start");
        String templateIds = getTemplateId();
        String STBext = BimsUtils.getInstance().getValue("STBext");
        Map<String, String> map = new HashMap<>();
        map.put("templateIds", templateIds);
        map.put("STBext", STBext);
        map.put("unionType", "1");

        ApiManager.getInstance().apiSearch().getHotWords(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())       //请求完成后在主线程更新UI
                .subscribe(new BaseSubscriber<HotWordBean>(ISearchApi.SEARCH.getHotWords) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        baseModelCallBack.onFailure(t.toString());
                    }

                    @Override
                    public void onNext(HotWordBean hotWordBean) {
                        super.onNext(hotWordBean);
                        baseModelCallBack.onResponse(hotWordBean);
                    }
                });
        Log.i(TAG, "getHotWords() end");
    }

    /**
     * Fetches the filter categories for video content, passing the response list of
     * FilterSortResultBean to the callback as is.
     */
    public void getFilterSort(final BaseModelCallBack baseModelCallBack) {
        Log.i(TAG, "getFilterSort() start");
        String STBext = BimsUtils.getInstance().getValue("STBext");
        Map<String, String> map = new HashMap<>();
        map.put("type", "video");
        map.put("STBext", STBext);
        ApiManager.getInstance().apiSearch().getFilter(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())       //请求完成后在主线程更新UI
                .subscribe(new BaseSubscriber<List<FilterSortResultBean>>(ISearchApi.SEARCH.getFilter) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        baseModelCallBack.onFailure(t.toString());
                    }

                    @Override
                    public void onNext(List<FilterSortResultBean> filterSortResultBeen) {
                        super.onNext(filterSortResultBeen);
                        baseModelCallBack.onResponse(filterSortResultBeen);
                    }
                });
        Log.i(TAG, "search() end");
    }

    /**
     * Searches by filter selections, with start and limit supplied directly by the caller instead
     * of derived from a page number. The joined template ids go under the singular key templateId,
     * and STBext is sent twice, the second time as abilityString.
     */
    public void getFilterSearch(int start, int limit, Map<String, String> mapFilter, final BaseModelCallBack baseModelCallBack) {
        Log.i(TAG, "getFilterSearch() start");
        String STBext = BimsUtils.getInstance().getValue("STBext");
        String templateIds = getTemplateId();
        Map<String, String> map = new HashMap<>();
        map.put("keyword", "");
        map.put("searchType", "all");
        map.put("start", start + "");
        map.put("limit",  limit + "");
        map.put("templateId", templateIds);
        map.put("keywordType", "");
        map.put("unionType", "1");
        map.put("psType", "all");
        map.put("STBext", STBext);
        map.put("abilityString", BimsUtils.getInstance().getValue("STBext"));

        // Turns the caller's filter map into request fields: entries whose value is 全部 are
        // skipped, sortType is copied under its own key, and every other pair becomes numbered
        // keyN and valueN fields.
        Iterator<Map.Entry<String,String>> iter = mapFilter.entrySet().iterator();
        int i = 1;
        while(iter.hasNext()){
            Map.Entry<String,String> entry = iter.next();
            Object key = entry.getKey();
            Object val = entry.getValue();
            if(TextUtils.equals("全部",val.toString()))continue;
            if(TextUtils.equals("sortType",key.toString())){
                map.put(key.toString(),val.toString());
            }else{
                map.put("key"+i,key.toString());
                map.put("value"+i,val.toString());
                // i grows only for numbered pairs, so numbering stays contiguous. For example,
                // {genre=A, sortType=hot, area=全部} yields sortType=hot, key1=genre and value1=A.
                // Which pair gets which number follows the caller map's iteration order.
                i++;
            }
        }

        ApiManager.getInstance().apiSearch().getFilterSearch(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())       //请求完成后在主线程更新UI
                .subscribe(new BaseSubscriber<FilterSearchResultBean>(ISearchApi.SEARCH.getFilterSearch) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        baseModelCallBack.onFailure(t.toString());
                    }

                    @Override
                    public void onNext(FilterSearchResultBean filterSearchResultBeen) {
                        super.onNext(filterSearchResultBeen);
                        baseModelCallBack.onResponse(filterSearchResultBeen);
                    }
                });
        Log.i(TAG, "search() end");
    }

    /**
     * Joins the mobile EPG group id and the live template id with a comma, as in "a,b";
     * getHotWords and getFilterSearch both send this value.
     */
    private String getTemplateId() {
        String templateId = BimsUtils.getInstance().getValue("BIMS_MOBILE_EPG_GROUPID");
        String templateIdKanDian = BimsUtils.getInstance().getValue("BIMS_LIVE_TEMPLATEID");
        return templateId + "," + templateIdKanDian;
    }
}
