/*
 * Caches channel beans in the local database through a greenDAO DAO behind a lazily created shared
 * instance: a list is written row by row, single channels are read back by uuid, and deleteAll
 * clears the table.
 */
package com.zalritix.videoplus.client.core.dbservice;

import com.zalritix.videoplus.client.core.bean.live.ChannelBean;
import com.zalritix.videoplus.client.greendao.ChannelBeanDao;
import com.zalritix.videoplus.client.greendao.DbCore;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ChannelService {

    private ChannelBeanDao channelBeanDao;

    private static ChannelService instance = null;

    public static ChannelService getInstance() {
        if (instance == null) {
            instance = new ChannelService();
        }
        return instance;
    }

    public ChannelService() {
        this.channelBeanDao = DbCore.getDaoSession().getChannelBeanDao();
    }

    /**
     * Returns the first channel whose Uuid matches, or null when none does; taking element 0 of
     * list() tolerates duplicate uuids, where unique() would throw.
     */
    public ChannelBean getChannelBean(String uuid) {
        ChannelBean channelBean = null;
        QueryBuilder<ChannelBean> queryBuilder = channelBeanDao.queryBuilder();
        queryBuilder.where(ChannelBeanDao.Properties.Uuid.eq(uuid));
        List<ChannelBean> list = queryBuilder.list();
        if (list != null && list.size() > 0) {
            channelBean = list.get(0);
        }
        return channelBean;
    }

    /**
     * Each bean gets its own insertOrReplace, so a row with the same key is overwritten; a null
     * list throws NullPointerException.
     */
    public void insertList(List<ChannelBean> list) {
        for (ChannelBean channelBean : list) {
            channelBeanDao.insertOrReplace(channelBean);
        }
    }

    public void deleteAll() {
        channelBeanDao.deleteAll();
    }

}
