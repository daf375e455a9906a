package com.zalritix.videoplus.client.greendao;

import android.content.Context;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Opens the app's SQLite database and hands out the one DaoSession over it.
 */
public class DbCore {
    private static Context mContext;
    private static String dbName;
    private static DaoSession daoSession;

    /** Names the database; it is opened (and its tables created) on the first getDaoSession(). */
    public static synchronized void init(Context context, String name) {
        mContext = context.getApplicationContext();
        dbName = name;
        daoSession = null;
    }

    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            if (mContext == null) {
                throw new IllegalStateException("DbCore.init() has not been called");
            }
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(mContext, dbName);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    public static void enableQueryBuilderLog() {
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }
}
