/*
 * Keeps the first row of the local user table in memory as the current user. getUser serves that
 * cached record until insertOrReplace or deleteAll marks it stale, and then reads the table again;
 * isLogin and getUid are built on getUser.
 */
package com.zalritix.videoplus.client.core.dbservice;

import android.util.Log;

import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.greendao.DbCore;
import com.zalritix.videoplus.client.greendao.UserInfoBeanDao;

import java.util.List;

public class UserService {
    private static final String TAG = "UserService";
    private static UserService instance = null;
    private UserInfoBeanDao userInfoBeanDao = DbCore.getDaoSession().getUserInfoBeanDao();
    /**
     * True means the next getUser call must reload from the table.
     */
    private boolean isNeedGet = true;
    private UserInfoBean curUser;

    public static UserService getInstance() {
        if (instance == null) {
            instance = new UserService();
        }
        return instance;
    }

    public UserInfoBean getUser() {
        UserInfoBean user = null;
        // The cache is used only if it holds a nonzero uid and nothing has been written since it
        // was loaded; otherwise the first table row is taken, and an empty table returns null and
        // leaves the flag set.
        if (curUser != null && curUser.getUid() != 0 && !isNeedGet) {
            user = curUser;
        } else {
            List<UserInfoBean> list = loadAll();
            if (list.size() > 0) {
                curUser = list.get(0);
                isNeedGet = false;
                user = curUser;
            } else {
                Log.e(TAG, "UserInfoBean is null");
                isNeedGet = true;
            }
        }

        return user;

    }

    public boolean isLogin() {
        boolean isLogin = false;
        UserInfoBean userInfoBean = getUser();
        // A missing user and an anonymous user both count as logged out.
        if (userInfoBean == null || userInfoBean.getIsAnony()) {
            isLogin = false;
        } else {
            isLogin = true;
        }
        return isLogin;

    }

    public long getUid() {
        UserInfoBean user = getUser();
        // 0 stands for no user, which callers such as TvSerialService check with uid > 0.
        return user != null ? user.getUid() : 0;
    }

    public long count() {
        return userInfoBeanDao.count();
    }

    public List<UserInfoBean> loadAll() {
        return userInfoBeanDao.loadAll();
    }

    public void deleteAll() {
        isNeedGet = true;
        userInfoBeanDao.deleteAll();
    }

    public void insertOrReplace(UserInfoBean userInfoBean) {
        isNeedGet = true;
        userInfoBeanDao.insertOrReplace(userInfoBean);
    }

    public UserInfoBean findUserByUid(long uid) {
        UserInfoBeanDao beanDao = userInfoBeanDao;
        return beanDao.queryBuilder().where(UserInfoBeanDao.Properties.Uid.eq(uid)).build().unique();
    }
}
