/*
 * Maps Chat entities to and from the CHAT table of an SQLite database through greenDAO's
 * AbstractDao, with Long primary keys. createTable and dropTable build and remove the table and
 * its USER_ID index, and the ordinals in Properties fix each column's place. On insert or update,
 * bindValues copies the entity's 27 fields into statement parameters 1 to 27. On load, readKey and
 * both readEntity forms read the same columns back from a cursor, starting at a given offset.
 * After an insert, updateKeyAfterInsert writes the new row id into the entity, so getKey can
 * return it later.
 */
package com.renrilin.pyyx.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CHAT".
*/
public class ChatDao extends AbstractDao<Chat, Long> {

    /**
     * Table name; it matches the name quoted in createTable, dropTable and the index statement.
     */
    public static final String TABLENAME = "CHAT";

    /**
     * Properties of entity Chat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal must equal the column's position in createTable and the cursor offset
         * used in readEntity, and be one less than the parameter index in bindValues. Only Id is
         * flagged as primary key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * UserId is the only column besides the key that createTable indexes.
         */
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property FromPersonId = new Property(2, Long.class, "fromPersonId", false, "FROM_PERSON_ID");
        public final static Property FromUserId = new Property(3, Long.class, "fromUserId", false, "FROM_USER_ID");
        public final static Property FromImId = new Property(4, String.class, "fromImId", false, "FROM_IM_ID");
        public final static Property FromUserName = new Property(5, String.class, "fromUserName", false, "FROM_USER_NAME");
        public final static Property FromUserAvatar = new Property(6, String.class, "fromUserAvatar", false, "FROM_USER_AVATAR");
        /**
         * SQLite has no boolean type, so Boolean properties such as this one are stored as INTEGER
         * 1 or 0 and read back by testing for nonzero.
         */
        public final static Property FromAnonymous = new Property(7, Boolean.class, "fromAnonymous", false, "FROM_ANONYMOUS");
        public final static Property ToPersonId = new Property(8, Long.class, "toPersonId", false, "TO_PERSON_ID");
        public final static Property ToUserId = new Property(9, Long.class, "toUserId", false, "TO_USER_ID");
        public final static Property ToImId = new Property(10, String.class, "toImId", false, "TO_IM_ID");
        public final static Property ToUserName = new Property(11, String.class, "toUserName", false, "TO_USER_NAME");
        public final static Property ToUserAvatar = new Property(12, String.class, "toUserAvatar", false, "TO_USER_AVATAR");
        public final static Property ToAnonymous = new Property(13, Boolean.class, "toAnonymous", false, "TO_ANONYMOUS");
        public final static Property Blocked = new Property(14, Boolean.class, "blocked", false, "BLOCKED");
        public final static Property Blocking = new Property(15, Boolean.class, "blocking", false, "BLOCKING");
        /**
         * Unlike FromAnonymous and ToAnonymous, this property is an Integer, so the stored number
         * is kept as it is rather than collapsed to true or false.
         */
        public final static Property Anonymous = new Property(16, Integer.class, "anonymous", false, "ANONYMOUS");
        public final static Property CreatedAt = new Property(17, Long.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(18, Long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property LastMsgText = new Property(19, String.class, "lastMsgText", false, "LAST_MSG_TEXT");
        public final static Property LastMsgType = new Property(20, Integer.class, "lastMsgType", false, "LAST_MSG_TYPE");
        public final static Property LastMsgUrl = new Property(21, String.class, "lastMsgUrl", false, "LAST_MSG_URL");
        public final static Property Type = new Property(22, Integer.class, "type", false, "TYPE");
        public final static Property Description = new Property(23, String.class, "description", false, "DESCRIPTION");
        public final static Property Stranger = new Property(24, Integer.class, "stranger", false, "STRANGER");
        /**
         * The column name AM__I_STRANGER must be spelled the same here and in createTable, or
         * queries built from this property would name a column that does not exist.
         */
        public final static Property Am_I_stranger = new Property(25, Integer.class, "am_I_stranger", false, "AM__I_STRANGER");
        public final static Property IsNotification = new Property(26, Integer.class, "isNotification", false, "IS_NOTIFICATION");
    };


    /**
     * Constructor without a session; the DaoConfig supplies the database and the table's column
     * metadata.
     */
    public ChatDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor used when the DAO belongs to a DaoSession.
     */
    public ChatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the same prefix goes on both the table statement and the index
        // statement, so calling this again on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the id an alias for SQLite's row id, so inserting with a
        // null id lets SQLite assign one, while every other column allows NULL. The index on
        // USER_ID that follows lets queries filtering on that column avoid scanning the whole
        // table.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"FROM_PERSON_ID\" INTEGER," + // 2: fromPersonId
                "\"FROM_USER_ID\" INTEGER," + // 3: fromUserId
                "\"FROM_IM_ID\" TEXT," + // 4: fromImId
                "\"FROM_USER_NAME\" TEXT," + // 5: fromUserName
                "\"FROM_USER_AVATAR\" TEXT," + // 6: fromUserAvatar
                "\"FROM_ANONYMOUS\" INTEGER," + // 7: fromAnonymous
                "\"TO_PERSON_ID\" INTEGER," + // 8: toPersonId
                "\"TO_USER_ID\" INTEGER," + // 9: toUserId
                "\"TO_IM_ID\" TEXT," + // 10: toImId
                "\"TO_USER_NAME\" TEXT," + // 11: toUserName
                "\"TO_USER_AVATAR\" TEXT," + // 12: toUserAvatar
                "\"TO_ANONYMOUS\" INTEGER," + // 13: toAnonymous
                "\"BLOCKED\" INTEGER," + // 14: blocked
                "\"BLOCKING\" INTEGER," + // 15: blocking
                "\"ANONYMOUS\" INTEGER," + // 16: anonymous
                "\"CREATED_AT\" INTEGER," + // 17: createdAt
                "\"UPDATED_AT\" INTEGER," + // 18: updatedAt
                "\"LAST_MSG_TEXT\" TEXT," + // 19: lastMsgText
                "\"LAST_MSG_TYPE\" INTEGER," + // 20: lastMsgType
                "\"LAST_MSG_URL\" TEXT," + // 21: lastMsgUrl
                "\"TYPE\" INTEGER," + // 22: type
                "\"DESCRIPTION\" TEXT," + // 23: description
                "\"STRANGER\" INTEGER," + // 24: stranger
                "\"AM__I_STRANGER\" INTEGER," + // 25: am_I_stranger
                "\"IS_NOTIFICATION\" INTEGER);"); // 26: isNotification
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAT_USER_ID" +
                " ON CHAT (\"USER_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // In SQLite, dropping the table also removes IDX_CHAT_USER_ID, so no separate index drop
        // is needed; ifExists avoids an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Chat entity) {
        // Clearing first leaves every parameter NULL, so a field that is null on this entity is
        // written as NULL rather than keeping a value bound earlier on the same statement.
        stmt.clearBindings();
 
