/*
 * Maps IMMessage entities to rows of the IMMESSAGE table, which has twenty columns, an integer
 * "_id" key and a composite index on CHAT_ID and TIME. Writes go through two identical bindValues
 * overloads, which copy each non-null field into the statement parameter one past its Properties
 * ordinal. Reads go through readKey and the two readEntity methods, which take column
 * offset+ordinal and turn SQL NULL into Java null. After an insert, updateKeyAfterInsert stores
 * the new rowid in the entity. This DAO reads and writes only its own table, with no joined loads
 * or relation queries.
 */
package com.renrilin.pyyx.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.renrilin.pyyx.greendao.IMMessage;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IMMESSAGE".
 */
public class IMMessageDao extends AbstractDao<IMMessage, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "IMMESSAGE";

    /**
     * Properties of entity IMMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 19 fix the column order for every method in this class. Adding a property
         * means updating createTable, both bindValues overloads, both readEntity methods and these
         * ordinals together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property SessionId = new Property(2, String.class, "sessionId", false, "SESSION_ID");
        public final static Property ServerId = new Property(3, String.class, "serverId", false, "SERVER_ID");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property FromId = new Property(5, String.class, "fromId", false, "FROM_ID");
        public final static Property ToId = new Property(6, String.class, "toId", false, "TO_ID");
        /**
         * Integer properties are stored in INTEGER columns and read back with getInt, while chatId
         * and time are Long and are read with getLong.
         */
        public final static Property SessionType = new Property(7, Integer.class, "sessionType", false, "SESSION_TYPE");
        public final static Property ChatId = new Property(8, Long.class, "chatId", false, "CHAT_ID");
        public final static Property AttachStatus = new Property(9, Integer.class, "attachStatus", false, "ATTACH_STATUS");
        public final static Property Status = new Property(10, Integer.class, "status", false, "STATUS");
        public final static Property MsgType = new Property(11, Integer.class, "msgType", false, "MSG_TYPE");
        public final static Property Direct = new Property(12, Integer.class, "direct", false, "DIRECT");
        public final static Property RemoteExt = new Property(13, String.class, "remoteExt", false, "REMOTE_EXT");
        public final static Property LocalExt = new Property(14, String.class, "localExt", false, "LOCAL_EXT");
        public final static Property Push = new Property(15, String.class, "push", false, "PUSH");
        public final static Property PayLoad = new Property(16, String.class, "payLoad", false, "PAY_LOAD");
        public final static Property Config = new Property(17, String.class, "config", false, "CONFIG");
        public final static Property Time = new Property(18, Long.class, "time", false, "TIME");
        public final static Property Attachment = new Property(19, String.class, "attachment", false, "ATTACHMENT");
    }

    public IMMessageDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session is passed to the base class only; this DAO keeps no field of its own for it.
     */
    public IMMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the index statement below, so a repeated call with
        // ifNotExists true leaves both the table and the index in place.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMMESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"SESSION_ID\" TEXT," + // 2: sessionId
                "\"SERVER_ID\" TEXT," + // 3: serverId
                "\"CONTENT\" TEXT," + // 4: content
                "\"FROM_ID\" TEXT," + // 5: fromId
                "\"TO_ID\" TEXT," + // 6: toId
                "\"SESSION_TYPE\" INTEGER," + // 7: sessionType
                "\"CHAT_ID\" INTEGER," + // 8: chatId
                "\"ATTACH_STATUS\" INTEGER," + // 9: attachStatus
                "\"STATUS\" INTEGER," + // 10: status
                "\"MSG_TYPE\" INTEGER," + // 11: msgType
                "\"DIRECT\" INTEGER," + // 12: direct
                "\"REMOTE_EXT\" TEXT," + // 13: remoteExt
                "\"LOCAL_EXT\" TEXT," + // 14: localExt
                "\"PUSH\" TEXT," + // 15: push
                "\"PAY_LOAD\" TEXT," + // 16: payLoad
                "\"CONFIG\" TEXT," + // 17: config
                "\"TIME\" INTEGER," + // 18: time
                "\"ATTACHMENT\" TEXT);"); // 19: attachment
        // The index orders rows by CHAT_ID and then TIME, which lets SQLite find one chat's
        // messages already sorted by time without scanning the whole table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_IMMESSAGE_CHAT_ID_TIME ON \"IMMESSAGE\"" +
                " (\"CHAT_ID\" ASC,\"TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes IDX_IMMESSAGE_CHAT_ID_TIME, so no separate
        // index drop is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMMESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMMessage entity) {
        // Cleared first because null fields are skipped below and must end up NULL, not keep a
        // value bound for the previous entity.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, and SQLite then assigns a fresh rowid to the inserted
        // row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Text fields are bound with bindString at their ordinal plus one; uuid, ordinal 1, goes
        // to parameter 2.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(3, sessionId);
        }

        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(4, serverId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(6, fromId);
        }

        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(7, toId);
        }

        // Integer fields widen to long for bindLong; sessionType, ordinal 7, goes to parameter 8.
        Integer sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindLong(8, sessionType);
        }

        // chatId at parameter 9 and time at parameter 19 fill the two indexed columns, and leaving
        // either null stores NULL there.
        Long chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindLong(9, chatId);
        }

        Integer attachStatus = entity.getAttachStatus();
        if (attachStatus != null) {
            stmt.bindLong(10, attachStatus);
        }

        // status, msgType and direct follow the same rule at parameters 11, 12 and 13.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(11, status);
        }

        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(12, msgType);
        }

        Integer direct = entity.getDirect();
        if (direct != null) {
            stmt.bindLong(13, direct);
        }

        String remoteExt = entity.getRemoteExt();
        if (remoteExt != null) {
            stmt.bindString(14, remoteExt);
        }

        String localExt = entity.getLocalExt();
        if (localExt != null) {
            stmt.bindString(15, localExt);
        }

        String push = entity.getPush();
        if (push != null) {
            stmt.bindString(16, push);
        }

        String payLoad = entity.getPayLoad();
        if (payLoad != null) {
            stmt.bindString(17, payLoad);
        }

        String config = entity.getConfig();
        if (config != null) {
            stmt.bindString(18, config);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(19, time);
        }

        // attachment is the last column, ordinal 19, so the statement has exactly twenty
        // parameters.
        String attachment = entity.getAttachment();
        if (attachment != null) {
            stmt.bindString(20, attachment);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, for Android's SQLiteStatement; the
     * two must stay identical, or rows written through one path would differ from rows written
     * through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IMMessage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(3, sessionId);
        }

        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(4, serverId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(6, fromId);
        }

        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(7, toId);
        }

        Integer sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindLong(8, sessionType);
        }

        // chatId fills the indexed CHAT_ID column at parameter 9 in this overload as well.
        Long chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindLong(9, chatId);
        }

        Integer attachStatus = entity.getAttachStatus();
        if (attachStatus != null) {
            stmt.bindLong(10, attachStatus);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(11, status);
        }

        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(12, msgType);
        }

        Integer direct = entity.getDirect();
        if (direct != null) {
            stmt.bindLong(13, direct);
        }

        String remoteExt = entity.getRemoteExt();
        if (remoteExt != null) {
            stmt.bindString(14, remoteExt);
        }

        String localExt = entity.getLocalExt();
        if (localExt != null) {
            stmt.bindString(15, localExt);
        }

        String push = entity.getPush();
        if (push != null) {
            stmt.bindString(16, push);
        }

        String payLoad = entity.getPayLoad();
        if (payLoad != null) {
            stmt.bindString(17, payLoad);
        }

        String config = entity.getConfig();
        if (config != null) {
            stmt.bindString(18, config);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(19, time);
        }

        String attachment = entity.getAttachment();
        if (attachment != null) {
            stmt.bindString(20, attachment);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the first column of this entity's block, which starts at offset, and returns null
        // when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public IMMessage readEntity(Cursor cursor, int offset) {
        // Builds a new entity from twenty consecutive columns starting at offset; with offset 0
        // over a plain select of this table, msgType comes from column 11 and time from column 18.
        IMMessage entity = new IMMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sessionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // serverId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fromId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // toId
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // sessionType
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // chatId
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // attachStatus
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // msgType
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // direct
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // remoteExt
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // localExt
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // push
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // payLoad
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // config
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // time
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // attachment
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IMMessage entity, int offset) {
        // Refreshes an existing object in place; every field is overwritten, and a NULL column
        // sets its field to null instead of keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSessionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setServerId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFromId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSessionType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setChatId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setAttachStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setMsgType(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setDirect(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setRemoteExt(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLocalExt(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPush(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPayLoad(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setConfig(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // time is read with getLong from offset+18, matching the bindLong at parameter 19 in
        // bindValues.
        entity.setTime(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setAttachment(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    }

    @Override
    protected final Long updateKeyAfterInsert(IMMessage entity, long rowId) {
        // Because "_id" is INTEGER PRIMARY KEY, SQLite's rowid for the inserted row is its key;
        // writing it back lets later updates and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IMMessage entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IMMessage entity) {
        // Requires a non-null entity; a message whose id is still null counts as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
