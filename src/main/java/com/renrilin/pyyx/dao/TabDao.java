/*
 * Maps Tab objects to and from the TAB SQLite table for greenDAO's AbstractDao, keyed by the Long
 * _id. One fixed column order is shared by the Properties ordinals, createTable, the bindValues
 * indexes (ordinal plus one) and the cursor offsets in readKey and readEntity. Adding or moving a
 * column therefore means changing all of them together. On insert, bindValues fills the statement,
 * SQLite assigns a row id when id is null, and updateKeyAfterInsert stores it in the entity.
 */
package com.renrilin.pyyx.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TAB".
 */
public class TabDao extends AbstractDao<Tab, Long> {

    public static final String TABLENAME = "TAB";

    /**
     * Properties of entity Tab.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is also the cursor offset used by readKey and readEntity. The true flag marks
         * this as the primary key, stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TabId = new Property(1, Long.class, "tabId", false, "TAB_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property UserId = new Property(4, Long.class, "userId", false, "USER_ID");
    }

    public TabDao(DaoConfig config) {
        super(config);
    }

    public TabDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when TAB already exists; with false,
        // SQLite rejects it and execSQL throws.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so the row id returned by an insert is
        // the same value later read from _id.
        db.execSQL("CREATE TABLE " + constraint + "\"TAB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TAB_ID\" INTEGER," + // 1: tabId
                "\"NAME\" TEXT," + // 2: name
                "\"TYPE\" INTEGER," + // 3: type
                "\"USER_ID\" INTEGER);"); // 4: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAB\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Tab entity) {
        // Clearing first makes each null field skipped below bind as SQL NULL, instead of keeping
        // a value from an earlier row on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Index 1 because SQLite parameters count from one. A null id leaves _id NULL, so
            // SQLite picks a new row id.
            stmt.bindLong(1, id);
        }

        Long tabId = entity.getTabId();
        if (tabId != null) {
            stmt.bindLong(2, tabId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(5, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 when only TAB's columns are
        // selected. A NULL key reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Tab readEntity(Cursor cursor, int offset) {
        Tab entity = new Tab( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // tabId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Tab entity, int offset) {
        // Overwrites every field of the given entity, setting it back to null where its column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTabId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Tab entity, long rowId) {
        // Because _id aliases the rowid, rowId is the new key. For example, a Tab with a null id
        // inserted as row 7 leaves with id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Tab entity) {
        // Both a null entity and one not yet inserted give a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
