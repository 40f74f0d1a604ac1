/*
 * Maps TagGroup objects, each a title and a person id, to and from the three-column TAG_GROUP
 * table for greenDAO's AbstractDao, keyed by the Long _id. The Properties ordinals, the CREATE
 * TABLE column order and the cursor offsets are the same numbers, and the bindValues index is one
 * more. On insert, SQLite assigns the row id when id is null, and updateKeyAfterInsert writes it
 * back into the entity.
 */
package com.renrilin.pyyx.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.renrilin.pyyx.greendao.TagGroup;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TAG_GROUP".
 */
public class TagGroupDao extends AbstractDao<TagGroup, Long> {

    public static final String TABLENAME = "TAG_GROUP";

    /**
     * Properties of entity TagGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 doubles as the key's cursor offset. The true flag marks it as the primary key,
         * stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property PersonId = new Property(2, Long.class, "personId", false, "PERSON_ID");
    }

    public TagGroupDao(DaoConfig config) {
        super(config);
    }

    public TagGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ifNotExists decides whether an existing TAG_GROUP is skipped or causes execSQL to throw.
        // _id aliases SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"TAG_GROUP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"PERSON_ID\" INTEGER);"); // 2: personId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAG_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TagGroup entity) {
        // Clearing first makes skipped null fields bind as SQL NULL rather than a value left from
        // an earlier row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, so SQLite assigns a new row id.
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        Long personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindLong(3, personId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the _id column of this entity within the cursor. NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TagGroup readEntity(Cursor cursor, int offset) {
        TagGroup entity = new TagGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // personId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TagGroup entity, int offset) {
        // Overwrites all three fields of an existing TagGroup, including back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPersonId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(TagGroup entity, long rowId) {
        // For example, a TagGroup inserted with a null id as row 3 leaves with id 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TagGroup entity) {
        if (entity != null) {
            // A null entity and an entity not yet inserted both give a null key.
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
