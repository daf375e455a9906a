/*
 * Declares the Retrofit GET endpoints for search: search by tips, hot words, filter labels and
 * filtered search, each built from a query map and returning an RxJava 1 Observable. The nested
 * SEARCH enum gives each method a SEARCH-00n code and a Chinese description for the
 * PlatformFuncCode contract.
 */
package com.zalritix.videoplus.client.core.retrofit;

import com.zalritix.videoplus.client.core.bean.vod.FilterSearchResultBean;
import com.zalritix.videoplus.client.core.bean.vod.FilterSortResultBean;
import com.zalritix.videoplus.client.core.bean.vod.HotWordBean;
import com.zalritix.videoplus.client.core.bean.vod.SearchResultBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ISearchApi {
    @GET("searchByTips.json")
    Observable<SearchResultBean> search(@QueryMap Map<String,String> map);
    /**
     * The hot-word and label lookups send Local-Cache and Cache-Time 1800 headers, while the two
     * search calls send neither.
     */
    @GET("hotword.json")
    @Headers({"Local-Cache:true","Cache-Time:1800"})
    Observable<HotWordBean> getHotWords(@QueryMap Map<String,String> map);
    /**
     * The label response is a top-level JSON array, so the result type is a List of
     * FilterSortResultBean.
     */
    @GET("label.json")
    @Headers({"Local-Cache:true","Cache-Time:1800"})
    Observable<List<FilterSortResultBean>> getFilter(@QueryMap Map<String,String> map);
    @GET("ns.json")
    Observable<FilterSearchResultBean> getFilterSearch(@QueryMap Map<String,String> map);


    enum SEARCH implements PlatformFuncCode{
        search("SEARCH-001","搜索"),
        getHotWords("SEARCH-002","热搜词"),
        getFilter("SEARCH-003","筛选"),
        getFilterSearch("SEARCH-004","筛选搜索");
        private String code;
        private String message;
        SEARCH(String code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public String getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }
}
