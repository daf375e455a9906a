/*
 * Caches HTTP responses in the local database, keyed by the pair of URL and parameter string,
 * through a greenDAO DAO behind a lazily created shared instance; queryResponse reads an entry
 * back by the same pair.
 */
package com.zalritix.videoplus.client.core.dbservice;

import com.zalritix.videoplus.client.core.bean.HttpCacheBean;
import com.zalritix.videoplus.client.greendao.DbCore;
import com.zalritix.videoplus.client.greendao.HttpCacheBeanDao;

public class HttpCacheService {

    private HttpCacheBeanDao httpCacheBeanDao;

    private static HttpCacheService instance = null;

    public static HttpCacheService getInstance() {
        if (instance == null) {
            instance = new HttpCacheService();
        }
        return instance;
    }

    public HttpCacheService() {
        this.httpCacheBeanDao = DbCore.getDaoSession().getHttpCacheBeanDao();
    }

    /**
     * Reusing the id of an existing row with the same URL and params makes save() update that row
     * instead of inserting a second. This keeps the pair unique, so later unique() lookups don't
     * throw; a null bean is ignored.
     */
    public void insertOrReplace(HttpCacheBean httpCacheBean) {
        if (httpCacheBean != null) {
            HttpCacheBean tempbean = httpCacheBeanDao.queryBuilder().where(HttpCacheBeanDao.Properties.Url.eq(httpCacheBean.getUrl())).where(HttpCacheBeanDao.Properties.Params.eq(httpCacheBean.getParams())).unique();
            if (tempbean != null) {
                httpCacheBean.setId(tempbean.getId());
            }
            httpCacheBeanDao.save(httpCacheBean);
        }
    }

    public HttpCacheBean queryResponse(String url, String params) {
        return httpCacheBeanDao.queryBuilder().where(HttpCacheBeanDao.Properties.Url.eq(url)).where(HttpCacheBeanDao.Properties.Params.eq(params)).unique();
    }

    public void deleteAll() {
        httpCacheBeanDao.deleteAll();
    }

}
