/*
 * Maps CommentMessages entities to the COMMENT_MESSAGES table for greenDAO's AbstractDao. It
 * creates and drops the table and its index, binds entity fields to statement parameters, builds
 * entities from cursor rows and writes the row id back after an insert. The Properties ordinals,
 * the column order in createTable, the bind indices and the cursor offsets all describe one
 * six-column layout: ordinal n is bind index n+1 and cursor column offset+n. A column change must
 * therefore be made in all of them together.
 */
package com.renrilin.pyyx.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.renrilin.pyyx.greendao.CommentMessages;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMMENT_MESSAGES".
 */
public class CommentMessagesDao extends AbstractDao<CommentMessages, Long> {

    public static final String TABLENAME = "COMMENT_MESSAGES";

    /**
     * Properties of entity CommentMessages.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks id as the primary key; the last argument is the SQL column name used
         * when building queries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property ChatId = new Property(2, Long.class, "chatId", false, "CHAT_ID");
        public final static Property CommentId = new Property(3, Long.class, "commentId", false, "COMMENT_ID");
        public final static Property MessageType = new Property(4, Integer.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property Uuid = new Property(5, String.class, "uuid", false, "UUID");
    }

    public CommentMessagesDao(DaoConfig config) {
        super(config);
    }

    public CommentMessagesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, which in SQLite aliases the rowid, so an insert that leaves
        // id unbound gets a fresh rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENT_MESSAGES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"CHAT_ID\" INTEGER," + // 2: chatId
                "\"COMMENT_ID\" INTEGER," + // 3: commentId
                "\"MESSAGE_TYPE\" INTEGER," + // 4: messageType
                "\"UUID\" TEXT);"); // 5: uuid
        // The composite index serves lookups by CHAT_ID, or by CHAT_ID with USER_ID, but not by
        // USER_ID alone, since USER_ID is its second column.
        db.execSQL("CREATE INDEX " + constraint + "IDX_COMMENT_MESSAGES_CHAT_ID_USER_ID ON \"COMMENT_MESSAGES\"" +
                " (\"CHAT_ID\" ASC,\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, SQLite reports an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMENT_MESSAGES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommentMessages entity) {
        // Cleared first because statements are reused. A null field is left unbound and must read
        // as NULL, not as the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Long chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindLong(3, chatId);
        }

        Long commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindLong(4, commentId);
        }

        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            // The Integer is widened to long for binding; readEntity reads it back with getInt.
            stmt.bindLong(5, messageType);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(6, uuid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommentMessages entity) {
        // Same bindings as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Long chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindLong(3, chatId);
        }

        Long commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindLong(4, commentId);
        }

        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindLong(5, messageType);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(6, uuid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway into a wider cursor row; the key is
        // always the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommentMessages readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first because getLong, getInt and getString do not
        // return null for an SQL NULL, so a real zero could not be told apart from a missing
        // value.
        CommentMessages entity = new CommentMessages( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // chatId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // commentId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // messageType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // uuid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommentMessages entity, int offset) {
        // Refreshes an existing object in place and sets every field, so a column that is now NULL
        // clears the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setChatId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCommentId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMessageType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setUuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(CommentMessages entity, long rowId) {
        // rowId is the rowid of the new row. Copying it into the entity lets later updates and
        // deletes find that row by id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommentMessages entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommentMessages entity) {
        // Dereferences entity directly, so the argument must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update calls for this entity type.
        return true;
    }
}
