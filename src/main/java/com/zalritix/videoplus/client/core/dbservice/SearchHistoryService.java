/*
 * Keeps a short history of search keywords in the local database through a greenDAO DAO behind a
 * lazily created shared instance; the list is returned newest first by UpdateTime.
 */
package com.zalritix.videoplus.client.core.dbservice;

import com.zalritix.videoplus.client.core.bean.vod.SearchHistoryBean;
import com.zalritix.videoplus.client.greendao.DbCore;
import com.zalritix.videoplus.client.greendao.SearchHistoryBeanDao;

import java.util.Date;
import java.util.List;

public class SearchHistoryService {


    public static SearchHistoryService instance = null;
    private SearchHistoryBeanDao searchHistoryBeanDao;


    public static SearchHistoryService getInstance() {
        if (instance == null) {
            instance = new SearchHistoryService();
        }
        return instance;
    }

    public SearchHistoryService() {
        this.searchHistoryBeanDao = DbCore.getDaoSession().getSearchHistoryBeanDao();
    }

    public List<SearchHistoryBean> getSearchHistoryList() {
        List<SearchHistoryBean> list = searchHistoryBeanDao.queryBuilder().orderDesc(SearchHistoryBeanDao.Properties.UpdateTime).list();
        return list;
    }

    /**
     * A keyword that is already stored only gets its UpdateTime refreshed, so it moves to the top
     * without a duplicate row; a new keyword gets a new row stamped with the current time.
     */
    public void insertOrReplace(String keyword) {
        SearchHistoryBean searchHistoryBean = searchHistoryBeanDao.queryBuilder().where(SearchHistoryBeanDao.Properties.Keyword.eq(keyword)).build().unique();
        if (searchHistoryBean != null) {
            searchHistoryBean.setUpdateTime(new Date());
            searchHistoryBeanDao.update(searchHistoryBean);
        } else {
            searchHistoryBeanDao.insertOrReplace(new SearchHistoryBean(null, keyword, new Date()));
        }

        // Only the single oldest row is removed, which holds the history at five when keywords
        // arrive one at a time: a sixth distinct keyword makes six rows, the oldest is deleted,
        // and five remain.
        List<SearchHistoryBean> searchHistoryBeanList = searchHistoryBeanDao.queryBuilder().orderAsc(SearchHistoryBeanDao.Properties.UpdateTime).list();
        if (searchHistoryBeanList.size() > 5) {
            searchHistoryBeanDao.delete(searchHistoryBeanList.get(0));
        }
    }

    public void delete(SearchHistoryBean searchHistoryBean) {
        searchHistoryBeanDao.delete(searchHistoryBean);
    }

    public void deleteAll() {
        searchHistoryBeanDao.deleteAll();
    }

}
