/*
 * Maps RedPoint entities to the RED_POINT table, eight nullable INTEGER columns keyed by _id.
 * greenDAO's AbstractDao writes rows through bindValues, which fills statement parameters in
 * column order and leaves null fields unbound so they store NULL. It reads rows back through
 * readKey and readEntity starting at a cursor offset. After an insert, updateKeyAfterInsert puts
 * the assigned row id into the entity so later updates and deletes find it by key. The class keeps
 * no session reference and defines no joined queries.
 */
package com.renrilin.pyyx.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.renrilin.pyyx.greendao.RedPoint;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RED_POINT".
 */
public class RedPointDao extends AbstractDao<RedPoint, Long> {

    /**
     * The table name that createTable and dropTable spell out in their SQL.
     */
    public static final String TABLENAME = "RED_POINT";

    /**
     * Properties of entity RedPoint.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position. It must match the order in createTable, the bind
         * index minus one in bindValues, and the offset added in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SourceId = new Property(1, Long.class, "sourceId", false, "SOURCE_ID");
        public final static Property PSourceId = new Property(2, Long.class, "pSourceId", false, "P_SOURCE_ID");
        /**
         * Type is the only Integer property. It is widened for bindLong and read back with getInt;
         * the rest are Long.
         */
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property LastVisitTime = new Property(4, Long.class, "lastVisitTime", false, "LAST_VISIT_TIME");
        public final static Property UpdateTime = new Property(5, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Count = new Property(6, Long.class, "count", false, "COUNT");
        public final static Property UserId = new Property(7, Long.class, "userId", false, "USER_ID");
    }

    public RedPointDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session is only forwarded to the base class. Without an attachEntity override, nothing
     * here hands it to loaded entities.
     */
    public RedPointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the call harmless when RED_POINT is already present.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY aliases SQLite's rowid, so inserting with no bound id yields
        // a generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"RED_POINT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SOURCE_ID\" INTEGER," + // 1: sourceId
                "\"P_SOURCE_ID\" INTEGER," + // 2: pSourceId
                "\"TYPE\" INTEGER," + // 3: type
                "\"LAST_VISIT_TIME\" INTEGER," + // 4: lastVisitTime
                "\"UPDATE_TIME\" INTEGER," + // 5: updateTime
                "\"COUNT\" INTEGER," + // 6: count
                "\"USER_ID\" INTEGER);"); // 7: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RED_POINT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RedPoint entity) {
        // Clearing matters because statements are reused. A null field skips its bind, so without
        // this the previous entity's value would remain instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based: the column at ordinal 0 binds to index 1, and so on
            // up to USER_ID at index 8.
            stmt.bindLong(1, id);
        }

        Long sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindLong(2, sourceId);
        }

        Long pSourceId = entity.getPSourceId();
        if (pSourceId != null) {
            stmt.bindLong(3, pSourceId);
        }

        Integer type = entity.getType();
        if (type != null) {
            // The Integer is widened to long here; readEntity narrows it back with getInt.
            stmt.bindLong(4, type);
        }

        Long lastVisitTime = entity.getLastVisitTime();
        if (lastVisitTime != null) {
            stmt.bindLong(5, lastVisitTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(6, updateTime);
        }

        Long count = entity.getCount();
        if (count != null) {
            stmt.bindLong(7, count);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            // Index 8 is the last parameter and matches USER_ID, the eighth column declared in
            // createTable.
            stmt.bindLong(8, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RedPoint entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Any change to one
        // must be made to the other, or the two write paths would store different rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindLong(2, sourceId);
        }

        Long pSourceId = entity.getPSourceId();
        if (pSourceId != null) {
            stmt.bindLong(3, pSourceId);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }

        Long lastVisitTime = entity.getLastVisitTime();
        if (lastVisitTime != null) {
            stmt.bindLong(5, lastVisitTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(6, updateTime);
        }

        Long count = entity.getCount();
        if (count != null) {
            stmt.bindLong(7, count);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(8, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the column at offset. A NULL _id becomes null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RedPoint readEntity(Cursor cursor, int offset) {
        // Example: with offset 0, COUNT at column 6 becomes the seventh constructor argument. A
        // NULL there gives null.
        RedPoint entity = new RedPoint( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sourceId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // pSourceId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // lastVisitTime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // updateTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // count
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RedPoint entity, int offset) {
        // Updates an existing instance field by field, using the same offsets and null checks as
        // the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSourceId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPSourceId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setLastVisitTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUpdateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCount(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(RedPoint entity, long rowId) {
        // Stores the rowId SQLite assigned, so hasKey turns true and the same object can later be
        // updated by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RedPoint entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RedPoint entity) {
        // Calls getId directly, so the entity must be non-null. The result is true once an id is
        // set or assigned by insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class issue updates for existing RedPoint rows.
        return true;
    }
}
