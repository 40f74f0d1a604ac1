/*
 * Maps Chat objects to rows of the SQLite table CHAT for greenDAO's AbstractDao, which calls the
 * overridden hooks when it inserts, updates, loads and refreshes. Four orderings must agree: the
 * Properties ordinals, the column order in createTable, the 1-based bind slots in both bindValues
 * overloads, and the 0-based cursor offsets in readEntity. Property n is always bind slot n+1 and
 * cursor column offset+n. On insert, bindValues fills the statement and updateKeyAfterInsert then
 * copies the generated row id back into the entity. On reads, readKey and readEntity decode the
 * same column layout back into keys and objects.
 */
package com.renrilin.pyyx.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renrilin.pyyx.greendao.Chat;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type matches the INTEGER PRIMARY KEY "_id" column, so the key greenDAO caches for
 * an entity is the SQLite row id.
 */
public class ChatDao extends AbstractDao<Chat, Long> {

    /**
     * Must stay equal to the quoted table name written literally in createTable, dropTable and the
     * index statement, because those strings do not refer to this constant.
     */
    public static final String TABLENAME = "CHAT";

    /**
     * Properties of entity Chat.<br/>
     * 对应字段
     */
    public static class Properties {
        /**
         * Id is the only property whose primary-key flag is true. It maps to the "_id" column at
         * ordinal 0, which is the column readKey reads and bind slot 1 writes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChatId = new Property(1, Long.class, "chatId", false, "CHAT_ID");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property FromPersonId = new Property(3, Long.class, "fromPersonId", false, "FROM_PERSON_ID");
        public final static Property FromUserId = new Property(4, Long.class, "fromUserId", false, "FROM_USER_ID");
        public final static Property FromImId = new Property(5, String.class, "fromImId", false, "FROM_IM_ID");
        public final static Property FromUserName = new Property(6, String.class, "fromUserName", false, "FROM_USER_NAME");
        public final static Property FromUserAvatar = new Property(7, String.class, "fromUserAvatar", false, "FROM_USER_AVATAR");
        /**
         * Boolean properties such as this one are stored in INTEGER columns as 1 or 0, and a null
         * Boolean is stored as SQL NULL. The bind and read methods perform the conversion in both
         * directions.
         */
        public final static Property FromAnonymous = new Property(8, Boolean.class, "fromAnonymous", false, "FROM_ANONYMOUS");
        public final static Property ToPersonId = new Property(9, Long.class, "toPersonId", false, "TO_PERSON_ID");
        public final static Property ToUserId = new Property(10, Long.class, "toUserId", false, "TO_USER_ID");
        public final static Property ToPersonKey = new Property(11, String.class, "toPersonKey", false, "TO_PERSON_KEY");
        public final static Property ToImId = new Property(12, String.class, "toImId", false, "TO_IM_ID");
        public final static Property ToUserName = new Property(13, String.class, "toUserName", false, "TO_USER_NAME");
        public final static Property ToUserAvatar = new Property(14, String.class, "toUserAvatar", false, "TO_USER_AVATAR");
        public final static Property ToAnonymous = new Property(15, Boolean.class, "toAnonymous", false, "TO_ANONYMOUS");
        public final static Property Blocked = new Property(16, Boolean.class, "blocked", false, "BLOCKED");
        public final static Property Blocking = new Property(17, Boolean.class, "blocking", false, "BLOCKING");
        /**
         * Integer properties use INTEGER columns. They are widened to long when bound and read
         * back with getInt, so values must fit in a Java int to round-trip unchanged.
         */
        public final static Property RealType = new Property(18, Integer.class, "realType", false, "REAL_TYPE");
        public final static Property CreatedAt = new Property(19, Long.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(20, Long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property LastMsgText = new Property(21, String.class, "lastMsgText", false, "LAST_MSG_TEXT");
        public final static Property LastMsgType = new Property(22, Integer.class, "lastMsgType", false, "LAST_MSG_TYPE");
        public final static Property LastMsgUrl = new Property(23, String.class, "lastMsgUrl", false, "LAST_MSG_URL");
        public final static Property Type = new Property(24, Integer.class, "type", false, "TYPE");
        public final static Property Description = new Property(25, String.class, "description", false, "DESCRIPTION");
        public final static Property IsStrangerToOpposite = new Property(26, Integer.class, "isStrangerToOpposite", false, "IS_STRANGER_TO_OPPOSITE");
        public final static Property IsNotification = new Property(27, Integer.class, "isNotification", false, "IS_NOTIFICATION");
        public final static Property NeedFetchMessagesFromServer = new Property(28, Boolean.class, "needFetchMessagesFromServer", false, "NEED_FETCH_MESSAGES_FROM_SERVER");
        /**
         * Ordinal 29 is the last one, giving 30 properties in total, which matches the 30 bind
         * slots and the 30 cursor columns used below.
         */
        public final static Property IsDisabled = new Property(29, Boolean.class, "isDisabled", false, "IS_DISABLED");
    }


    /**
     * Builds the DAO from its table configuration alone, without a session.
     */
    public ChatDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session to AbstractDao together with the configuration so the base class can
     * associate this DAO with that session.
     */
    public ChatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建数据表 */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the prefix is empty, so both statements fail if the table or
        // index already exists. The same prefix is applied to both statements so they behave
        // alike.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must follow the Properties ordinals. Because "_id" is AUTOINCREMENT,
        // binding NULL for it lets SQLite choose a new id that is larger than any it has used
        // before for this table.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAT_ID\" INTEGER," + // 1: chatId
                "\"USER_ID\" INTEGER," + // 2: userId
                "\"FROM_PERSON_ID\" INTEGER," + // 3: fromPersonId
                "\"FROM_USER_ID\" INTEGER," + // 4: fromUserId
                "\"FROM_IM_ID\" TEXT," + // 5: fromImId
                "\"FROM_USER_NAME\" TEXT," + // 6: fromUserName
                "\"FROM_USER_AVATAR\" TEXT," + // 7: fromUserAvatar
                "\"FROM_ANONYMOUS\" INTEGER," + // 8: fromAnonymous
                "\"TO_PERSON_ID\" INTEGER," + // 9: toPersonId
                "\"TO_USER_ID\" INTEGER," + // 10: toUserId
                "\"TO_PERSON_KEY\" TEXT," + // 11: toPersonKey
                "\"TO_IM_ID\" TEXT," + // 12: toImId
                "\"TO_USER_NAME\" TEXT," + // 13: toUserName
                "\"TO_USER_AVATAR\" TEXT," + // 14: toUserAvatar
                "\"TO_ANONYMOUS\" INTEGER," + // 15: toAnonymous
                "\"BLOCKED\" INTEGER," + // 16: blocked
                "\"BLOCKING\" INTEGER," + // 17: blocking
                "\"REAL_TYPE\" INTEGER," + // 18: realType
                "\"CREATED_AT\" INTEGER," + // 19: createdAt
                "\"UPDATED_AT\" INTEGER," + // 20: updatedAt
                "\"LAST_MSG_TEXT\" TEXT," + // 21: lastMsgText
                "\"LAST_MSG_TYPE\" INTEGER," + // 22: lastMsgType
                "\"LAST_MSG_URL\" TEXT," + // 23: lastMsgUrl
                "\"TYPE\" INTEGER," + // 24: type
                "\"DESCRIPTION\" TEXT," + // 25: description
                "\"IS_STRANGER_TO_OPPOSITE\" INTEGER," + // 26: isStrangerToOpposite
                "\"IS_NOTIFICATION\" INTEGER," + // 27: isNotification
                "\"NEED_FETCH_MESSAGES_FROM_SERVER\" INTEGER," + // 28: needFetchMessagesFromServer
                "\"IS_DISABLED\" INTEGER);"); // 29: isDisabled
        // The index is ordered CHAT_ID then USER_ID, so SQLite can use it for lookups on CHAT_ID
        // alone or on both columns. It cannot serve a lookup on USER_ID alone, because USER_ID is
        // not the leading column.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAT_CHAT_ID_USER_ID ON \"CHAT\"" +
                " (\"CHAT_ID\" ASC,\"USER_ID\" ASC);");
    }

    /** Drop the table */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement reads DROP TABLE "CHAT" and raises an error when the
        // table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT\"";
        db.execSQL(sql);
    }

    /**
     * Writes every Chat field into a prepared insert or update statement, in Properties order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Chat entity) {
        // The statement may be reused across entities, and a null field below is skipped rather
        // than bound. Clearing first makes every skipped slot NULL. Without it, a slot could keep
        // the previous entity's value; for example, a null fromImId would inherit the last
        // non-null one.
        stmt.clearBindings();

        // A null id leaves slot 1 NULL, so on insert SQLite assigns the row id, which
        // updateKeyAfterInsert then stores back. A non-null id inserts or updates that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindLong(2, chatId);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }

        Long fromPersonId = entity.getFromPersonId();
        if (fromPersonId != null) {
            stmt.bindLong(4, fromPersonId);
        }

        Long fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindLong(5, fromUserId);
        }

        String fromImId = entity.getFromImId();
        if (fromImId != null) {
            stmt.bindString(6, fromImId);
        }

        String fromUserName = entity.getFromUserName();
        if (fromUserName != null) {
            stmt.bindString(7, fromUserName);
        }

        String fromUserAvatar = entity.getFromUserAvatar();
        if (fromUserAvatar != null) {
            stmt.bindString(8, fromUserAvatar);
        }

        Boolean fromAnonymous = entity.getFromAnonymous();
        if (fromAnonymous != null) {
            // Booleans are encoded as 1L or 0L: true becomes 1 and false becomes 0. readEntity
            // decodes them with "!= 0", so any nonzero stored value reads back as true.
            stmt.bindLong(9, fromAnonymous ? 1L: 0L);
        }

        Long toPersonId = entity.getToPersonId();
        if (toPersonId != null) {
            stmt.bindLong(10, toPersonId);
        }

        Long toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindLong(11, toUserId);
        }

        String toPersonKey = entity.getToPersonKey();
        if (toPersonKey != null) {
            stmt.bindString(12, toPersonKey);
        }

        String toImId = entity.getToImId();
        if (toImId != null) {
            stmt.bindString(13, toImId);
        }

        String toUserName = entity.getToUserName();
        if (toUserName != null) {
            stmt.bindString(14, toUserName);
        }

        String toUserAvatar = entity.getToUserAvatar();
        if (toUserAvatar != null) {
            stmt.bindString(15, toUserAvatar);
        }

        Boolean toAnonymous = entity.getToAnonymous();
        if (toAnonymous != null) {
            stmt.bindLong(16, toAnonymous ? 1L: 0L);
        }

        Boolean blocked = entity.getBlocked();
        if (blocked != null) {
            stmt.bindLong(17, blocked ? 1L: 0L);
        }

        Boolean blocking = entity.getBlocking();
        if (blocking != null) {
            stmt.bindLong(18, blocking ? 1L: 0L);
        }

        Integer realType = entity.getRealType();
        if (realType != null) {
            // The Integer is unboxed and widened to long; for example, realType 3 is bound as 3L
            // and read back with getInt as 3.
            stmt.bindLong(19, realType);
        }

        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(20, createdAt);
        }

        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(21, updatedAt);
        }

        String lastMsgText = entity.getLastMsgText();
        if (lastMsgText != null) {
            stmt.bindString(22, lastMsgText);
        }

        Integer lastMsgType = entity.getLastMsgType();
        if (lastMsgType != null) {
            stmt.bindLong(23, lastMsgType);
        }

        String lastMsgUrl = entity.getLastMsgUrl();
        if (lastMsgUrl != null) {
            stmt.bindString(24, lastMsgUrl);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(25, type);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(26, description);
        }

        Integer isStrangerToOpposite = entity.getIsStrangerToOpposite();
        if (isStrangerToOpposite != null) {
            stmt.bindLong(27, isStrangerToOpposite);
        }

        Integer isNotification = entity.getIsNotification();
        if (isNotification != null) {
            stmt.bindLong(28, isNotification);
        }

        Boolean needFetchMessagesFromServer = entity.getNeedFetchMessagesFromServer();
        if (needFetchMessagesFromServer != null) {
            stmt.bindLong(29, needFetchMessagesFromServer ? 1L: 0L);
        }

        Boolean isDisabled = entity.getIsDisabled();
        if (isDisabled != null) {
            // Slot 30 is the last "?" and matches ordinal 29. Adding a property means adding a
            // slot here, in the other overload, in createTable and in both readEntity methods.
            stmt.bindLong(30, isDisabled ? 1L: 0L);
        }
    }

    /**
     * Duplicates the DatabaseStatement version above for the platform SQLiteStatement type, with
     * identical slot numbers and null handling. Any change to one overload must be repeated in the
     * other, or the two write paths will store different data.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Chat entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must bind as
        // NULL, not as leftovers from an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindLong(2, chatId);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }

        Long fromPersonId = entity.getFromPersonId();
        if (fromPersonId != null) {
            stmt.bindLong(4, fromPersonId);
        }

        Long fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindLong(5, fromUserId);
        }

        String fromImId = entity.getFromImId();
        if (fromImId != null) {
            stmt.bindString(6, fromImId);
        }

        String fromUserName = entity.getFromUserName();
        if (fromUserName != null) {
            stmt.bindString(7, fromUserName);
        }

        String fromUserAvatar = entity.getFromUserAvatar();
        if (fromUserAvatar != null) {
            stmt.bindString(8, fromUserAvatar);
        }

        Boolean fromAnonymous = entity.getFromAnonymous();
        if (fromAnonymous != null) {
            stmt.bindLong(9, fromAnonymous ? 1L: 0L);
        }

        Long toPersonId = entity.getToPersonId();
        if (toPersonId != null) {
            stmt.bindLong(10, toPersonId);
        }

        Long toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindLong(11, toUserId);
        }

        String toPersonKey = entity.getToPersonKey();
        if (toPersonKey != null) {
            stmt.bindString(12, toPersonKey);
        }

        String toImId = entity.getToImId();
        if (toImId != null) {
            stmt.bindString(13, toImId);
        }

        String toUserName = entity.getToUserName();
        if (toUserName != null) {
            stmt.bindString(14, toUserName);
        }

        String toUserAvatar = entity.getToUserAvatar();
        if (toUserAvatar != null) {
            stmt.bindString(15, toUserAvatar);
        }

        Boolean toAnonymous = entity.getToAnonymous();
        if (toAnonymous != null) {
            stmt.bindLong(16, toAnonymous ? 1L: 0L);
        }

        Boolean blocked = entity.getBlocked();
        if (blocked != null) {
            stmt.bindLong(17, blocked ? 1L: 0L);
        }

        Boolean blocking = entity.getBlocking();
        if (blocking != null) {
            stmt.bindLong(18, blocking ? 1L: 0L);
        }

        Integer realType = entity.getRealType();
        if (realType != null) {
            stmt.bindLong(19, realType);
        }

        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(20, createdAt);
        }

        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(21, updatedAt);
        }

        String lastMsgText = entity.getLastMsgText();
        if (lastMsgText != null) {
            stmt.bindString(22, lastMsgText);
        }

        Integer lastMsgType = entity.getLastMsgType();
        if (lastMsgType != null) {
            stmt.bindLong(23, lastMsgType);
        }

        String lastMsgUrl = entity.getLastMsgUrl();
        if (lastMsgUrl != null) {
            stmt.bindString(24, lastMsgUrl);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(25, type);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(26, description);
        }

        Integer isStrangerToOpposite = entity.getIsStrangerToOpposite();
        if (isStrangerToOpposite != null) {
            stmt.bindLong(27, isStrangerToOpposite);
        }

        Integer isNotification = entity.getIsNotification();
        if (isNotification != null) {
            stmt.bindLong(28, isNotification);
        }

        Boolean needFetchMessagesFromServer = entity.getNeedFetchMessagesFromServer();
        if (needFetchMessagesFromServer != null) {
            stmt.bindLong(29, needFetchMessagesFromServer ? 1L: 0L);
        }

        Boolean isDisabled = entity.getIsDisabled();
        if (isDisabled != null) {
            // Same final slot, 30, as the DatabaseStatement overload.
            stmt.bindLong(30, isDisabled ? 1L: 0L);
        }
    }

    /**
     * Reads only the primary key, so greenDAO can look up an already-loaded Chat by id before
     * decoding the full row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor; it is 0 for a plain query
        // on CHAT. isNull is checked first so a NULL "_id" yields a null key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Chat readEntity(Cursor cursor, int offset) {
        // Builds a new Chat from 30 consecutive columns starting at offset; the constructor
        // arguments follow Properties order. For example, with offset 5, chatId comes from cursor
        // column 6 and isDisabled from column 34. Each Boolean column is read with getShort and
        // compared with 0, so 1 gives true, 0 gives false and NULL gives null.
        Chat entity = new Chat( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // chatId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // fromPersonId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // fromUserId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fromImId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fromUserName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fromUserAvatar
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // fromAnonymous
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // toPersonId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // toUserId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // toPersonKey
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // toImId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // toUserName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // toUserAvatar
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // toAnonymous
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // blocked
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // blocking
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // realType
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // createdAt
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // updatedAt
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // lastMsgText
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // lastMsgType
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // lastMsgUrl
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // type
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // description
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // isStrangerToOpposite
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // isNotification
            cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // needFetchMessagesFromServer
            cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0 // isDisabled
        );
        // The entity is returned without being attached to any cache; this method only decodes the
        // row.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Chat entity, int offset) {
        // Every setter is called, including with null for NULL columns. This means a refresh
        // overwrites all fields, and no stale value survives from the object's previous state.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChatId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFromPersonId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFromUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setFromImId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFromUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFromUserAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFromAnonymous(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setToPersonId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setToUserId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setToPersonKey(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setToImId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setToUserName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setToUserAvatar(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setToAnonymous(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setBlocked(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setBlocking(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setRealType(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setCreatedAt(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setUpdatedAt(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setLastMsgText(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLastMsgType(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setLastMsgUrl(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setType(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setDescription(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setIsStrangerToOpposite(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setIsNotification(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setNeedFetchMessagesFromServer(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setIsDisabled(cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Chat entity, long rowId) {
        // Stores the generated id in the entity, so later updates and deletes of this object
        // target the new row. For example, an insert that yields rowId 42 sets id to 42 and
        // returns 42L.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Chat entity) {
        // A null entity yields a null key instead of throwing an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Chat entity) {
        // Unlike getKey, there is no null check here, so passing a null entity throws a
        // NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
