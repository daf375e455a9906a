/*
 * Maps AlbumUploadBean objects to rows of a three-column SQLite table for greenDAO, with the MD5
 * text as the primary key. Properties, createTable, both bind methods and the cursor reads all use
 * the column order name, path, md5. AbstractDao drives the calls: bindValues fills insert and
 * update statements, readEntity and readKey turn cursor rows back into objects and keys, and
 * getKey and hasKey identify an entity by its MD5.
 */
package com.zalritix.videoplus.client.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalritix.videoplus.client.core.bean.album.AlbumUploadBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ALBUM_UPLOAD_BEAN".
*/
public class AlbumUploadBeanDao extends AbstractDao<AlbumUploadBean, String> {

    public static final String TABLENAME = "ALBUM_UPLOAD_BEAN";

    /**
     * Properties of entity AlbumUploadBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match the column order, and only Md5 is flagged as the primary key.
         */
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property Md5 = new Property(2, String.class, "md5", true, "MD5");
    }


    public AlbumUploadBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AlbumUploadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing when the table already exists instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALBUM_UPLOAD_BEAN\" (" +
                "\"NAME\" TEXT," + // 0: name
                "\"PATH\" TEXT," + // 1: path
                "\"MD5\" TEXT PRIMARY KEY NOT NULL );"); // 2: md5
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALBUM_UPLOAD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlbumUploadBean entity) {
        // Bindings are cleared first because the statement is reused, so a null field binds SQL
        // NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            // Statement parameters count from 1 while cursor columns count from 0, so name binds
            // at 1 but is read at offset + 0.
            stmt.bindString(1, name);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            // A null md5 leaves the primary key unbound, and the NOT NULL constraint rejects that
            // on insert.
            stmt.bindString(3, md5);
        }
    }

    /**
     * Same binding as above, but for a platform SQLiteStatement instead of greenDAO's statement
     * wrapper.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AlbumUploadBean entity) {
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(3, md5);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the third column, so it is read at offset + 2 rather than at the start of the
        // row.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }    

    @Override
    public AlbumUploadBean readEntity(Cursor cursor, int offset) {
        AlbumUploadBean entity = new AlbumUploadBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // md5
        );
        return entity;
    }
     
    /**
     * Fills an existing entity in place from the row, as greenDAO does when it refreshes an entity
     * rather than creating one.
     */
    @Override
    public void readEntity(Cursor cursor, AlbumUploadBean entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMd5(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(AlbumUploadBean entity, long rowId) {
        // The rowId is ignored because the key is the MD5 text, not the SQLite row id.
        return entity.getMd5();
    }
    
    @Override
    public String getKey(AlbumUploadBean entity) {
        if(entity != null) {
            return entity.getMd5();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlbumUploadBean entity) {
        return entity.getMd5() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh rows of this table through existing
        // entities.
        return true;
    }
    
}
