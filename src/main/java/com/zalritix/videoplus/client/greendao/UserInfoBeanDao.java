/*
 * Maps UserInfoBean objects to rows of one SQLite table through greenDAO, keyed by a long uid held
 * in the "_id" column. createTable and dropTable manage the table. The two bindValues methods
 * write all fifteen fields to a statement, and readKey and the two readEntity methods rebuild or
 * refill an entity from a cursor row. Fields held in primitive types are always bound and their
 * columns are declared NOT NULL, while the String fields may be NULL. The column order, from _id
 * at 0 to DEF_UID at 14, is shared by the CREATE TABLE text, Properties, the 1-based statement
 * parameters and the 0-based cursor columns.
 */
package com.zalritix.videoplus.client.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_INFO_BEAN".
*/
public class UserInfoBeanDao extends AbstractDao<UserInfoBean, Long> {

    public static final String TABLENAME = "USER_INFO_BEAN";

    /**
     * Properties of entity UserInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named "_id" while the field is uid. Its primitive long type means the
         * entity always carries some key value.
         */
        public final static Property Uid = new Property(0, long.class, "uid", true, "_id");
        public final static Property AnonyUid = new Property(1, long.class, "anonyUid", false, "ANONY_UID");
        public final static Property PhoneNo = new Property(2, String.class, "phoneNo", false, "PHONE_NO");
        public final static Property FaceImg = new Property(3, String.class, "faceImg", false, "FACE_IMG");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        /**
         * A primitive int, stored in an INTEGER NOT NULL column.
         */
        public final static Property UserAuth = new Property(5, int.class, "userAuth", false, "USER_AUTH");
        public final static Property IsLogin = new Property(6, boolean.class, "isLogin", false, "IS_LOGIN");
        public final static Property IsAnony = new Property(7, boolean.class, "isAnony", false, "IS_ANONY");
        public final static Property NotAllowSub = new Property(8, boolean.class, "notAllowSub", false, "NOT_ALLOW_SUB");
        public final static Property Jid = new Property(9, String.class, "jid", false, "JID");
        public final static Property XmppCode = new Property(10, String.class, "xmppCode", false, "XMPP_CODE");
        public final static Property Sk = new Property(11, String.class, "sk", false, "SK");
        public final static Property IsVip = new Property(12, boolean.class, "isVip", false, "IS_VIP");
        public final static Property VipExpireDate = new Property(13, String.class, "vipExpireDate", false, "VIP_EXPIRE_DATE");
        public final static Property DefUid = new Property(14, int.class, "defUid", false, "DEF_UID");
    }


    public UserInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id itself, so the
        // stored uid and the row id returned by an insert are the same number.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: uid
                "\"ANONY_UID\" INTEGER NOT NULL ," + // 1: anonyUid
                "\"PHONE_NO\" TEXT," + // 2: phoneNo
                "\"FACE_IMG\" TEXT," + // 3: faceImg
                "\"NICK_NAME\" TEXT," + // 4: nickName
                "\"USER_AUTH\" INTEGER NOT NULL ," + // 5: userAuth
                "\"IS_LOGIN\" INTEGER NOT NULL ," + // 6: isLogin
                "\"IS_ANONY\" INTEGER NOT NULL ," + // 7: isAnony
                "\"NOT_ALLOW_SUB\" INTEGER NOT NULL ," + // 8: notAllowSub
                "\"JID\" TEXT," + // 9: jid
                "\"XMPP_CODE\" TEXT," + // 10: xmppCode
                "\"SK\" TEXT," + // 11: sk
                "\"IS_VIP\" INTEGER NOT NULL ," + // 12: isVip
                "\"VIP_EXPIRE_DATE\" TEXT," + // 13: vipExpireDate
                "\"DEF_UID\" INTEGER NOT NULL );"); // 14: defUid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        stmt.clearBindings();
        // uid is always bound, so an insert stores the entity's own uid as the row id; two
        // entities with the same uid conflict on the primary key.
        stmt.bindLong(1, entity.getUid());
        stmt.bindLong(2, entity.getAnonyUid());
 
        String phoneNo = entity.getPhoneNo();
        // Only the five String fields can be skipped; a null one stays NULL because clearBindings
        // ran first.
        if (phoneNo != null) {
            stmt.bindString(3, phoneNo);
        }
 
        String faceImg = entity.getFaceImg();
        if (faceImg != null) {
            stmt.bindString(4, faceImg);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
        stmt.bindLong(6, entity.getUserAuth());
        // Booleans are stored as 1 or 0; for example, an isLogin of true binds 1 to parameter 7.
        stmt.bindLong(7, entity.getIsLogin() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsAnony() ? 1L: 0L);
        stmt.bindLong(9, entity.getNotAllowSub() ? 1L: 0L);
 
        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(10, jid);
        }
 
        String xmppCode = entity.getXmppCode();
        if (xmppCode != null) {
            stmt.bindString(11, xmppCode);
        }
 
        String sk = entity.getSk();
        if (sk != null) {
            stmt.bindString(12, sk);
        }
        stmt.bindLong(13, entity.getIsVip() ? 1L: 0L);
 
        String vipExpireDate = entity.getVipExpireDate();
        if (vipExpireDate != null) {
            stmt.bindString(14, vipExpireDate);
        }
        // Parameter 15 is the last one. Each parameter number is the Property position plus one;
        // for example, DefUid at position 14 binds to parameter 15.
        stmt.bindLong(15, entity.getDefUid());
    }

    /**
     * Mirror of the DatabaseStatement version for a plain Android SQLiteStatement; keep the
     * parameter numbers and null checks identical in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUid());
        stmt.bindLong(2, entity.getAnonyUid());
 
        String phoneNo = entity.getPhoneNo();
        if (phoneNo != null) {
            stmt.bindString(3, phoneNo);
        }
 
        String faceImg = entity.getFaceImg();
        if (faceImg != null) {
            stmt.bindString(4, faceImg);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
        stmt.bindLong(6, entity.getUserAuth());
        stmt.bindLong(7, entity.getIsLogin() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsAnony() ? 1L: 0L);
        stmt.bindLong(9, entity.getNotAllowSub() ? 1L: 0L);
 
        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(10, jid);
        }
 
        String xmppCode = entity.getXmppCode();
        if (xmppCode != null) {
            stmt.bindString(11, xmppCode);
        }
 
        String sk = entity.getSk();
        if (sk != null) {
            stmt.bindString(12, sk);
        }
        stmt.bindLong(13, entity.getIsVip() ? 1L: 0L);
 
        String vipExpireDate = entity.getVipExpireDate();
        if (vipExpireDate != null) {
            stmt.bindString(14, vipExpireDate);
        }
        stmt.bindLong(15, entity.getDefUid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key with no null check, since the column is the NOT NULL primary key; the
        // value is boxed to Long.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        // The constructor takes the fifteen columns in table order, and the NOT NULL columns are
        // read with no isNull check. A boolean column reads true for any nonzero value; for
        // example, IS_VIP 1 gives true and 0 gives false.
        UserInfoBean entity = new UserInfoBean(
            cursor.getLong(offset + 0), // uid
            cursor.getLong(offset + 1), // anonyUid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phoneNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // faceImg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickName
            cursor.getInt(offset + 5), // userAuth
            cursor.getShort(offset + 6) != 0, // isLogin
            cursor.getShort(offset + 7) != 0, // isAnony
            cursor.getShort(offset + 8) != 0, // notAllowSub
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // jid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // xmppCode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sk
            cursor.getShort(offset + 12) != 0, // isVip
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // vipExpireDate
            cursor.getInt(offset + 14) // defUid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        // Refills an existing entity with the same column reads as the constructing readEntity. A
        // new column has to be added here, to the constructing readEntity and to both bindValues
        // methods.
        entity.setUid(cursor.getLong(offset + 0));
        entity.setAnonyUid(cursor.getLong(offset + 1));
        entity.setPhoneNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFaceImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserAuth(cursor.getInt(offset + 5));
        entity.setIsLogin(cursor.getShort(offset + 6) != 0);
        entity.setIsAnony(cursor.getShort(offset + 7) != 0);
        entity.setNotAllowSub(cursor.getShort(offset + 8) != 0);
        entity.setJid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setXmppCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSk(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsVip(cursor.getShort(offset + 12) != 0);
        entity.setVipExpireDate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDefUid(cursor.getInt(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        // Copies the row id into the entity so it matches its row. Since _id is the row id, an
        // entity inserted with uid 42 gets row id 42 and its uid stays 42.
        entity.setUid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserInfoBean entity) {
        // A null entity gives null; otherwise the primitive uid is boxed to Long, so the key is
        // never null for a real entity.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfoBean entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
