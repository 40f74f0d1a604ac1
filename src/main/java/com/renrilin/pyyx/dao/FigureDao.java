/*
 * Maps Figure objects to the FIGURE table for greenDAO's AbstractDao. bindValues writes userId,
 * type and data into a shared statement, and the id is bound only when it is set. readKey and both
 * readEntity overloads read the same four columns from a cursor starting at a given offset.
 * updateKeyAfterInsert stores the new row id in the entity. createTable and dropTable manage the
 * schema, whose column order all of the other methods assume.
 */
package com.renrilin.pyyx.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FIGURE".
 */
public class FigureDao extends AbstractDao<Figure, Long> {

    public static final String TABLENAME = "FIGURE";

    /**
     * Properties of entity Figure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        /**
         * DATA is a TEXT column, so the string is stored and returned unchanged. Nothing in this
         * DAO parses it.
         */
        public final static Property Data = new Property(3, String.class, "data", false, "DATA");
    }

    public FigureDao(DaoConfig config) {
        super(config);
    }

    public FigureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The table has no unique constraint on USER_ID and TYPE, so two inserts for the same user
        // and type produce two separate rows.
        db.execSQL("CREATE TABLE " + constraint + "\"FIGURE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"TYPE\" TEXT," + // 2: type
                "\"DATA\" TEXT);"); // 3: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIGURE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Figure entity) {
        // The compiled statement is reused, so its bindings are cleared. Any null field of this
        // Figure is then written as NULL and not as a value left over from an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(4, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the _id found at the entity's first column, or null when that column is NULL.
        // AbstractDao uses the result as the entity's key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Figure readEntity(Cursor cursor, int offset) {
        Figure entity = new Figure( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // data
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Figure entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Figure entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Figure entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities may be changed after insert, so it may
        // write the new key back through updateKeyAfterInsert.
        return true;
    }
}
