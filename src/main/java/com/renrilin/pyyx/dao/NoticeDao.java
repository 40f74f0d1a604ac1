/*
 * Maps Notice objects to the NOTICE table for greenDAO's AbstractDao, which owns the statements
 * and cursors and calls the hooks here. Columns are fixed by position: index 0 is _id, then TYPE,
 * DATA, USER_ID and CREATED_AT. createTable, Properties, bindValues and both readEntity methods
 * must keep that same order. A write goes through bindValues, and an insert then passes the new
 * row id to updateKeyAfterInsert. A read turns each cursor row back into a Notice, with SQL NULL
 * becoming Java null.
 */
package com.renrilin.pyyx.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "NOTICE".
 */
public class NoticeDao extends AbstractDao<Notice, Long> {

    public static final String TABLENAME = "NOTICE";

    /**
     * Properties of entity Notice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used by the cursor reads, and the boolean
         * marks _id as the primary key. A new column needs a Property at the next index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property Data = new Property(2, String.class, "data", false, "DATA");
        public final static Property UserId = new Property(3, Long.class, "userId", false, "USER_ID");
        public final static Property CreatedAt = new Property(4, Long.class, "createdAt", false, "CREATED_AT");
    }

    public NoticeDao(DaoConfig config) {
        super(config);
    }

    public NoticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite makes it the row id and assigns the next one when
        // a row is inserted with a NULL id.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER," + // 1: type
                "\"DATA\" TEXT," + // 2: data
                "\"USER_ID\" INTEGER," + // 3: userId
                "\"CREATED_AT\" INTEGER);"); // 4: createdAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTICE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Notice entity) {
        // The statement is reused, so clearing first matters: a field left null skips its bind and
        // must come out as NULL, not as the previous entity's value. Statement indexes are
        // 1-based, so column 0 (_id) binds at 1 and CREATED_AT at 5.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer type = entity.getType();
        if (type != null) {
            // The Integer type is widened to long for bindLong; SQLite keeps it in the INTEGER
            // column either way.
            stmt.bindLong(2, type);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }

        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(5, createdAt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor, which is 0 for a plain select.
        // A NULL _id reads as null, not as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Notice readEntity(Cursor cursor, int offset) {
        Notice entity = new Notice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // data
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // createdAt
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Notice entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCreatedAt(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Notice entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Notice entity) {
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
