/*
 * Maps NavigationsBean objects to rows of one SQLite table through greenDAO, using a text key.
 * createTable and dropTable manage the table. The two bindValues methods copy an entity's ten
 * fields into an insert or update statement. readKey and the two readEntity methods turn a cursor
 * row back into a new entity or refill an existing one. All of them rely on one fixed column
 * order, from NAVIGATE_ID at position 0 to ACTION_URL at position 9, shared by the CREATE TABLE
 * text, the Properties list, the 1-based statement parameters and the 0-based cursor columns.
 */
package com.zalritix.videoplus.client.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalritix.videoplus.client.core.bean.home.NavigationsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NAVIGATIONS_BEAN".
*/
public class NavigationsBeanDao extends AbstractDao<NavigationsBean, String> {

    /**
     * Table name; it matches the literal name used in createTable and dropTable, so changing one
     * means changing the others.
     */
    public static final String TABLENAME = "NAVIGATIONS_BEAN";

    /**
     * Properties of entity NavigationsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position and the fourth marks the key. The
         * position must match the CREATE TABLE order, since readEntity reads column offset plus
         * that number and bindValues binds parameter that number plus one.
         */
        public final static Property NavigateId = new Property(0, String.class, "navigateId", true, "NAVIGATE_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property IconSpec = new Property(3, String.class, "iconSpec", false, "ICON_SPEC");
        public final static Property EditAble = new Property(4, String.class, "editAble", false, "EDIT_ABLE");
        /**
         * A Boolean wrapper, stored as INTEGER 1 or 0, with NULL kept for an unset value.
         */
        public final static Property IsHide = new Property(5, Boolean.class, "isHide", false, "IS_HIDE");
        public final static Property CategoryId = new Property(6, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property ParentCategId = new Property(7, String.class, "parentCategId", false, "PARENT_CATEG_ID");
        public final static Property ActionType = new Property(8, String.class, "actionType", false, "ACTION_TYPE");
        public final static Property ActionUrl = new Property(9, String.class, "actionUrl", false, "ACTION_URL");
    }


    public NavigationsBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session form hands the base class a DaoSession; the single-argument form passes none.
     */
    public NavigationsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is present; with false, a second call fails in SQLite because the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NAVIGATIONS_BEAN\" (" +
                "\"NAVIGATE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: navigateId
                "\"NAME\" TEXT," + // 1: name
                "\"ICON\" TEXT," + // 2: icon
                "\"ICON_SPEC\" TEXT," + // 3: iconSpec
                "\"EDIT_ABLE\" TEXT," + // 4: editAble
                "\"IS_HIDE\" INTEGER," + // 5: isHide
                "\"CATEGORY_ID\" TEXT," + // 6: categoryId
                "\"PARENT_CATEG_ID\" TEXT," + // 7: parentCategId
                "\"ACTION_TYPE\" TEXT," + // 8: actionType
                "\"ACTION_URL\" TEXT);"); // 9: actionUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails in SQLite; with true it does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NAVIGATIONS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NavigationsBean entity) {
        // A statement can be reused, and SQLite keeps earlier bindings until they are cleared.
        // Clearing first means every field skipped below for being null is bound as NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();
 
        String navigateId = entity.getNavigateId();
        // A null key leaves parameter 1 NULL, which the NOT NULL primary key rejects, so an entity
        // needs a navigateId before it is stored.
        if (navigateId != null) {
            stmt.bindString(1, navigateId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        String iconSpec = entity.getIconSpec();
        if (iconSpec != null) {
            stmt.bindString(4, iconSpec);
        }
 
        String editAble = entity.getEditAble();
        if (editAble != null) {
            stmt.bindString(5, editAble);
        }
 
        Boolean isHide = entity.getIsHide();
        if (isHide != null) {
            // Example: Boolean.TRUE binds 1, FALSE binds 0, and null binds nothing and stays NULL.
            stmt.bindLong(6, isHide ? 1L: 0L);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(7, categoryId);
        }
 
        String parentCategId = entity.getParentCategId();
        if (parentCategId != null) {
            stmt.bindString(8, parentCategId);
        }
 
        String actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindString(9, actionType);
        }
 
        String actionUrl = entity.getActionUrl();
        if (actionUrl != null) {
            stmt.bindString(10, actionUrl);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, for a plain Android SQLiteStatement; the two
     * must keep the same parameter numbers and null checks.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NavigationsBean entity) {
        stmt.clearBindings();
 
        String navigateId = entity.getNavigateId();
        if (navigateId != null) {
            stmt.bindString(1, navigateId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        String iconSpec = entity.getIconSpec();
        if (iconSpec != null) {
            stmt.bindString(4, iconSpec);
        }
 
        String editAble = entity.getEditAble();
        if (editAble != null) {
            stmt.bindString(5, editAble);
        }
 
        Boolean isHide = entity.getIsHide();
        if (isHide != null) {
            stmt.bindLong(6, isHide ? 1L: 0L);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(7, categoryId);
        }
 
        String parentCategId = entity.getParentCategId();
        if (parentCategId != null) {
            stmt.bindString(8, parentCategId);
        }
 
        String actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindString(9, actionType);
        }
 
        String actionUrl = entity.getActionUrl();
        if (actionUrl != null) {
            stmt.bindString(10, actionUrl);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor row, so the key is the
        // first of them; a NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public NavigationsBean readEntity(Cursor cursor, int offset) {
        // Reads the ten columns in declaration order. For example, with offset 0, an IS_HIDE value
        // of 1 in column 5 becomes true, 0 becomes false, and NULL stays null.
        NavigationsBean entity = new NavigationsBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // navigateId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // iconSpec
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // editAble
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isHide
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // categoryId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // parentCategId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // actionType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // actionUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NavigationsBean entity, int offset) {
        // Refills an existing entity from the same columns, with the same null rules as the
        // constructing readEntity, so both must change together.
        entity.setNavigateId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIconSpec(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEditAble(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsHide(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setCategoryId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setParentCategId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setActionType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setActionUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final String updateKeyAfterInsert(NavigationsBean entity, long rowId) {
        // The key is the caller's navigateId, so the SQLite row id is ignored and the entity is
        // left unchanged.
        return entity.getNavigateId();
    }
    
    @Override
    public String getKey(NavigationsBean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getNavigateId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NavigationsBean entity) {
        // True whenever navigateId is set, even if no row with that key has been stored yet.
        return entity.getNavigateId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
