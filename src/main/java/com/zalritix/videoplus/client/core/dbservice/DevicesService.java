/*
 * Stores family TV devices locally through a greenDAO DAO reached via a lazily created shared
 * instance. Lookups go by TvUid and take the first match, so duplicate rows don't raise errors.
 * Writes use insertOrReplace one bean at a time, and removal ignores a null bean.
 */
package com.zalritix.videoplus.client.core.dbservice;

import com.zalritix.videoplus.client.core.bean.familytv.FamilyDevice;
import com.zalritix.videoplus.client.greendao.DbCore;
import com.zalritix.videoplus.client.greendao.FamilyDeviceDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DevicesService {

    private FamilyDeviceDao familyDeviceDao;

    private static DevicesService instance = null;

    public static DevicesService getInstance() {
        if (instance == null) {
            instance = new DevicesService();
        }
        return instance;
    }

    public DevicesService() {
        this.familyDeviceDao = DbCore.getDaoSession().getFamilyDeviceDao();
    }

    /**
     * Returns the first device whose TvUid equals tvUid, or null when there is none.
     */
    public FamilyDevice getDeviceBean(String tvUid) {
        FamilyDevice familyDevice = null;
        QueryBuilder<FamilyDevice> queryBuilder = familyDeviceDao.queryBuilder();
        queryBuilder.where(FamilyDeviceDao.Properties.TvUid.eq(tvUid));
        List<FamilyDevice> list = queryBuilder.list();
        if (list != null && list.size() > 0) {
            familyDevice = list.get(0);
        }
        return familyDevice;
    }

    /**
     * Runs the same query as getDeviceBean but yields the owner nickname, falling back to an empty
     * string when no device matches; a matching device whose nickname is null still returns null.
     */
    public String getNickName(String tvUid) {
        String nickName = "";
        QueryBuilder<FamilyDevice> queryBuilder = familyDeviceDao.queryBuilder();
        queryBuilder.where(FamilyDeviceDao.Properties.TvUid.eq(tvUid));
        List<FamilyDevice> list = queryBuilder.list();
        if (list != null && list.size() > 0) {
            nickName = list.get(0).getOwnerNickName();
        }
        return nickName;
    }

    /**
     * Returns every stored device with no filter or sort order applied.
     */
    public List<FamilyDevice> getDeviceList() {
        List<FamilyDevice> list = familyDeviceDao.queryBuilder().list();
        return list;
    }

    /**
     * A null bean is skipped rather than passed to the DAO's delete.
     */
    public void removeDevice(FamilyDevice bean) {
        if (bean != null) {
            familyDeviceDao.delete(bean);
        }
    }

    public void insertOrReplace(FamilyDevice bean) {
        familyDeviceDao.insertOrReplace(bean);
    }

    public void insertList(List<FamilyDevice> list) {
        for (FamilyDevice bean : list) {
            familyDeviceDao.insertOrReplace(bean);
        }
    }

    public void deleteAll() {
        familyDeviceDao.deleteAll();
    }


}
