/*
 * Maps RecFriendBean objects to the eleven-column REC_FRIEND_BEAN table for greenDAO. The id key
 * is a nullable Long that SQLite fills in on insert when it is absent, after which
 * updateKeyAfterInsert writes it back to the entity. Besides the key, userId and contactId are
 * optional integers and five text columns are optional. The type, customizetype and dataSource
 * columns are NOT NULL ints. Every field keeps one position n across its Property ordinal, its
 * CREATE column, bind index n + 1 and cursor column offset + n, and both bindValues overloads and
 * both readEntity overloads must follow it.
 */
package com.zalritix.videoplus.client.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalritix.videoplus.client.core.bean.person.RecFriendBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "REC_FRIEND_BEAN".
*/
public class RecFriendBeanDao extends AbstractDao<RecFriendBean, Long> {

    public static final String TABLENAME = "REC_FRIEND_BEAN";

    /**
     * Properties of entity RecFriendBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Nullable Long key; it stays null until the first insert assigns one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Long.class here and on contactId, unlike the int.class type fields, means these columns
         * may hold NULL.
         */
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property PhoneNo = new Property(2, String.class, "phoneNo", false, "PHONE_NO");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Pinyin = new Property(4, String.class, "pinyin", false, "PINYIN");
        public final static Property Pinyinfirst = new Property(5, String.class, "pinyinfirst", false, "PINYINFIRST");
        public final static Property FaceImg = new Property(6, String.class, "faceImg", false, "FACE_IMG");
        public final static Property ContactId = new Property(7, Long.class, "contactId", false, "CONTACT_ID");
        /**
         * The three int.class properties map to NOT NULL columns and are always bound.
         */
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property Customizetype = new Property(9, int.class, "customizetype", false, "CUSTOMIZETYPE");
        public final static Property DataSource = new Property(10, int.class, "dataSource", false, "DATA_SOURCE");
    }


    public RecFriendBeanDao(DaoConfig config) {
        super(config);
    }
    
    public RecFriendBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases the SQLite rowid; the NOT NULL marks on the last
        // three columns reject rows that lack those values.
        db.execSQL("CREATE TABLE " + constraint + "\"REC_FRIEND_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"PHONE_NO\" TEXT," + // 2: phoneNo
                "\"NAME\" TEXT," + // 3: name
                "\"PINYIN\" TEXT," + // 4: pinyin
                "\"PINYINFIRST\" TEXT," + // 5: pinyinfirst
                "\"FACE_IMG\" TEXT," + // 6: faceImg
                "\"CONTACT_ID\" INTEGER," + // 7: contactId
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"CUSTOMIZETYPE\" INTEGER NOT NULL ," + // 9: customizetype
                "\"DATA_SOURCE\" INTEGER NOT NULL );"); // 10: dataSource
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REC_FRIEND_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecFriendBean entity) {
        // Reset so that fields skipped for being null do not carry the previous entity's values on
        // the reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, letting SQLite generate the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        // userId and contactId are bound only when present, so a missing value is stored as SQL
        // NULL rather than 0.
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        // Each text field follows the same rule: null leaves its column NULL.
        String phoneNo = entity.getPhoneNo();
        if (phoneNo != null) {
            stmt.bindString(3, phoneNo);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(5, pinyin);
        }
 
        String pinyinfirst = entity.getPinyinfirst();
        if (pinyinfirst != null) {
            stmt.bindString(6, pinyinfirst);
        }
 
        String faceImg = entity.getFaceImg();
        if (faceImg != null) {
            stmt.bindString(7, faceImg);
        }
 
        Long contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindLong(8, contactId);
        }
        // Indices 9 to 11 are the NOT NULL int columns, bound unconditionally.
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getCustomizetype());
        stmt.bindLong(11, entity.getDataSource());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for raw SQLiteStatement callers; a column
     * change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecFriendBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String phoneNo = entity.getPhoneNo();
        if (phoneNo != null) {
            stmt.bindString(3, phoneNo);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(5, pinyin);
        }
 
        String pinyinfirst = entity.getPinyinfirst();
        if (pinyinfirst != null) {
            stmt.bindString(6, pinyinfirst);
        }
 
        String faceImg = entity.getFaceImg();
        if (faceImg != null) {
            stmt.bindString(7, faceImg);
        }
 
        Long contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindLong(8, contactId);
        }
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getCustomizetype());
        stmt.bindLong(11, entity.getDataSource());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RecFriendBean readEntity(Cursor cursor, int offset) {
        // Reads eleven columns starting at offset; offset 0 gives id at column 0 and dataSource at
        // column 10, and the isNull checks keep absent Long values null rather than 0.
        RecFriendBean entity = new RecFriendBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phoneNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pinyin
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pinyinfirst
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // faceImg
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // contactId
            cursor.getInt(offset + 8), // type
            cursor.getInt(offset + 9), // customizetype
            cursor.getInt(offset + 10) // dataSource
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RecFriendBean entity, int offset) {
        // Refreshes an existing instance field by field from the same columns the constructor form
        // reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPhoneNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPinyin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPinyinfirst(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFaceImg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContactId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setCustomizetype(cursor.getInt(offset + 9));
        entity.setDataSource(cursor.getInt(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RecFriendBean entity, long rowId) {
        // rowId is the key SQLite used, so the entity now matches its row; an id that was null
        // before the insert becomes, say, 5 after it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RecFriendBean entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecFriendBean entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao write into RecFriendBean instances, as updateKeyAfterInsert and
        // the in-place readEntity do.
        return true;
    }
    
}
