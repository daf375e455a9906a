/*
 * Maps TvSerialBean objects to the TV_SERIAL_BEAN table through greenDAO, with the columns _id,
 * UID, PSID and PIDS in that order. createTable and dropTable manage the schema. The two
 * bindValues overloads write an entity into an insert or update statement, and readKey and the
 * readEntity methods read rows back from a cursor. updateKeyAfterInsert stores the assigned row id
 * in the entity. Property ordinals, bind indexes (ordinal + 1) and cursor columns (offset +
 * ordinal) must stay aligned, so a new column means changing all of them together.
 */
package com.zalritix.videoplus.client.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalritix.videoplus.client.core.bean.TvSerialBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TV_SERIAL_BEAN".
*/
public class TvSerialBeanDao extends AbstractDao<TvSerialBean, Long> {

    public static final String TABLENAME = "TV_SERIAL_BEAN";

    /**
     * Properties of entity TvSerialBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * uid is a primitive long and its column is NOT NULL, so it is bound and read without a
         * null check; psid and pids may be null.
         */
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property Psid = new Property(2, String.class, "psid", false, "PSID");
        public final static Property Pids = new Property(3, String.class, "pids", false, "PIDS");
    }


    public TvSerialBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TvSerialBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order in this statement matches the Property ordinals 0 to 3, which the bind
        // and read code rely on.
        db.execSQL("CREATE TABLE " + constraint + "\"TV_SERIAL_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"PSID\" TEXT," + // 2: psid
                "\"PIDS\" TEXT);"); // 3: pids
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TV_SERIAL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TvSerialBean entity) {
        // Clearing first keeps a null id, psid or pids as NULL rather than the previous entity's
        // binding; a null id lets SQLite assign the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
 
        String psid = entity.getPsid();
        if (psid != null) {
            stmt.bindString(3, psid);
        }
 
        String pids = entity.getPids();
        if (pids != null) {
            stmt.bindString(4, pids);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload above; the two must be changed together
     * whenever a column is added or reordered.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TvSerialBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
 
        String psid = entity.getPsid();
        if (psid != null) {
            stmt.bindString(3, psid);
        }
 
        String pids = entity.getPids();
        if (pids != null) {
            stmt.bindString(4, pids);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TvSerialBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so with offset 0 psid comes
        // from column 2 and pids from column 3; a NULL in either becomes null, while UID is read
        // directly because the schema forbids NULL there.
        TvSerialBean entity = new TvSerialBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // psid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // pids
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TvSerialBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setPsid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPids(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TvSerialBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TvSerialBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TvSerialBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
