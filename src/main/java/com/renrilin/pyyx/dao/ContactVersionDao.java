/*
 * Maps ContactVersion entities to the CONTACT_VERSION table through greenDAO's AbstractDao; each
 * row holds a Long id, version and updatedAt. createTable also adds an index on UPDATED_AT.
 * bindValues writes the three fields to parameters 1 to 3, and readKey and readEntity read them
 * back from a cursor starting at an offset. After an insert, updateKeyAfterInsert stores the new
 * row id in the entity.
 */
package com.renrilin.pyyx.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renrilin.pyyx.greendao.ContactVersion;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CONTACT_VERSION".
*/
public class ContactVersionDao extends AbstractDao<ContactVersion, Long> {

    /**
     * Table name; it matches the quoted name in createTable, dropTable and the index statement.
     */
    public static final String TABLENAME = "CONTACT_VERSION";

    /**
     * Properties of entity ContactVersion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 give the column positions used by createTable and readEntity, and
         * bindValues uses ordinal + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Version = new Property(1, Long.class, "version", false, "VERSION");
        public final static Property UpdatedAt = new Property(2, Long.class, "updatedAt", false, "UPDATED_AT");
    };


    public ContactVersionDao(DaoConfig config) {
        super(config);
    }
    
    public ContactVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The prefix applies to both the table and the index, so repeated calls with true do not
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is SQLite's row id, a null id on insert gets a key assigned. The UPDATED_AT
        // index serves queries that filter or sort by that column.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_VERSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VERSION\" INTEGER," + // 1: version
                "\"UPDATED_AT\" INTEGER);"); // 2: updatedAt
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CONTACT_VERSION_UPDATED_AT" +
                " ON CONTACT_VERSION (\"UPDATED_AT\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists avoids an error when the table is absent, and SQLite removes the UPDATED_AT
        // index along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_VERSION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ContactVersion entity) {
        // Clearing makes each null field bind as NULL instead of a value left from an earlier use
        // of the statement.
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

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ContactVersion readEntity(Cursor cursor, int offset) {
        // At offset 0, id, version and updatedAt are read from columns 0, 1 and 2, and NULL
        // columns become null, not 0.
        ContactVersion entity = new ContactVersion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // version
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // updatedAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContactVersion entity, int offset) {
        // Overwrites all three fields of an existing entity, setting null where a column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUpdatedAt(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ContactVersion entity, long rowId) {
        // Writes the SQLite row id back, so the entity carries its key after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ContactVersion entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
