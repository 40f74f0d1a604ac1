/*
 * Maps HotTag objects, imported from the greendao package, to the HOT_TAG table for greenDAO's
 * AbstractDao. Besides a name and a groupId, each tag carries two Boolean flags. bindValues stores
 * these flags as INTEGER 1 or 0, and both readEntity overloads turn them back into Booleans. Every
 * column, the flags included, may be NULL, and NULL comes back as null. The static createTable and
 * dropTable manage the schema, whose column order the Property ordinals, bind indexes and cursor
 * offsets must follow.
 */
package com.renrilin.pyyx.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.renrilin.pyyx.greendao.HotTag;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HOT_TAG".
 */
public class HotTagDao extends AbstractDao<HotTag, Long> {

    public static final String TABLENAME = "HOT_TAG";

    /**
     * Properties of entity HotTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * SQLite has no boolean type, so has and hasOnServer live in INTEGER columns as 1 or 0, or
         * as NULL when unset.
         */
        public final static Property Has = new Property(2, Boolean.class, "has", false, "HAS");
        public final static Property HasOnServer = new Property(3, Boolean.class, "hasOnServer", false, "HAS_ON_SERVER");
        public final static Property GroupId = new Property(4, Long.class, "groupId", false, "GROUP_ID");
    }

    public HotTagDao(DaoConfig config) {
        super(config);
    }

    public HotTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOT_TAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"HAS\" INTEGER," + // 2: has
                "\"HAS_ON_SERVER\" INTEGER," + // 3: hasOnServer
                "\"GROUP_ID\" INTEGER);"); // 4: groupId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOT_TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HotTag entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        // The boxed Boolean keeps three states: true binds 1, false binds 0, and null leaves index
        // 3 unbound so the column is NULL.
        Boolean has = entity.getHas();
        if (has != null) {
            stmt.bindLong(3, has ? 1L : 0L);
        }

        Boolean hasOnServer = entity.getHasOnServer();
        if (hasOnServer != null) {
            stmt.bindLong(4, hasOnServer ? 1L : 0L);
        }

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(5, groupId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HotTag readEntity(Cursor cursor, int offset) {
        // Reading turns any non-zero value into true, so a stored 1 and a stored 2 both read as
        // true and only 0 reads as false. A NULL column stays null instead of defaulting to false.
        HotTag entity = new HotTag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // has
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // hasOnServer
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // groupId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HotTag entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Applies the same 0 and non-zero conversion as the constructor path, but to an existing
        // instance, overwriting all five fields.
        entity.setHas(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setHasOnServer(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setGroupId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(HotTag entity, long rowId) {
        // Called by AbstractDao with the row id of the insert. A tag inserted without an id
        // receives that value as its id, and the value is also returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HotTag entity) {
        // A null entity yields a null key.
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
