/*
 * Maps ChannelBean objects to a three-column SQLite table for greenDAO, keyed by the channel UUID
 * text. Every part of the class uses the column order uuid, channel name, logo, so the key is the
 * first column. AbstractDao calls bindValues to fill insert and update statements, readEntity and
 * readKey to rebuild objects and keys from cursor rows, and getKey and hasKey to identify an
 * entity by its UUID.
 */
package com.zalritix.videoplus.client.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalritix.videoplus.client.core.bean.live.ChannelBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CHANNEL_BEAN".
*/
public class ChannelBeanDao extends AbstractDao<ChannelBean, String> {

    public static final String TABLENAME = "CHANNEL_BEAN";

    /**
     * Properties of entity ChannelBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Uuid is ordinal 0 and the only primary-key property; the ordinals match the column
         * order.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property ChannelName = new Property(1, String.class, "channelName", false, "CHANNEL_NAME");
        public final static Property Logo = new Property(2, String.class, "logo", false, "LOGO");
    }


    public ChannelBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ChannelBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UUID is declared first and NOT NULL, so every row needs one, while the channel name and
        // logo may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_BEAN\" (" +
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"CHANNEL_NAME\" TEXT," + // 1: channelName
                "\"LOGO\" TEXT);"); // 2: logo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelBean entity) {
        // Bindings are cleared first because the statement is reused, so a null field binds SQL
        // NULL instead of the previous channel's value.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            // The uuid binds at parameter 1 but is read at cursor offset + 0, because bind indexes
            // start at 1.
            stmt.bindString(1, uuid);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(2, channelName);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            // A null logo stays unbound and is stored as NULL, which the nullable column allows.
            stmt.bindString(3, logo);
        }
    }

    /**
     * Same binding as above, but for a platform SQLiteStatement instead of greenDAO's statement
     * wrapper.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelBean entity) {
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(2, channelName);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Because the key is the first column, readKey reads the same cell as the first field of
        // readEntity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ChannelBean readEntity(Cursor cursor, int offset) {
        ChannelBean entity = new ChannelBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // logo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChannelBean entity, int offset) {
        // Overwrites all three fields of an existing entity, as greenDAO does when refreshing
        // rather than creating one.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChannelName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ChannelBean entity, long rowId) {
        // The rowId is ignored because the key is the UUID text, not the SQLite row id.
        return entity.getUuid();
    }
    
    @Override
    public String getKey(ChannelBean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChannelBean entity) {
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh rows of this table through existing
        // entities.
        return true;
    }
    
}
