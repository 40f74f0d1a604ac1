/*
 * Maps Impression objects to and from the SQLite table IMPRESSION on top of greenDAO's
 * AbstractDao, which calls the hooks below when it inserts, updates, loads or deletes. createTable
 * and dropTable manage the schema. bindValues copies an entity's 25 fields into a prepared
 * statement, and the two readEntity methods copy a cursor row back out. Properties ordinals, the
 * CREATE TABLE column list, bind indexes (ordinal plus one) and cursor offsets (offset plus
 * ordinal) must all agree, so adding or moving a column means editing all four in step. The key is
 * the Long id held in column _id.
 */
package com.renrilin.pyyx.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "IMPRESSION".
 */
public class ImpressionDao extends AbstractDao<Impression, Long> {

    /**
     * The SQL in createTable and dropTable spells the same name out literally, so a rename must
     * change all three places.
     */
    public static final String TABLENAME = "IMPRESSION";

    /**
     * Properties of entity Impression.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key. Each Property's first argument
         * is the position readEntity reads at offset plus ordinal, and bindValues binds at ordinal
         * plus one. For example, Share has ordinal 24, is read at offset + 24 and is bound at
         * index 25.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Desc = new Property(1, String.class, "desc", false, "DESC");
        public final static Property LikeCount = new Property(2, Long.class, "likeCount", false, "LIKE_COUNT");
        public final static Property PersonId = new Property(3, Long.class, "personId", false, "PERSON_ID");
        public final static Property SourceType = new Property(4, Integer.class, "sourceType", false, "SOURCE_TYPE");
        public final static Property SourceUrl = new Property(5, String.class, "sourceUrl", false, "SOURCE_URL");
        public final static Property ImageWidth = new Property(6, Integer.class, "imageWidth", false, "IMAGE_WIDTH");
        public final static Property ImageHeight = new Property(7, Integer.class, "imageHeight", false, "IMAGE_HEIGHT");
        public final static Property Attachments = new Property(8, String.class, "attachments", false, "ATTACHMENTS");
        public final static Property TagId = new Property(9, Long.class, "tagId", false, "TAG_ID");
        public final static Property TagName = new Property(10, String.class, "tagName", false, "TAG_NAME");
        public final static Property Text = new Property(11, String.class, "text", false, "TEXT");
        public final static Property UserId = new Property(12, Long.class, "userId", false, "USER_ID");
        public final static Property CommentCount = new Property(13, Long.class, "commentCount", false, "COMMENT_COUNT");
        public final static Property Likers = new Property(14, String.class, "likers", false, "LIKERS");
        public final static Property Comments = new Property(15, String.class, "comments", false, "COMMENTS");
        public final static Property PersonName = new Property(16, String.class, "personName", false, "PERSON_NAME");
        public final static Property PersonAvatar = new Property(17, String.class, "personAvatar", false, "PERSON_AVATAR");
        public final static Property OwnerId = new Property(18, Long.class, "ownerId", false, "OWNER_ID");
        public final static Property DataType = new Property(19, Integer.class, "dataType", false, "DATA_TYPE");
        public final static Property SelfLikeNum = new Property(20, Long.class, "selfLikeNum", false, "SELF_LIKE_NUM");
        public final static Property WriterId = new Property(21, Long.class, "writerId", false, "WRITER_ID");
        public final static Property WriterName = new Property(22, String.class, "writerName", false, "WRITER_NAME");
        public final static Property WriterAvatar = new Property(23, String.class, "writerAvatar", false, "WRITER_AVATAR");
        public final static Property Share = new Property(24, String.class, "share", false, "SHARE");
    }

    /**
     * Passes only the configuration to AbstractDao, with no DaoSession attached.
     */
    public ImpressionDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also hands the owning DaoSession to AbstractDao.
     */
    public ImpressionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "IMPRESSION"
        // (...), so running it on a database that already has the table changes nothing. With
        // false, an existing table makes SQLite reject the statement and execSQL throws.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it the rowid, so inserting
        // with a NULL id lets the database choose the key. Columns are listed in ordinal order 0
        // to 24, matching Properties, and the trailing comments give each ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"IMPRESSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DESC\" TEXT," + // 1: desc
                "\"LIKE_COUNT\" INTEGER," + // 2: likeCount
                "\"PERSON_ID\" INTEGER," + // 3: personId
                "\"SOURCE_TYPE\" INTEGER," + // 4: sourceType
                "\"SOURCE_URL\" TEXT," + // 5: sourceUrl
                "\"IMAGE_WIDTH\" INTEGER," + // 6: imageWidth
                "\"IMAGE_HEIGHT\" INTEGER," + // 7: imageHeight
                "\"ATTACHMENTS\" TEXT," + // 8: attachments
                "\"TAG_ID\" INTEGER," + // 9: tagId
                "\"TAG_NAME\" TEXT," + // 10: tagName
                "\"TEXT\" TEXT," + // 11: text
                "\"USER_ID\" INTEGER," + // 12: userId
                "\"COMMENT_COUNT\" INTEGER," + // 13: commentCount
                "\"LIKERS\" TEXT," + // 14: likers
                "\"COMMENTS\" TEXT," + // 15: comments
                "\"PERSON_NAME\" TEXT," + // 16: personName
                "\"PERSON_AVATAR\" TEXT," + // 17: personAvatar
                "\"OWNER_ID\" INTEGER," + // 18: ownerId
                "\"DATA_TYPE\" INTEGER," + // 19: dataType
                "\"SELF_LIKE_NUM\" INTEGER," + // 20: selfLikeNum
                "\"WRITER_ID\" INTEGER," + // 21: writerId
                "\"WRITER_NAME\" TEXT," + // 22: writerName
                "\"WRITER_AVATAR\" TEXT," + // 23: writerAvatar
                "\"SHARE\" TEXT);"); // 24: share
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw; with true the
        // statement does nothing in that case. When the table exists, its rows are lost either
        // way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMPRESSION\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Impression entity) {
        // Needed because the statement is reused and null fields below are skipped rather than
        // bound. Clearing first resets every parameter to NULL, so a null field never inherits the
        // previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // Bind indexes are 1-based, so column ordinal 0 is parameter 1. A null id leaves the
        // parameter NULL, letting SQLite assign the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(2, desc);
        }

        Long likeCount = entity.getLikeCount();
        if (likeCount != null) {
            stmt.bindLong(3, likeCount);
        }

        Long personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindLong(4, personId);
        }

        Integer sourceType = entity.getSourceType();
        if (sourceType != null) {
            // SQLiteStatement has no int binder, so the Integer is widened to long, which SQLite
            // stores in the same INTEGER column.
            stmt.bindLong(5, sourceType);
        }

        String sourceUrl = entity.getSourceUrl();
        if (sourceUrl != null) {
            stmt.bindString(6, sourceUrl);
        }

        Integer imageWidth = entity.getImageWidth();
        if (imageWidth != null) {
            stmt.bindLong(7, imageWidth);
        }

        Integer imageHeight = entity.getImageHeight();
        if (imageHeight != null) {
            stmt.bindLong(8, imageHeight);
        }

        String attachments = entity.getAttachments();
        if (attachments != null) {
            stmt.bindString(9, attachments);
        }

        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(10, tagId);
        }

        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(11, tagName);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(12, text);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(13, userId);
        }

        Long commentCount = entity.getCommentCount();
        if (commentCount != null) {
            stmt.bindLong(14, commentCount);
        }

        String likers = entity.getLikers();
        if (likers != null) {
            stmt.bindString(15, likers);
        }

        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(16, comments);
        }

        String personName = entity.getPersonName();
        if (personName != null) {
            stmt.bindString(17, personName);
        }

        String personAvatar = entity.getPersonAvatar();
        if (personAvatar != null) {
            stmt.bindString(18, personAvatar);
        }

        Long ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindLong(19, ownerId);
        }

        Integer dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindLong(20, dataType);
        }

        Long selfLikeNum = entity.getSelfLikeNum();
        if (selfLikeNum != null) {
            stmt.bindLong(21, selfLikeNum);
        }

        Long writerId = entity.getWriterId();
        if (writerId != null) {
            stmt.bindLong(22, writerId);
        }

        String writerName = entity.getWriterName();
        if (writerName != null) {
            stmt.bindString(23, writerName);
        }

        String writerAvatar = entity.getWriterAvatar();
        if (writerAvatar != null) {
            stmt.bindString(24, writerAvatar);
        }

        String share = entity.getShare();
        if (share != null) {
            // Index 25 is SHARE, ordinal 24, and completes the one-to-one walk over all columns.
            stmt.bindString(25, share);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code can read
        // rows that carry other columns before them. A NULL _id yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Impression readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before reading, because getLong and getInt cannot
        // return null. For example, a row whose TAG_ID is NULL produces tagId null, not 0. The
        // arguments follow constructor order, which equals column order.
        Impression entity = new Impression( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // desc
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // likeCount
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // personId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sourceType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sourceUrl
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // imageWidth
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // imageHeight
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // attachments
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // tagId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // tagName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // text
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // userId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // commentCount
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // likers
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // comments
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // personName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // personAvatar
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // ownerId
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // dataType
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // selfLikeNum
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // writerId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // writerName
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // writerAvatar
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // share
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Impression entity, int offset) {
        // Refills an existing instance instead of allocating one. Every field is overwritten, so a
        // NULL column clears a value that was set before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDesc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLikeCount(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPersonId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSourceType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSourceUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImageWidth(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setImageHeight(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setAttachments(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTagId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setTagName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setText(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUserId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setCommentCount(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setLikers(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setComments(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPersonName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPersonAvatar(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setOwnerId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setDataType(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setSelfLikeNum(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setWriterId(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setWriterName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setWriterAvatar(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setShare(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
    }

    @Override
    protected final Long updateKeyAfterInsert(Impression entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so that later update, refresh or
        // delete calls find the same row. For example, if the insert returns rowId 42, getId()
        // then returns 42 and the same value is handed back as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Impression entity) {
        // Returns null for a null entity instead of throwing. It also returns null for an entity
        // that has not been inserted yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that Impression rows may be changed through update
        // calls.
        return true;
    }
}
