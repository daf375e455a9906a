/*
 * Sets up greenDAO for a schema of thirteen entity tables. The same thirteen DAO classes appear in
 * table creation, table dropping and registration, and these three lists must stay in step when an
 * entity is added or removed. The constructor wraps an already open Database and records one
 * DaoConfig per DAO. Each newSession call shares that config map and database but gets its own
 * identity scope. OpenHelper creates every table when Android opens a database file with no schema
 * yet, and DevOpenHelper handles any version change by rebuilding all tables.
 */
package com.zalritix.videoplus.client.greendao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to both the master and the open helper; raising it makes the helper run onUpgrade on
     * existing database files, which with DevOpenHelper empties every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO issues its own CREATE TABLE; with ifNotExists false the statement fails if the
        // table is already there.
        AlbumUploadBeanDao.createTable(db, ifNotExists);
        FamilyDeviceDao.createTable(db, ifNotExists);
        AdBeanDao.createTable(db, ifNotExists);
        NavigationsBeanDao.createTable(db, ifNotExists);
        HttpCacheBeanDao.createTable(db, ifNotExists);
        ChannelBeanDao.createTable(db, ifNotExists);
        UserInfoBeanDao.createTable(db, ifNotExists);
        FriendBeanDao.createTable(db, ifNotExists);
        RecFriendBeanDao.createTable(db, ifNotExists);
        TestBeanDao.createTable(db, ifNotExists);
        TvSerialBeanDao.createTable(db, ifNotExists);
        VideoBeanDao.createTable(db, ifNotExists);
        SearchHistoryBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true a missing table is skipped instead of throwing and leaving the later
        // tables undropped.
        AlbumUploadBeanDao.dropTable(db, ifExists);
        FamilyDeviceDao.dropTable(db, ifExists);
        AdBeanDao.dropTable(db, ifExists);
        NavigationsBeanDao.dropTable(db, ifExists);
        HttpCacheBeanDao.dropTable(db, ifExists);
        ChannelBeanDao.dropTable(db, ifExists);
        UserInfoBeanDao.dropTable(db, ifExists);
        FriendBeanDao.dropTable(db, ifExists);
        RecFriendBeanDao.dropTable(db, ifExists);
        TestBeanDao.dropTable(db, ifExists);
        TvSerialBeanDao.dropTable(db, ifExists);
        VideoBeanDao.dropTable(db, ifExists);
        SearchHistoryBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a DaoConfig in daoConfigMap; a DAO left out here has no
        // config for a session to build it from.
        registerDaoClass(AlbumUploadBeanDao.class);
        registerDaoClass(FamilyDeviceDao.class);
        registerDaoClass(AdBeanDao.class);
        registerDaoClass(NavigationsBeanDao.class);
        registerDaoClass(HttpCacheBeanDao.class);
        registerDaoClass(ChannelBeanDao.class);
        registerDaoClass(UserInfoBeanDao.class);
        registerDaoClass(FriendBeanDao.class);
        registerDaoClass(RecFriendBeanDao.class);
        registerDaoClass(TestBeanDao.class);
        registerDaoClass(TvSerialBeanDao.class);
        registerDaoClass(VideoBeanDao.class);
        registerDaoClass(SearchHistoryBeanDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so loading the same row twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here because onCreate only runs on a database that has no tables
            // yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping must come before onCreate, since createAllTables with false would fail on
            // tables that still exist; true skips tables the old version never had.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
