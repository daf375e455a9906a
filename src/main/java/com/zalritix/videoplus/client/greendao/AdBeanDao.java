/*
 * Maps AdBean objects to rows of the AD_BEAN SQLite table for greenDAO, whose AbstractDao base
 * calls the methods here during insert, update and query. Writes go through bindValues, which
 * copies the nine fields into a prepared statement in column order. Reads go through readEntity,
 * which turns the same nine cursor columns back into an entity. The Long id is an autoincrement
 * key: an entity inserted without one gets its row id from SQLite, and updateKeyAfterInsert copies
 * that id back onto it. Properties, createTable, the binds and the reads all share one column
 * order, so they must change together.
 */
package com.zalritix.videoplus.client.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalritix.videoplus.client.core.bean.home.AdBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AD_BEAN".
 */
public class AdBeanDao extends AbstractDao<AdBean, Long> {

    public static final String TABLENAME = "AD_BEAN";

    /**
     * Properties of entity AdBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, flagged true, is the primary key, and its column is named _id rather than
         * following the upper-case field pattern of the others. Each ordinal is the zero-based
         * cursor column that readEntity reads, one less than the one-based index bindValues uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProgramSeriesId = new Property(1, String.class, "programSeriesId", false, "PROGRAM_SERIES_ID");
        public final static Property ResourceUrl = new Property(2, String.class, "resourceUrl", false, "RESOURCE_URL");
        public final static Property ActionUrl = new Property(3, String.class, "actionUrl", false, "ACTION_URL");
        public final static Property ActionType = new Property(4, String.class, "actionType", false, "ACTION_TYPE");
        public final static Property ResourceType = new Property(5, String.class, "resourceType", false, "RESOURCE_TYPE");
        public final static Property TimeCount = new Property(6, String.class, "timeCount", false, "TIME_COUNT");
        public final static Property LocalFilePath = new Property(7, String.class, "localFilePath", false, "LOCAL_FILE_PATH");
        /**
         * localFileType is a primitive int, so it is the one column declared NOT NULL, and it is
         * never bound or read as null.
         */
        public final static Property LocalFileType = new Property(8, int.class, "localFileType", false, "LOCAL_FILE_TYPE");
    }


    public AdBeanDao(DaoConfig config) {
        super(config);
    }

    public AdBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already there; with false, an existing table makes the SQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY AUTOINCREMENT makes _id the SQLite row id, so an insert with no id
        // lets SQLite choose one and never reuse it.
        db.execSQL("CREATE TABLE " + constraint + "\"AD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PROGRAM_SERIES_ID\" TEXT," + // 1: programSeriesId
                "\"RESOURCE_URL\" TEXT," + // 2: resourceUrl
                "\"ACTION_URL\" TEXT," + // 3: actionUrl
                "\"ACTION_TYPE\" TEXT," + // 4: actionType
                "\"RESOURCE_TYPE\" TEXT," + // 5: resourceType
                "\"TIME_COUNT\" TEXT," + // 6: timeCount
                "\"LOCAL_FILE_PATH\" TEXT," + // 7: localFilePath
                "\"LOCAL_FILE_TYPE\" INTEGER NOT NULL );"); // 8: localFileType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdBean entity) {
        // Clearing first matters because null fields are skipped below. Without it, a value bound
        // for an earlier entity on the same statement would stay at that index instead of becoming
        // NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so the insert writes NULL into _id and SQLite assigns the
        // next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String programSeriesId = entity.getProgramSeriesId();
        if (programSeriesId != null) {
            stmt.bindString(2, programSeriesId);
        }
 
        String resourceUrl = entity.getResourceUrl();
        if (resourceUrl != null) {
            stmt.bindString(3, resourceUrl);
        }
 
        String actionUrl = entity.getActionUrl();
        if (actionUrl != null) {
            stmt.bindString(4, actionUrl);
        }
 
        String actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindString(5, actionType);
        }
 
        String resourceType = entity.getResourceType();
        if (resourceType != null) {
            stmt.bindString(6, resourceType);
        }
 
        String timeCount = entity.getTimeCount();
        if (timeCount != null) {
            stmt.bindString(7, timeCount);
        }
 
        String localFilePath = entity.getLocalFilePath();
        if (localFilePath != null) {
            stmt.bindString(8, localFilePath);
        }
        // Bound unconditionally because the field is a primitive. Bind indexes are one-based, so
        // ordinal 8 goes to index 9.
        stmt.bindLong(9, entity.getLocalFileType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdBean entity) {
        // Same binding as the DatabaseStatement overload, but for the plain Android statement
        // type; keep the two in step whenever a column changes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String programSeriesId = entity.getProgramSeriesId();
        if (programSeriesId != null) {
            stmt.bindString(2, programSeriesId);
        }
 
        String resourceUrl = entity.getResourceUrl();
        if (resourceUrl != null) {
            stmt.bindString(3, resourceUrl);
        }
 
        String actionUrl = entity.getActionUrl();
        if (actionUrl != null) {
            stmt.bindString(4, actionUrl);
        }
 
        String actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindString(5, actionType);
        }
 
        String resourceType = entity.getResourceType();
        if (resourceType != null) {
            stmt.bindString(6, resourceType);
        }
 
        String timeCount = entity.getTimeCount();
        if (timeCount != null) {
            stmt.bindString(7, timeCount);
        }
 
        String localFilePath = entity.getLocalFilePath();
        if (localFilePath != null) {
            stmt.bindString(8, localFilePath);
        }
        stmt.bindLong(9, entity.getLocalFileType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and a NULL key comes back
        // as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AdBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which must match the column order. Each
        // nullable column is tested with isNull so that NULL becomes a Java null; with offset 0,
        // columns 0 to 8 map in turn to id through localFileType.
        AdBean entity = new AdBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // programSeriesId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // resourceUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // actionUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // actionType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // resourceType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // timeCount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // localFilePath
            cursor.getInt(offset + 8) // localFileType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AdBean entity, int offset) {
        // Refills an existing instance in place instead of building a new one, using the same
        // column positions as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProgramSeriesId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResourceUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActionUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActionType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setResourceType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimeCount(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocalFilePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLocalFileType(cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AdBean entity, long rowId) {
        // The row id SQLite reports is the _id value, since _id is the INTEGER PRIMARY KEY. For
        // example, an insert given row id 42 leaves getId() returning 42, so the entity now
        // carries the key it was stored under.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AdBean entity) {
        // Tolerates a null entity and returns null for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AdBean entity) {
        // Unlike getKey, this dereferences entity, so a non-null entity is required; true means
        // the entity already has an id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base DAO that entities can be modified in place, which the
        // setter-based readEntity and updateKeyAfterInsert do.
        return true;
    }
    
}
