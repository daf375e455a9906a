/*
 * Maps HttpCacheBean objects to the five-column HTTP_CACHE_BEAN table. The id is a nullable Long:
 * a new entity with a null id is inserted without a key, SQLite assigns one, and
 * updateKeyAfterInsert copies it back so later updates and deletes can find the row. The url,
 * params and response columns are optional text, while saveTime is a NOT NULL integer. Field
 * position n is shared by the Property ordinal, bind index n + 1 and cursor column offset + n.
 */
package com.zalritix.videoplus.client.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalritix.videoplus.client.core.bean.HttpCacheBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HTTP_CACHE_BEAN".
*/
public class HttpCacheBeanDao extends AbstractDao<HttpCacheBean, Long> {

    public static final String TABLENAME = "HTTP_CACHE_BEAN";

    /**
     * Properties of entity HttpCacheBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Long rather than long lets the key be null before the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Params = new Property(2, String.class, "params", false, "PARAMS");
        public final static Property Response = new Property(3, String.class, "response", false, "RESPONSE");
        public final static Property SaveTime = new Property(4, long.class, "saveTime", false, "SAVE_TIME");
    }


    public HttpCacheBeanDao(DaoConfig config) {
        super(config);
    }
    
    public HttpCacheBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without NOT NULL on _id, inserting NULL asks SQLite to pick the next rowid, usually one
        // above the largest in use; for example, 8 after 7.
        db.execSQL("CREATE TABLE " + constraint + "\"HTTP_CACHE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"PARAMS\" TEXT," + // 2: params
                "\"RESPONSE\" TEXT," + // 3: response
                "\"SAVE_TIME\" INTEGER NOT NULL );"); // 4: saveTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HTTP_CACHE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HttpCacheBean entity) {
        // Clearing first stops a null field from keeping the previous entity's value on the reused
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL so that SQLite generates the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(3, params);
        }
 
        String response = entity.getResponse();
        if (response != null) {
            stmt.bindString(4, response);
        }
        // Always bound, because saveTime is primitive and its column is NOT NULL.
        stmt.bindLong(5, entity.getSaveTime());
    }

    /**
     * Twin of the DatabaseStatement overload, for raw SQLiteStatement callers; both must bind the
     * same indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HttpCacheBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(3, params);
        }
 
        String response = entity.getResponse();
        if (response != null) {
            stmt.bindString(4, response);
        }
        stmt.bindLong(5, entity.getSaveTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Mirrors the nullable Long key; a NULL key column reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HttpCacheBean readEntity(Cursor cursor, int offset) {
        // With offset 2, url is read from column 3 and saveTime from column 6.
        HttpCacheBean entity = new HttpCacheBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // params
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // response
            cursor.getLong(offset + 4) // saveTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HttpCacheBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParams(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResponse(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSaveTime(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HttpCacheBean entity, long rowId) {
        // Stores the SQLite-assigned rowid, for example 8, in the entity so that a later update or
        // delete addresses that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HttpCacheBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HttpCacheBean entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
