/*
 * Maps Tag entities to the fifteen-column TAG table, mixing INTEGER and TEXT columns and keyed by
 * _id. On writes, greenDAO's AbstractDao calls bindValues, which binds each non-null field at
 * ordinal + 1: strings go through bindString, and the hasMore Boolean is stored as 1 or 0. Null
 * fields stay unbound and become NULL. On reads, readKey and readEntity rebuild values from a
 * cursor at an offset, turning hasMore back into a Boolean by testing for non-zero. Properties,
 * createTable, bindValues and readEntity must keep the same column order, because each addresses
 * columns by position.
 */
package com.renrilin.pyyx.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.renrilin.pyyx.greendao.Tag;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TAG".
 */
public class TagDao extends AbstractDao<Tag, Long> {

    /**
     * The name that createTable and dropTable spell out in their SQL.
     */
    public static final String TABLENAME = "TAG";

    /**
     * Properties of entity Tag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 14. Each must equal the column's position in createTable, its bind
         * index minus one, and its readEntity offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TagId = new Property(1, Long.class, "tagId", false, "TAG_ID");
        /**
         * String properties (Name, Impressions, WantSeeNum) map to TEXT columns and use bindString
         * and getString.
         */
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property CreatedAt = new Property(3, Long.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(4, Long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property ImpCount = new Property(5, Integer.class, "impCount", false, "IMP_COUNT");
        public final static Property ImpUpdatedAt = new Property(6, Long.class, "impUpdatedAt", false, "IMP_UPDATED_AT");
        /**
         * HasMore is the only Boolean. SQLite has no boolean type, so it lives in an INTEGER
         * column as 1 or 0.
         */
        public final static Property HasMore = new Property(7, Boolean.class, "hasMore", false, "HAS_MORE");
        public final static Property Type = new Property(8, Integer.class, "type", false, "TYPE");
        public final static Property PersonId = new Property(9, Long.class, "personId", false, "PERSON_ID");
        public final static Property Impressions = new Property(10, String.class, "impressions", false, "IMPRESSIONS");
        public final static Property ShowOrder = new Property(11, Long.class, "showOrder", false, "SHOW_ORDER");
        public final static Property MoreImpCount = new Property(12, Integer.class, "moreImpCount", false, "MORE_IMP_COUNT");
        /**
         * WantSeeNum is declared as String, so it is stored as TEXT, not as a number.
         */
        public final static Property WantSeeNum = new Property(13, String.class, "wantSeeNum", false, "WANT_SEE_NUM");
        /**
         * IsInvite is an Integer, not a Boolean, so it is stored and read as a plain number
         * without the 0/1 conversion used for HasMore.
         */
        public final static Property IsInvite = new Property(14, Integer.class, "isInvite", false, "IS_INVITE");
    }

    public TagDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session is only passed to the base class. This DAO keeps no field for it and does not
     * override attachEntity.
     */
    public TagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets this run against a database that already has TAG without raising an
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column types follow the property classes: Long, Integer and Boolean become INTEGER, and
        // String becomes TEXT. Only _id carries a constraint, and as INTEGER PRIMARY KEY it
        // aliases SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"TAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TAG_ID\" INTEGER," + // 1: tagId
                "\"NAME\" TEXT," + // 2: name
                "\"CREATED_AT\" INTEGER," + // 3: createdAt
                "\"UPDATED_AT\" INTEGER," + // 4: updatedAt
                "\"IMP_COUNT\" INTEGER," + // 5: impCount
                "\"IMP_UPDATED_AT\" INTEGER," + // 6: impUpdatedAt
                "\"HAS_MORE\" INTEGER," + // 7: hasMore
                "\"TYPE\" INTEGER," + // 8: type
                "\"PERSON_ID\" INTEGER," + // 9: personId
                "\"IMPRESSIONS\" TEXT," + // 10: impressions
                "\"SHOW_ORDER\" INTEGER," + // 11: showOrder
                "\"MORE_IMP_COUNT\" INTEGER," + // 12: moreImpCount
                "\"WANT_SEE_NUM\" TEXT," + // 13: wantSeeNum
                "\"IS_INVITE\" INTEGER);"); // 14: isInvite
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing TAG table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Tag entity) {
        // The statement is reused across entities, and null fields skip their bind. Clearing first
        // ensures a skipped field is stored as NULL, not the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Indexes are 1-based, so _id binds at 1. An unbound id on insert lets SQLite assign
            // the key.
            stmt.bindLong(1, id);
        }

        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(2, tagId);
        }

        String name = entity.getName();
        if (name != null) {
            // Null strings are skipped rather than bound, so the column is stored as NULL; an
            // empty string is still bound as a value.
            stmt.bindString(3, name);
        }

        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(4, createdAt);
        }

        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(5, updatedAt);
        }

        Integer impCount = entity.getImpCount();
        if (impCount != null) {
            stmt.bindLong(6, impCount);
        }

        Long impUpdatedAt = entity.getImpUpdatedAt();
        if (impUpdatedAt != null) {
            stmt.bindLong(7, impUpdatedAt);
        }

        Boolean hasMore = entity.getHasMore();
        if (hasMore != null) {
            // true is written as 1 and false as 0. readEntity maps any non-zero value back to
            // true.
            stmt.bindLong(8, hasMore ? 1L : 0L);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(9, type);
        }

        Long personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindLong(10, personId);
        }

        String impressions = entity.getImpressions();
        if (impressions != null) {
            // Impressions is bound as TEXT at index 11, following its ordinal 10.
            stmt.bindString(11, impressions);
        }

        Long showOrder = entity.getShowOrder();
        if (showOrder != null) {
            stmt.bindLong(12, showOrder);
        }

        Integer moreImpCount = entity.getMoreImpCount();
        if (moreImpCount != null) {
            stmt.bindLong(13, moreImpCount);
        }

        String wantSeeNum = entity.getWantSeeNum();
        if (wantSeeNum != null) {
            // WantSeeNum goes through bindString, keeping it TEXT to match its column.
            stmt.bindString(14, wantSeeNum);
        }

        Integer isInvite = entity.getIsInvite();
        if (isInvite != null) {
            // Index 15 is the last parameter. It matches IS_INVITE, the fifteenth column declared
            // in createTable.
            stmt.bindLong(15, isInvite);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Tag entity) {
        // Same bindings as the DatabaseStatement overload but on Android's own SQLiteStatement.
        // The two must stay in step so either write path stores identical rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(2, tagId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(4, createdAt);
        }

        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(5, updatedAt);
        }

        Integer impCount = entity.getImpCount();
        if (impCount != null) {
            stmt.bindLong(6, impCount);
        }

        Long impUpdatedAt = entity.getImpUpdatedAt();
        if (impUpdatedAt != null) {
            stmt.bindLong(7, impUpdatedAt);
        }

        Boolean hasMore = entity.getHasMore();
        if (hasMore != null) {
            // Uses the same 1/0 encoding for hasMore as the other overload, so either path can be
            // read back the same way.
            stmt.bindLong(8, hasMore ? 1L : 0L);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(9, type);
        }

        Long personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindLong(10, personId);
        }

        String impressions = entity.getImpressions();
        if (impressions != null) {
            stmt.bindString(11, impressions);
        }

        Long showOrder = entity.getShowOrder();
        if (showOrder != null) {
            stmt.bindLong(12, showOrder);
        }

        Integer moreImpCount = entity.getMoreImpCount();
        if (moreImpCount != null) {
            stmt.bindLong(13, moreImpCount);
        }

        String wantSeeNum = entity.getWantSeeNum();
        if (wantSeeNum != null) {
            stmt.bindString(14, wantSeeNum);
        }

        Integer isInvite = entity.getIsInvite();
        if (isInvite != null) {
            stmt.bindLong(15, isInvite);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id at offset. A NULL key becomes null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Tag readEntity(Cursor cursor, int offset) {
        // Example: with offset 0, a stored HAS_MORE of 1 gives true, 0 gives false, and NULL gives
        // null. TEXT columns come back through getString.
        Tag entity = new Tag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // tagId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // createdAt
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // updatedAt
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // impCount
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // impUpdatedAt
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // hasMore
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // personId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // impressions
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // showOrder
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // moreImpCount
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // wantSeeNum
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // isInvite
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Tag entity, int offset) {
        // Overwrites all fifteen fields of an existing Tag, using the same offsets and null checks
        // as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTagId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedAt(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUpdatedAt(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setImpCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setImpUpdatedAt(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        // bindValues only ever writes 0 or 1 here, so reading the column as a short and comparing
        // with zero restores the Boolean exactly.
        entity.setHasMore(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setPersonId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setImpressions(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setShowOrder(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setMoreImpCount(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setWantSeeNum(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsInvite(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(Tag entity, long rowId) {
        // Copies the row id assigned on insert back into the entity, so hasKey becomes true and
        // later updates target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Tag entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Tag entity) {
        // Calls getId directly, so the entity must be non-null. The result is true once an id was
        // set or assigned by insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates for Tag rows that already exist.
        return true;
    }
}
