/*
 * Maps ContactVersion entities to the three-column CONTACT_VERSION table for greenDAO. It creates
 * and drops the table, binds id, version and updatedAt to statements, rebuilds entities from
 * cursor rows and stores the assigned row id back after inserts. Property ordinals 0 to 2
 * correspond to bind indices 1 to 3 and to cursor columns offset+0 to offset+2, so these must stay
 * aligned whenever a column is added or moved.
 */
package com.renrilin.pyyx.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.renrilin.pyyx.greendao.ContactVersion;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONTACT_VERSION".
 */
public class ContactVersionDao extends AbstractDao<ContactVersion, Long> {

    public static final String TABLENAME = "CONTACT_VERSION";

    /**
     * Properties of entity ContactVersion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Version = new Property(1, Long.class, "version", false, "VERSION");
        public final static Property UpdatedAt = new Property(2, Long.class, "updatedAt", false, "UPDATED_AT");
    }

    public ContactVersionDao(DaoConfig config) {
        super(config);
    }

    public ContactVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No index is created, so a lookup by anything other than _id scans the table.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_VERSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VERSION\" INTEGER," + // 1: version
                "\"UPDATED_AT\" INTEGER);"); // 2: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_VERSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactVersion entity) {
        // Clearing removes values left from the previous entity, so a null version or updatedAt is
        // written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(2, version);
        }

        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(3, updatedAt);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactVersion entity) {
        // Mirror of the DatabaseStatement overload, for Android's SQLiteStatement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(2, version);
        }

        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(3, updatedAt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Null when the key column of this row is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ContactVersion readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order: id, version, updatedAt.
        ContactVersion entity = new ContactVersion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // version
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // updatedAt
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContactVersion entity, int offset) {
        // In-place variant: overwrites all three fields, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUpdatedAt(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(ContactVersion entity, long rowId) {
        // Writes the rowid of the new row into the entity, so a ContactVersion inserted with a
        // null id has it filled in.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContactVersion entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactVersion entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
