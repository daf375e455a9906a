/*
 * Keeps the local navigation entries in step with a freshly received list while preserving each
 * entry's hidden flag. insertList updates entries whose NavigateId already exists and inserts new
 * ones, then deleteUnValid removes stored entries absent from the new list. The other methods read
 * all entries, only visible or only hidden ones, or a single entry by NavigateId.
 */
package com.zalritix.videoplus.client.core.dbservice;

import com.zalritix.videoplus.client.core.bean.home.NavigationsBean;
import com.zalritix.videoplus.client.greendao.DbCore;
import com.zalritix.videoplus.client.greendao.NavigationsBeanDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class NavigationService {

    private NavigationsBeanDao mBeanDao;

    private static NavigationService instance = null;

    public static NavigationService getInstance() {
        if (instance == null) {
            instance = new NavigationService();
        }
        return instance;
    }

    public NavigationService() {
        this.mBeanDao = DbCore.getDaoSession().getNavigationsBeanDao();
    }

    public List<NavigationsBean> getAllList() {
        QueryBuilder<NavigationsBean> qb = mBeanDao.queryBuilder();
        List<NavigationsBean> list = qb.build().list();
        return list;
    }

    public List<NavigationsBean> getSelectList() {
        QueryBuilder<NavigationsBean> queryBuilder = mBeanDao.queryBuilder();
        queryBuilder.where(NavigationsBeanDao.Properties.IsHide.eq(false));
        List<NavigationsBean> list = queryBuilder.list();
        return list;
    }

    public List<NavigationsBean> getHideList() {
        QueryBuilder<NavigationsBean> queryBuilder = mBeanDao.queryBuilder();
        queryBuilder.where(NavigationsBeanDao.Properties.IsHide.eq(true));
        List<NavigationsBean> list = queryBuilder.list();
        return list;
    }

    public Boolean existBean(String cid) {
        QueryBuilder<NavigationsBean> queryBuilder = mBeanDao.queryBuilder();
        queryBuilder.where(NavigationsBeanDao.Properties.NavigateId.eq(cid));
        List<NavigationsBean> list = queryBuilder.list();
        if ((list != null) && (list.size() >0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the first entry with that NavigateId, or a new empty bean rather than null when none
     * exists, so a non-null result does not prove the entry is stored.
     */
    public NavigationsBean getBean(String cid) {
        NavigationsBean mBean = new NavigationsBean();
        QueryBuilder<NavigationsBean> queryBuilder = mBeanDao.queryBuilder();
        queryBuilder.where(NavigationsBeanDao.Properties.NavigateId.eq(cid));
        List<NavigationsBean> list = queryBuilder.list();
        if ((list != null) && (list.size() >0)) {
            return list.get(0);
        }
        return mBean;
    }

    /**
     * 插入/修改内容
     * @param list
     */
    public void insertList(List<NavigationsBean> list) {

        // Each incoming entry starts visible; for one already stored, its saved hidden flag is
        // copied over before update() rewrites the row, so an entry hidden earlier stays hidden.
        // Example: with "a" stored as hidden and "a" and "b" incoming, the result is "a" hidden
        // and "b" visible. The existBean and getBean calls each run their own query.
        for(NavigationsBean obj : list){
            obj.setHide(false);
            if(existBean(obj.getNavigateId())){
                NavigationsBean nobj = getBean(obj.getNavigateId());
                obj.setHide(nobj.getHide());
                updateBean(obj);
            }else{
                insertBean(obj);
            }
        }
        deleteUnValid(list);
    }

    public void insertBean(NavigationsBean mBean){
        mBeanDao.insertOrReplace(mBean);
    }

    public void updateBean(NavigationsBean mBean){
        mBeanDao.update(mBean);
    }

    public void deleteBean(NavigationsBean mBean){
        mBeanDao.delete(mBean);
    }

    /**
     * 删除已经失效的内容
     * @param listecs
     */
    public void deleteUnValid(List<NavigationsBean> listecs){
        // removeAll matches by NavigationsBean.equals, so which stored rows count as still valid
        // depends on how that class defines equality.
        List<NavigationsBean> list = getAllList();
        list.removeAll(listecs);
        for(NavigationsBean obj :list ){
            deleteBean(obj);
        }
    }
}
