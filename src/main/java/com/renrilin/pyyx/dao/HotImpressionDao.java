/*
 * Maps HotImpression objects to the HOT_IMPRESSION table for greenDAO's AbstractDao. bindValues
 * writes id, data and userId at indexes 1 to 3 of a reused statement, and a null field is left
 * unbound so it becomes NULL. The readEntity overloads read columns offset to offset + 2 back in
 * the same order. updateKeyAfterInsert copies the new row id into the entity, and createTable and
 * dropTable manage the schema.
 */
package com.renrilin.pyyx.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HOT_IMPRESSION".
 */
public class HotImpressionDao extends AbstractDao<HotImpression, Long> {

    public static final String TABLENAME = "HOT_IMPRESSION";

    /**
     * Properties of entity HotImpression.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Here DATA comes before USER_ID, unlike in FigureDao, so ordinal 1 is the string and
         * ordinal 2 the Long. Cursor offsets and bind indexes follow that order.
         */
        public final static Property Data = new Property(1, String.class, "data", false, "DATA");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
    }

    public HotImpressionDao(DaoConfig config) {
        super(config);
    }

    public HotImpressionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid, so the rowId
        // passed to updateKeyAfterInsert is the row's _id.
        db.execSQL("CREATE TABLE " + constraint + "\"HOT_IMPRESSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATA\" TEXT," + // 1: data
                "\"USER_ID\" INTEGER);"); // 2: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOT_IMPRESSION\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HotImpression entity) {
        stmt.clearBindings();

        // A null id goes unbound and SQLite allocates a new rowid, normally one above the largest
        // in use, for example 8 when the highest _id is 7.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(2, data);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HotImpression readEntity(Cursor cursor, int offset) {
        // Builds a new instance. Columns are read by position, so offset + 1 must be DATA and
        // offset + 2 must be USER_ID.
        HotImpression entity = new HotImpression( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // data
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HotImpression entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(HotImpression entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HotImpression entity) {
        // A null entity gives a null key rather than an exception.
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
