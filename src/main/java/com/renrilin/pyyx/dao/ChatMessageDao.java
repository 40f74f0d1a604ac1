/*
 * Maps ChatMessage objects to rows of the SQLite table CHAT_MESSAGE for the greenDAO AbstractDao
 * base class, which issues the SQL and calls these hooks. bindValues turns an entity into
 * statement parameters, and readKey and the two readEntity forms turn a cursor row back into a key
 * or an entity. updateKeyAfterInsert and getKey keep the entity id equal to the row id. Properties
 * ordinals, the CREATE column list, bind indexes (ordinal plus one) and cursor offsets all follow
 * one order, _id at 0 to CREATED_AT at 8, and must change together.
 */
package com.renrilin.pyyx.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CHAT_MESSAGE".
 */
public class ChatMessageDao extends AbstractDao<ChatMessage, Long> {

    public static final String TABLENAME = "CHAT_MESSAGE";

    /**
     * Properties of entity ChatMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is the primary key, mapped to column _id. The other columns carry no index or
         * uniqueness, so two rows may share a MESSAGE_ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MessageId = new Property(1, Long.class, "messageId", false, "MESSAGE_ID");
        public final static Property ChatId = new Property(2, Long.class, "chatId", false, "CHAT_ID");
        public final static Property UserId = new Property(3, Long.class, "userId", false, "USER_ID");
        public final static Property FromUserId = new Property(4, Long.class, "fromUserId", false, "FROM_USER_ID");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property Text = new Property(6, String.class, "text", false, "TEXT");
        public final static Property Url = new Property(7, String.class, "url", false, "URL");
        public final static Property CreatedAt = new Property(8, Long.class, "createdAt", false, "CREATED_AT");
    }

    public ChatMessageDao(DaoConfig config) {
        super(config);
    }

    public ChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it the SQLite row id, so an insert with a
        // null id gets a fresh one. CREATED_AT is INTEGER because createdAt is already a Long and
        // is stored without conversion.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MESSAGE_ID\" INTEGER," + // 1: messageId
                "\"CHAT_ID\" INTEGER," + // 2: chatId
                "\"USER_ID\" INTEGER," + // 3: userId
                "\"FROM_USER_ID\" INTEGER," + // 4: fromUserId
                "\"TYPE\" INTEGER," + // 5: type
                "\"TEXT\" TEXT," + // 6: text
                "\"URL\" TEXT," + // 7: url
                "\"CREATED_AT\" INTEGER);"); // 8: createdAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        // Clearing makes every parameter not bound below NULL. Without it, a null text or url
        // could keep the previous entity's value on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(2, messageId);
        }

        Long chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindLong(3, chatId);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }

        Long fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindLong(5, fromUserId);
        }

        Integer type = entity.getType();
        if (type != null) {
            // The Integer type is widened to long for bindLong; for example, 2 is bound as 2L and
            // read back with getInt.
            stmt.bindLong(6, type);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(7, text);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }

        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // Bound as is, unlike Banner's dates, so a createdAt of 1000 is stored and read back
            // as 1000.
            stmt.bindLong(9, createdAt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Looks only at column offset + 0, the _id, and keeps a NULL there as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatMessage readEntity(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row: 0 for a plain query, or larger
        // when these nine columns follow others. For example, offset 3 reads id from column 3 and
        // createdAt from column 11.
        ChatMessage entity = new ChatMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // messageId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // chatId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // fromUserId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // text
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // url
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // createdAt
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        // Overwrites every field of the given object, writing null where a column is NULL, so no
        // earlier value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setChatId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFromUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setText(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreatedAt(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        // rowId equals _id because _id is the INTEGER PRIMARY KEY, so after this the entity's id
        // points at its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatMessage entity) {
        // Returns null for a null entity and for one not yet inserted, whose id is still null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true; ChatMessage has a setter for every field, which the three-argument
        // readEntity and updateKeyAfterInsert use.
        return true;
    }
}
