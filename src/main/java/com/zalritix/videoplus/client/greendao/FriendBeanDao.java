/*
 * Maps FriendBean objects to rows of the FRIEND_BEAN table and back for greenDAO's AbstractDao.
 * Each field has one position n, shared by its Property ordinal, its column in the CREATE
 * statement, bind index n + 1 and cursor column offset + n, so reordering any one of these breaks
 * the others. The uid is a primitive long bound on every insert, so the caller chooses the row key
 * rather than SQLite. Five text columns may be NULL and four int columns are NOT NULL. The two
 * bindValues overloads form an identical pair, and so do the two readEntity overloads.
 */
package com.zalritix.videoplus.client.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalritix.videoplus.client.core.bean.person.FriendBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FRIEND_BEAN".
*/
public class FriendBeanDao extends AbstractDao<FriendBean, Long> {

    public static final String TABLENAME = "FRIEND_BEAN";

    /**
     * Properties of entity FriendBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, flagged as the primary key and stored in the _id column; the primitive long
         * type means the key can never be absent.
         */
        public final static Property Uid = new Property(0, long.class, "uid", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property FaceImg = new Property(3, String.class, "faceImg", false, "FACE_IMG");
        public final static Property PhoneNo = new Property(4, String.class, "phoneNo", false, "PHONE_NO");
        public final static Property Jid = new Property(5, String.class, "jid", false, "JID");
        /**
         * Primitive int properties map to NOT NULL columns, so every FriendBean always writes a
         * number for each of them.
         */
        public final static Property AuthorType = new Property(6, int.class, "authorType", false, "AUTHOR_TYPE");
        public final static Property FriendAuthorType = new Property(7, int.class, "friendAuthorType", false, "FRIEND_AUTHOR_TYPE");
        public final static Property AutoAnswerType = new Property(8, int.class, "autoAnswerType", false, "AUTO_ANSWER_TYPE");
        public final static Property FriendAutoAnswerType = new Property(9, int.class, "friendAutoAnswerType", false, "FRIEND_AUTO_ANSWER_TYPE");
    }


    public FriendBeanDao(DaoConfig config) {
        super(config);
    }
    
    public FriendBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it the SQLite rowid, so inserting uid 42
        // yields rowid 42, and a second plain insert with 42 fails on the key.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: uid
                "\"NAME\" TEXT," + // 1: name
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"FACE_IMG\" TEXT," + // 3: faceImg
                "\"PHONE_NO\" TEXT," + // 4: phoneNo
                "\"JID\" TEXT," + // 5: jid
                "\"AUTHOR_TYPE\" INTEGER NOT NULL ," + // 6: authorType
                "\"FRIEND_AUTHOR_TYPE\" INTEGER NOT NULL ," + // 7: friendAuthorType
                "\"AUTO_ANSWER_TYPE\" INTEGER NOT NULL ," + // 8: autoAnswerType
                "\"FRIEND_AUTO_ANSWER_TYPE\" INTEGER NOT NULL );"); // 9: friendAutoAnswerType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendBean entity) {
        // Statements are reused across entities, so clearing first keeps a null field from
        // inheriting the previous entity's bound value; unbound parameters are NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUid());
 
        // A null string is simply not bound, so the column stays NULL, matching the isNull checks
        // in readEntity.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String faceImg = entity.getFaceImg();
        if (faceImg != null) {
            stmt.bindString(4, faceImg);
        }
 
        String phoneNo = entity.getPhoneNo();
        if (phoneNo != null) {
            stmt.bindString(5, phoneNo);
        }
 
        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(6, jid);
        }
        // The int fields widen to long for binding and are read back with getInt.
        stmt.bindLong(7, entity.getAuthorType());
        stmt.bindLong(8, entity.getFriendAuthorType());
        stmt.bindLong(9, entity.getAutoAnswerType());
        stmt.bindLong(10, entity.getFriendAutoAnswerType());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for callers holding a raw Android
     * SQLiteStatement; a change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUid());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String faceImg = entity.getFaceImg();
        if (faceImg != null) {
            stmt.bindString(4, faceImg);
        }
 
        String phoneNo = entity.getPhoneNo();
        if (phoneNo != null) {
            stmt.bindString(5, phoneNo);
        }
 
        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(6, jid);
        }
        stmt.bindLong(7, entity.getAuthorType());
        stmt.bindLong(8, entity.getFriendAuthorType());
        stmt.bindLong(9, entity.getAutoAnswerType());
        stmt.bindLong(10, entity.getFriendAutoAnswerType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed because the _id column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public FriendBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's ten columns begin; with offset 3, name
        // is read from column 4 and friendAutoAnswerType from column 12, and NULL text becomes
        // null.
        FriendBean entity = new FriendBean( //
            cursor.getLong(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // faceImg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phoneNo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // jid
            cursor.getInt(offset + 6), // authorType
            cursor.getInt(offset + 7), // friendAuthorType
            cursor.getInt(offset + 8), // autoAnswerType
            cursor.getInt(offset + 9) // friendAutoAnswerType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FriendBean entity, int offset) {
        // Overwrites every field of an existing instance from the cursor row, in the same column
        // order as the constructor form.
        entity.setUid(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFaceImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoneNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAuthorType(cursor.getInt(offset + 6));
        entity.setFriendAuthorType(cursor.getInt(offset + 7));
        entity.setAutoAnswerType(cursor.getInt(offset + 8));
        entity.setFriendAutoAnswerType(cursor.getInt(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FriendBean entity, long rowId) {
        // Because _id aliases the rowid, rowId here equals the uid that was bound, so this write
        // leaves the value unchanged.
        entity.setUid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FriendBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendBean entity) {
        // Throws on every call; with a primitive uid there is no "no key yet" state to report.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells AbstractDao that FriendBean instances can be written into, which
        // updateKeyAfterInsert and the in-place readEntity rely on.
        return true;
    }
    
}
