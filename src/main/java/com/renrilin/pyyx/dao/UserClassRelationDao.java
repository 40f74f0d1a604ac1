/*
 * Maps UserClassRelation objects to and from the USER_CLASS_RELATION SQLite table for greenDAO's
 * AbstractDao, keyed by the Long _id. The Properties ordinals, the CREATE TABLE column order and
 * the cursor offsets in readKey and readEntity all use one order, and bindValues uses the ordinal
 * plus one. A column change must be made in all of them. Inserting runs bindValues, lets SQLite
 * assign a row id when id is null, and then calls updateKeyAfterInsert to store it.
 */
package com.renrilin.pyyx.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_CLASS_RELATION".
 */
public class UserClassRelationDao extends AbstractDao<UserClassRelation, Long> {

    public static final String TABLENAME = "USER_CLASS_RELATION";

    /**
     * Properties of entity UserClassRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key's cursor offset. The true flag marks it as the primary key, stored
         * in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassId = new Property(1, Long.class, "classId", false, "CLASS_ID");
        public final static Property PersonId = new Property(2, Long.class, "personId", false, "PERSON_ID");
        public final static Property UserId = new Property(3, Long.class, "userId", false, "USER_ID");
        public final static Property RoleId = new Property(4, Integer.class, "roleId", false, "ROLE_ID");
    }

    public UserClassRelationDao(DaoConfig config) {
        super(config);
    }

    public UserClassRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false, execSQL throws if the table already exists. _id INTEGER PRIMARY
        // KEY aliases the rowid, so insert row ids and keys are the same numbers.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_CLASS_RELATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLASS_ID\" INTEGER," + // 1: classId
                "\"PERSON_ID\" INTEGER," + // 2: personId
                "\"USER_ID\" INTEGER," + // 3: userId
                "\"ROLE_ID\" INTEGER);"); // 4: roleId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_CLASS_RELATION\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserClassRelation entity) {
        // Clearing first makes each null field skipped below bind as SQL NULL instead of a value
        // from an earlier row on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameters count from one. A null id leaves _id NULL so SQLite picks a new row id.
            stmt.bindLong(1, id);
        }

        Long classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(2, classId);
        }

        Long personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindLong(3, personId);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }

        Integer roleId = entity.getRoleId();
        if (roleId != null) {
            // The Integer role id widens to long and binds at index 5, one past its ordinal.
            stmt.bindLong(5, roleId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the cursor. NULL gives a null key,
        // never 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserClassRelation readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. getInt is used only for the Integer roleId, and every
        // other column reads as a Long.
        UserClassRelation entity = new UserClassRelation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // classId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // personId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // roleId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserClassRelation entity, int offset) {
        // Refills an existing entity, overwriting each field, including back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPersonId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRoleId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserClassRelation entity, long rowId) {
        // For example, a relation inserted with a null id that becomes row 42 leaves with id 42,
        // returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserClassRelation entity) {
        // A null entity and an entity not yet inserted both give a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True matches updateKeyAfterInsert and the in-place readEntity, which write into an
        // existing entity.
        return true;
    }
}