        // Parameter indexes are one-based: the Property with ordinal n binds to index n + 1, so Id
        // goes to 1 and IsNotification (ordinal 26) goes to 27. A null id leaves parameter 1 NULL,
        // and SQLite then picks the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Long fromPersonId = entity.getFromPersonId();
        if (fromPersonId != null) {
            stmt.bindLong(3, fromPersonId);
        }
 
        Long fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindLong(4, fromUserId);
        }
 
        String fromImId = entity.getFromImId();
        if (fromImId != null) {
            stmt.bindString(5, fromImId);
        }
 
        String fromUserName = entity.getFromUserName();
        if (fromUserName != null) {
            stmt.bindString(6, fromUserName);
        }
 
        String fromUserAvatar = entity.getFromUserAvatar();
        if (fromUserAvatar != null) {
            stmt.bindString(7, fromUserAvatar);
        }
 
        Boolean fromAnonymous = entity.getFromAnonymous();
        if (fromAnonymous != null) {
            // Booleans are written as 1 or 0, matching the INTEGER column and the nonzero test in
            // readEntity.
            stmt.bindLong(8, fromAnonymous ? 1L: 0L);
        }
 
        Long toPersonId = entity.getToPersonId();
        if (toPersonId != null) {
            stmt.bindLong(9, toPersonId);
        }
 
        Long toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindLong(10, toUserId);
        }
 
        String toImId = entity.getToImId();
        if (toImId != null) {
            stmt.bindString(11, toImId);
        }
 
        String toUserName = entity.getToUserName();
        if (toUserName != null) {
            stmt.bindString(12, toUserName);
        }
 
        String toUserAvatar = entity.getToUserAvatar();
        if (toUserAvatar != null) {
            stmt.bindString(13, toUserAvatar);
        }
 
        Boolean toAnonymous = entity.getToAnonymous();
        if (toAnonymous != null) {
            stmt.bindLong(14, toAnonymous ? 1L: 0L);
        }
 
        Boolean blocked = entity.getBlocked();
        if (blocked != null) {
            stmt.bindLong(15, blocked ? 1L: 0L);
        }
 
        Boolean blocking = entity.getBlocking();
        if (blocking != null) {
            stmt.bindLong(16, blocking ? 1L: 0L);
        }
 
        Integer anonymous = entity.getAnonymous();
        if (anonymous != null) {
            // The Integer is widened to long for binding, so no part of its range is lost.
            stmt.bindLong(17, anonymous);
        }
 
        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(18, createdAt);
        }
 
        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(19, updatedAt);
        }
 
        String lastMsgText = entity.getLastMsgText();
        if (lastMsgText != null) {
            stmt.bindString(20, lastMsgText);
        }
 
        Integer lastMsgType = entity.getLastMsgType();
        if (lastMsgType != null) {
            stmt.bindLong(21, lastMsgType);
        }
 
        String lastMsgUrl = entity.getLastMsgUrl();
        if (lastMsgUrl != null) {
            stmt.bindString(22, lastMsgUrl);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(23, type);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(24, description);
        }
 
        Integer stranger = entity.getStranger();
        if (stranger != null) {
            stmt.bindLong(25, stranger);
        }
 
        Integer am_I_stranger = entity.getAm_I_stranger();
        if (am_I_stranger != null) {
            stmt.bindLong(26, am_I_stranger);
        }
 
        Integer isNotification = entity.getIsNotification();
        if (isNotification != null) {
            // Parameter 27 is the last one, matching the 27 columns of createTable.
            stmt.bindLong(27, isNotification);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key column at the cursor's offset; a NULL there yields a null key
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Chat readEntity(Cursor cursor, int offset) {
        // The offset lets a row be read from the middle of a cursor's columns: at offset 5, id
        // comes from column 5 and isNotification from column 31. Arguments are passed by position,
        // so their order must match the Chat constructor's parameters. Each column is tested for
        // NULL first because a primitive getter cannot express a missing value.
        Chat entity = new Chat( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // fromPersonId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // fromUserId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fromImId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fromUserName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fromUserAvatar
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // fromAnonymous
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // toPersonId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // toUserId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // toImId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // toUserName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // toUserAvatar
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // toAnonymous
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // blocked
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // blocking
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // anonymous
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // createdAt
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // updatedAt
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // lastMsgText
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // lastMsgType
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // lastMsgUrl
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // type
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // description
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // stranger
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // am_I_stranger
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26) // isNotification
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Chat entity, int offset) {
        // Fills an existing Chat in place, using the same column layout as the constructor form.
        // Every field is overwritten, with null where the column is NULL, so nothing from the
        // entity's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFromPersonId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFromUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFromImId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFromUserName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFromUserAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any nonzero stored value reads as true: 1 and 2 both give true, and only 0 gives false.
        entity.setFromAnonymous(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setToPersonId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setToUserId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setToImId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setToUserName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setToUserAvatar(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setToAnonymous(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setBlocked(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setBlocking(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setAnonymous(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setCreatedAt(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setUpdatedAt(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setLastMsgText(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLastMsgType(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setLastMsgUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setType(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setDescription(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setStranger(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setAm_I_stranger(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setIsNotification(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Chat entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so an entity inserted with a null id
        // now carries its key; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Chat entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true declares that existing Chat objects can be updated in place, which the
        // three-argument readEntity supports.
        return true;
    }
    
}
