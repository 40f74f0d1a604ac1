/*
 * Maps MoreItem objects to the SQLite table MORE_ITEM through greenDAO's AbstractDao, following
 * the same scheme as ImpressionDao with six columns. Properties ordinals, the CREATE TABLE column
 * order, bind indexes (ordinal plus one) and cursor offsets (offset plus ordinal) must agree. For
 * example, userId is ordinal 5, read at offset + 5 and bound at index 6. The Long id in column _id
 * is the key and is filled in after insert.
 */
package com.renrilin.pyyx.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MORE_ITEM".
 */
public class MoreItemDao extends AbstractDao<MoreItem, Long> {

    /**
     * Must equal the literal name used in createTable and dropTable.
     */
    public static final String TABLENAME = "MORE_ITEM";

    /**
     * Properties of entity MoreItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Names = new Property(2, String.class, "names", false, "NAMES");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property Number = new Property(4, Integer.class, "number", false, "NUMBER");
        public final static Property UserId = new Property(5, Long.class, "userId", false, "USER_ID");
    }

    public MoreItemDao(DaoConfig config) {
        super(config);
    }

    public MoreItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid, so a null id on insert gets a
        // database-chosen key. IF NOT EXISTS is prepended only when ifNotExists is true.
        db.execSQL("CREATE TABLE " + constraint + "\"MORE_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"NAMES\" TEXT," + // 2: names
                "\"ICON\" TEXT," + // 3: icon
                "\"NUMBER\" INTEGER," + // 4: number
                "\"USER_ID\" INTEGER);"); // 5: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping an absent table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MORE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MoreItem entity) {
        // Resets all six parameters to NULL first, because null fields are skipped rather than
        // bound and the statement is reused across entities.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String names = entity.getNames();
        if (names != null) {
            stmt.bindString(3, names);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }

        Integer number = entity.getNumber();
        if (number != null) {
            // number is an Integer widened to long for bindLong.
            stmt.bindLong(5, number);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(6, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id, never 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MoreItem readEntity(Cursor cursor, int offset) {
        // The isNull guards keep NULL columns as null. For example, a row with NUMBER NULL gives
        // getNumber() null.
        MoreItem entity = new MoreItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // names
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // number
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MoreItem entity, int offset) {
        // Overwrites every field of the given instance, clearing any value whose column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNames(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNumber(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(MoreItem entity, long rowId) {
        // Stores the assigned row id in the entity so later updates and deletes by key reach this
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MoreItem entity) {
        // A null entity and one never inserted both yield null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls for MoreItem rows.
        return true;
    }
}
