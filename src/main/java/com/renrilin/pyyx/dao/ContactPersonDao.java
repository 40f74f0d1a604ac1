/*
 * Maps ContactPerson objects to the CONTACT_PERSON table for greenDAO's AbstractDao. bindValues
 * writes the four fields into a reused insert or update statement at indexes 1 to 4. readKey and
 * the readEntity overloads read them back from cursor columns offset to offset + 3. A null field
 * is never bound, so it becomes NULL in the row and null again when read. The static createTable
 * and dropTable manage the schema, and the Property ordinals must stay in the same order as the
 * columns they declare.
 */
package com.renrilin.pyyx.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CONTACT_PERSON".
 */
public class ContactPersonDao extends AbstractDao<ContactPerson, Long> {

    public static final String TABLENAME = "CONTACT_PERSON";

    /**
     * Properties of entity ContactPerson.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        /**
         * USER_ID is a plain INTEGER column, and createTable declares no foreign key for it, so
         * the database does not check that the id refers to anything.
         */
        public final static Property UserId = new Property(3, Long.class, "userId", false, "USER_ID");
    }

    public ContactPersonDao(DaoConfig config) {
        super(config);
    }

    public ContactPersonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Without IF NOT EXISTS, SQLite raises an error if the table already exists. With it, an
        // existing table and its rows are left as they are, even if its columns differ from the
        // ones declared here.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_PERSON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"MOBILE\" TEXT," + // 2: mobile
                "\"USER_ID\" INTEGER);"); // 3: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_PERSON\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ContactPerson entity) {
        // The statement is shared between entities, so stale bindings are cleared first. A null
        // mobile, for example, then goes in as NULL and not as the previous contact's number.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor. At offset 0, _id is
        // column 0. If this entity's columns start at column 3, _id is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ContactPerson readEntity(Cursor cursor, int offset) {
        ContactPerson entity = new ContactPerson( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mobile
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContactPerson entity, int offset) {
        // Refills an existing instance instead of allocating a new one, and overwrites all four
        // fields, turning NULL columns into null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(ContactPerson entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContactPerson entity) {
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
