/*
 * Reads and writes per-user rows that pair a psids string with a pids string in the local greenDAO
 * table, tagging each row with the uid UserService reports. getTvSerialStringSet reduces
 * getTvSerialList's rows to their pids values, and the single instance takes its DAO from DbCore's
 * session when it is first created.
 */
package com.zalritix.videoplus.client.core.dbservice;

import android.text.TextUtils;

import com.zalritix.videoplus.client.core.bean.TvSerialBean;
import com.zalritix.videoplus.client.greendao.DbCore;
import com.zalritix.videoplus.client.greendao.TvSerialBeanDao;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TvSerialService {

    private static TvSerialService instance;
    private TvSerialBeanDao tvSerialBeanDao;

    public static TvSerialService getInstance() {
        if (instance == null) {
            synchronized (TvSerialService.class) {
                if (instance == null) {
                    instance = new TvSerialService();
                }
            }
        }
        return instance;
    }

    private TvSerialService() {
        tvSerialBeanDao = DbCore.getDaoSession().getTvSerialBeanDao();
    }

    public List<TvSerialBean> getTvSerialList(String psids) {
        long uid = UserService.getInstance().getUid();
        // With no stored user (uid 0) or an empty psids, the result is null, not an empty list.
        if (uid > 0 && !TextUtils.isEmpty(psids)) {
            return tvSerialBeanDao.queryBuilder().where(TvSerialBeanDao.Properties.Uid.eq(uid)).where(
                    TvSerialBeanDao.Properties.Psid.eq(psids)).list();
        }
        return null;
    }

    public Set<String> getTvSerialStringSet(String psids) {
        List<TvSerialBean> list = getTvSerialList(psids);
        Set<String> set = null;
        // Null and empty results both give null, and equal pids values from several rows collapse
        // into one entry.
        if (list != null && list.size() > 0) {
            set = new HashSet<>();
            for (TvSerialBean bean : list) {
                set.add(bean.getPids());
            }
        }
        return set;
    }

    public void insertOrReplace(String psids, String pids) {
        if(TextUtils.isEmpty(psids) || TextUtils.isEmpty(pids)){
            return;
        }

        long uid = UserService.getInstance().getUid();
        // The id is left null for the DAO to assign, and the uid is written even when it is 0.
        tvSerialBeanDao.insertOrReplace(new TvSerialBean(null, uid, psids, pids));
    }

    public void delete(TvSerialBean tvSerialBean) {
        tvSerialBeanDao.delete(tvSerialBean);
    }

    public void deleteAll() {
        tvSerialBeanDao.deleteAll();
    }

}
