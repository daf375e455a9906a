/*
 * Maps FamilyDevice objects to rows of the FAMILY_DEVICE SQLite table for greenDAO, with the base
 * AbstractDao calling these methods during insert, update and query. Unlike an autoincrement
 * table, the key here is the text tvUid, which the caller must set before inserting because the
 * column is PRIMARY KEY NOT NULL. bindValues writes the eight fields in column order, and
 * readEntity reads them back from the same positions. updateKeyAfterInsert returns the caller's
 * key instead of the row id. Properties, createTable, the binds and the reads share one column
 * order and must change together.
 */
package com.zalritix.videoplus.client.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalritix.videoplus.client.core.bean.familytv.FamilyDevice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FAMILY_DEVICE".
*/
public class FamilyDeviceDao extends AbstractDao<FamilyDevice, String> {

    public static final String TABLENAME = "FAMILY_DEVICE";

    /**
     * Properties of entity FamilyDevice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, flagged true, is the key, and its column keeps the name TV_UID rather than
         * _id. Each ordinal is the zero-based cursor column, one below its bind index.
         */
        public final static Property TvUid = new Property(0, String.class, "tvUid", true, "TV_UID");
        public final static Property State = new Property(1, String.class, "state", false, "STATE");
        public final static Property OwnerUid = new Property(2, String.class, "ownerUid", false, "OWNER_UID");
        public final static Property OwnerNickName = new Property(3, String.class, "ownerNickName", false, "OWNER_NICK_NAME");
        public final static Property RelationType = new Property(4, String.class, "relationType", false, "RELATION_TYPE");
        public final static Property Jid = new Property(5, String.class, "jid", false, "JID");
        public final static Property RawNickName = new Property(6, String.class, "rawNickName", false, "RAW_NICK_NAME");
        /**
         * num is a primitive int, so its column is NOT NULL and it is bound and read with no null
         * check.
         */
        public final static Property Num = new Property(7, int.class, "num", false, "NUM");
    }


    public FamilyDeviceDao(DaoConfig config) {
        super(config);
    }
    
    public FamilyDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, which does nothing when the table
        // exists; false makes the SQL fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TV_UID has no AUTOINCREMENT, so SQLite never supplies it, and a row inserted with a null
        // tvUid breaks the NOT NULL rule and fails.
        db.execSQL("CREATE TABLE " + constraint + "\"FAMILY_DEVICE\" (" + //
                "\"TV_UID\" TEXT PRIMARY KEY NOT NULL ," + // 0: tvUid
                "\"STATE\" TEXT," + // 1: state
                "\"OWNER_UID\" TEXT," + // 2: ownerUid
                "\"OWNER_NICK_NAME\" TEXT," + // 3: ownerNickName
                "\"RELATION_TYPE\" TEXT," + // 4: relationType
                "\"JID\" TEXT," + // 5: jid
                "\"RAW_NICK_NAME\" TEXT," + // 6: rawNickName
                "\"NUM\" INTEGER NOT NULL );"); // 7: num
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAMILY_DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FamilyDevice entity) {
        // Clearing first matters because null strings are skipped below. Otherwise a value left
        // from a previous entity on the reused statement would stay at that index.
        stmt.clearBindings();
 
        // Left unbound when null, so the NOT NULL key column rejects the row; hasKey reports this
        // case as false.
        String tvUid = entity.getTvUid();
        if (tvUid != null) {
            stmt.bindString(1, tvUid);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(2, state);
        }
 
        String ownerUid = entity.getOwnerUid();
        if (ownerUid != null) {
            stmt.bindString(3, ownerUid);
        }
 
        String ownerNickName = entity.getOwnerNickName();
        if (ownerNickName != null) {
            stmt.bindString(4, ownerNickName);
        }
 
        String relationType = entity.getRelationType();
        if (relationType != null) {
            stmt.bindString(5, relationType);
        }
 
        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(6, jid);
        }
 
        String rawNickName = entity.getRawNickName();
        if (rawNickName != null) {
            stmt.bindString(7, rawNickName);
        }
        // Always bound because num is a primitive; ordinal 7 goes to one-based index 8.
        stmt.bindLong(8, entity.getNum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FamilyDevice entity) {
        // Mirrors the DatabaseStatement overload for the Android statement type, so both must be
        // edited together.
        stmt.clearBindings();
 
        String tvUid = entity.getTvUid();
        if (tvUid != null) {
            stmt.bindString(1, tvUid);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(2, state);
        }
 
        String ownerUid = entity.getOwnerUid();
        if (ownerUid != null) {
            stmt.bindString(3, ownerUid);
        }
 
        String ownerNickName = entity.getOwnerNickName();
        if (ownerNickName != null) {
            stmt.bindString(4, ownerNickName);
        }
 
        String relationType = entity.getRelationType();
        if (relationType != null) {
            stmt.bindString(5, relationType);
        }
 
        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(6, jid);
        }
 
        String rawNickName = entity.getRawNickName();
        if (rawNickName != null) {
            stmt.bindString(7, rawNickName);
        }
        stmt.bindLong(8, entity.getNum());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, found at offset, and NULL maps to null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FamilyDevice readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. With offset 0, tvUid comes from column 0 and
        // num from column 7, and each text column that tests NULL becomes null.
        FamilyDevice entity = new FamilyDevice( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tvUid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // state
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ownerUid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ownerNickName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // relationType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // jid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // rawNickName
            cursor.getInt(offset + 7) // num
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FamilyDevice entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same positions as
        // the constructor form.
        entity.setTvUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setState(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOwnerUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOwnerNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRelationType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRawNickName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNum(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(FamilyDevice entity, long rowId) {
        // rowId is ignored because the key is the caller-set tvUid, not SQLite's row id. The
        // entity is left unchanged and its own key is returned, so a device inserted as tvUid "A"
        // stays keyed by "A" whatever row id SQLite reports.
        return entity.getTvUid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(FamilyDevice entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getTvUid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FamilyDevice entity) {
        // Dereferences entity directly, so it must not be null; a device without a tvUid counts as
        // having no key.
        return entity.getTvUid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base DAO that devices can be changed in place, as the
        // setter-based readEntity does.
        return true;
    }
    
}
