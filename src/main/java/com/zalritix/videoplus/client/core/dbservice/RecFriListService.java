/*
 * Stores recommended friends in the REC_FRIEND_BEAN table through a greenDAO DAO behind a lazily
 * created shared instance. A batch write replaces the whole table, and updateRecFriend edits rows
 * by phone number with raw SQL. The read methods return only rows whose DataSource is 1, either in
 * sorted order or filtered by a search term.
 */
package com.zalritix.videoplus.client.core.dbservice;

import android.util.Log;

import com.zalritix.videoplus.client.core.bean.person.RecFriendBean;
import com.zalritix.videoplus.client.greendao.DbCore;
import com.zalritix.videoplus.client.greendao.FriendBeanDao;
import com.zalritix.videoplus.client.greendao.RecFriendBeanDao;
import com.zalritix.videoplus.client.utils.LogCat;

import java.util.List;

public class RecFriListService {
    public static RecFriListService instance = null;

    private RecFriendBeanDao recFriendBeanDao;
    /**
     * Must match the table name greenDAO uses for RecFriendBean, because updateRecFriend builds
     * its SQL from it.
     */
    private static final String TABLE_NAME = "REC_FRIEND_BEAN";
    public static RecFriListService getInstance() {
        if (instance == null) {
            instance = new RecFriListService();
        }
        return instance;
    }

    public RecFriListService() {
        this.recFriendBeanDao = DbCore.getDaoSession().getRecFriendBeanDao();
    }

    private final static String TAG = "RecFriListService";
    /**
     * A null or empty list returns before anything is deleted, so the old rows survive; otherwise
     * the table is cleared and the new list is written in one transaction.
     */
    public void insertOrReplaceInTx(List<RecFriendBean> recFriendList) {
        LogCat.d(TAG, "recFriendList insertOrReplaceInTx()");
        if (recFriendList == null || recFriendList.isEmpty()) {
            return;
        }
        recFriendBeanDao.deleteAll();
        recFriendBeanDao.insertOrReplaceInTx(recFriendList);
    }

    public void insertOrReplace(RecFriendBean recFriend) {
        recFriendBeanDao.insertOrReplace(recFriend);
    }

    /**
     * Sets the type and user id on every row whose PHONE_NO equals phone. type and userId are
     * appended as literals, so a null userId becomes the SQL keyword null. Example: type 2 and
     * userId 7 give "update REC_FRIEND_BEAN set Customizetype=2 ,USER_ID=7 where PHONE_NO=?".
     */
    public void updateRecFriend(String phone,Long userId,int type) {
        StringBuilder sb = new StringBuilder();
        sb.append("update ");
        sb.append(TABLE_NAME);
        sb.append(" set");
        sb.append(" Customizetype=");sb.append(type);
        sb.append(" ,USER_ID=");sb.append(userId);
        // phone is bound as a parameter, not concatenated into the statement
        sb.append(" where PHONE_NO=?");
        Log.d("sql:",sb.toString());
        recFriendBeanDao.getDatabase().execSQL(sb.toString(), new Object[]{phone});
    }

    public void delAll(){
        recFriendBeanDao.deleteAll();;
    }

    public List<RecFriendBean> getRecFriendListOrderName() {

        List<RecFriendBean> list = recFriendBeanDao.queryBuilder()
                .where(RecFriendBeanDao.Properties.DataSource.eq(1))
                .orderAsc(RecFriendBeanDao.Properties.Customizetype)
                .orderAsc(RecFriendBeanDao.Properties.Pinyinfirst)
                .orderAsc(RecFriendBeanDao.Properties.Name)
                .list();
        return list;
    }

    public List<RecFriendBean> getRecFriendListBySearch(String val) {
        // Wrapping val in % gives a substring match against phone, name or pinyin; any % or _
        // inside val still acts as a wildcard.
        String s = "%"+val+"%";
        List<RecFriendBean> list = recFriendBeanDao.queryBuilder()
                .where(RecFriendBeanDao.Properties.DataSource.eq(1))
                .whereOr(RecFriendBeanDao.Properties.PhoneNo.like(s),
                        RecFriendBeanDao.Properties.Name.like(s),
                        RecFriendBeanDao.Properties.Pinyin.like(s))
                .orderAsc(RecFriendBeanDao.Properties.Pinyinfirst)
                .orderAsc(RecFriendBeanDao.Properties.Name)
                .list();
        return list;
    }

    public RecFriendBean getRecFriend(Long friUid) {
        RecFriendBean recFriend = recFriendBeanDao.queryBuilder()
                .where(RecFriendBeanDao.Properties.UserId.eq(friUid)).unique();
        return recFriend;
    }

    public void updateUser(List<RecFriendBean> recFriList) {
        recFriendBeanDao.updateInTx(recFriList);
    }




}
