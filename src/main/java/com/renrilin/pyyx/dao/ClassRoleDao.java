/*
 * Maps ClassRole objects to the CLASS_ROLE SQLite table on behalf of greenDAO's AbstractDao, which
 * calls every overridden method here. Writes go through bindValues, which fills a reused prepared
 * statement in column order. Reads go through readKey and the two readEntity overloads, which take
 * columns from a cursor starting at a given offset. createTable and dropTable are static, so
 * schema setup can run before any DAO instance exists. Column positions must agree across
 * Properties, createTable, the bind indexes and the cursor offsets.
 */
package com.renrilin.pyyx.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CLASS_ROLE".
 */
public class ClassRoleDao extends AbstractDao<ClassRole, Long> {

    public static final String TABLENAME = "CLASS_ROLE";

    /**
     * Properties of entity ClassRole.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both cursor offset 0 and bind index 1, and the field id is stored in the
         * column named _id, not ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    public ClassRoleDao(DaoConfig config) {
        super(config);
    }

    public ClassRoleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_ROLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_ROLE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ClassRole entity) {
        // AbstractDao reuses one compiled statement for many entities. Clearing it first means a
        // field left unbound because it is null is written as NULL, instead of keeping the
        // previous entity's value.
        stmt.clearBindings();

        // When id is null, _id stays NULL and SQLite assigns a new rowid, for example 1 in an
        // empty table, which updateKeyAfterInsert later copies into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ClassRole readEntity(Cursor cursor, int offset) {
        ClassRole entity = new ClassRole( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClassRole entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(ClassRole entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClassRole entity) {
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
