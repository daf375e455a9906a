/*
 * Persists the friend list with a greenDAO DAO and also holds a shared in-memory map from string
 * keys to friends' watching beans. The single instance is built with double-checked locking on a
 * private lock object. Friends are looked up by Uid with unique(), and batches are written or
 * updated in one transaction each.
 */
package com.zalritix.videoplus.client.core.dbservice;

import com.zalritix.videoplus.client.core.bean.person.FriendBean;
import com.zalritix.videoplus.client.core.bean.person.FriendWatchingBean;
import com.zalritix.videoplus.client.greendao.DbCore;
import com.zalritix.videoplus.client.greendao.FriendBeanDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class FriendListService {

    private FriendBeanDao friendBeanDao;
    private static FriendListService instance = null;
    private final static Object lock = new Object();

    /**
     * Public and mutable: callers read and replace it directly, and volatile makes a reassigned
     * map visible to other threads.
     */
    public volatile Map<String, FriendWatchingBean> watchingMap = new HashMap<String, FriendWatchingBean>();

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each building an instance.
     */
    public static FriendListService getInstance() {
            if (instance == null) {
                synchronized (lock){
                    if (instance == null) {
                        instance = new FriendListService();
                    }
                }
            }
        return instance;
    }

    public FriendListService() {
        this.friendBeanDao = DbCore.getDaoSession().getFriendBeanDao();
    }

    /**
     * A null or empty list returns early, so no empty transaction is opened.
     */
    public void insertOrReplaceInTx(List<FriendBean> friendList) {
        if (friendList == null || friendList.isEmpty()) {
            return;
        }
        friendBeanDao.insertOrReplaceInTx(friendList);
    }

    public void insertOrReplace(FriendBean friend) {
        friendBeanDao.insertOrReplace(friend);
    }

    public List<FriendBean> getFriendList() {
        QueryBuilder<FriendBean> qb = friendBeanDao.queryBuilder();
        List<FriendBean> list = qb.build().list();
        return list;
    }

    /**
     * Returns null both when no friend has that Uid and when the friend has no face image;
     * unique() throws if the Uid is duplicated.
     */
    public String getFriendFaceImg(Long friUid) {
        String faceImg = null;
        FriendBean friend = friendBeanDao.queryBuilder().where(FriendBeanDao.Properties.Uid.eq(friUid)).unique();
        if (friend != null) {
            faceImg = friend.getFaceImg();
        }
        return faceImg;
    }

    public FriendBean getFriend(Long friUid) {
        FriendBean friend = friendBeanDao.queryBuilder()
                .where(FriendBeanDao.Properties.Uid.eq(friUid)).unique();
        return friend;
    }

    public void updateFriend(List<FriendBean> friendList) {
        friendBeanDao.updateInTx(friendList);
    }

    public void deleteFriend(FriendBean friend) {
        friendBeanDao.delete(friend);
    }

    public void deleteAll() {
        friendBeanDao.deleteAll();
    }

}
