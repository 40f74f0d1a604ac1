/*
 * Maps UserImage entities to the eight columns of USER_IMAGE for greenDAO's AbstractDao, and can
 * also load each row together with its Image in one joined query. Plain writes go through
 * bindValues and plain reads through readKey and readEntity, with the same column order as
 * Properties and createTable. The deep path runs queryDeep, then getSelectDeep for the SQL, then
 * loadDeepAllAndCloseCursor, then loadAllDeepFromCursor, then loadCurrentDeep once per row, and
 * ends by closing the cursor. The deep path reads the ImageDao through the session, so it needs
 * the constructor that takes a DaoSession.
 */
package com.renrilin.pyyx.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.renrilin.pyyx.greendao.Image;
import com.renrilin.pyyx.greendao.UserImage;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * DAO for table "USER_IMAGE".
 */
public class UserImageDao extends AbstractDao<UserImage, Long> {

    public static final String TABLENAME = "USER_IMAGE";

    /**
     * Properties of entity UserImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property ImageId = new Property(2, Long.class, "imageId", false, "IMAGE_ID");
        /**
         * Integer in the entity but stored as an SQLite INTEGER; bindValues widens it with
         * bindLong and readEntity reads it back with getInt.
         */
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property AudioPath = new Property(4, String.class, "audioPath", false, "AUDIO_PATH");
        public final static Property AudioText = new Property(5, String.class, "audioText", false, "AUDIO_TEXT");
        public final static Property AudioLength = new Property(6, Long.class, "audioLength", false, "AUDIO_LENGTH");
        public final static Property Datetime = new Property(7, Long.class, "datetime", false, "DATETIME");
    }

    /**
     * Used both to attach entities and, in the deep queries, to reach the ImageDao; null when the
     * one-argument constructor is used.
     */
    private DaoSession daoSession;

    public UserImageDao(DaoConfig config) {
        super(config);
    }

    public UserImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" is INTEGER PRIMARY KEY, so SQLite assigns it on insert when it is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_IMAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"IMAGE_ID\" INTEGER," + // 2: imageId
                "\"STATUS\" INTEGER," + // 3: status
                "\"AUDIO_PATH\" TEXT," + // 4: audioPath
                "\"AUDIO_TEXT\" TEXT," + // 5: audioText
                "\"AUDIO_LENGTH\" INTEGER," + // 6: audioLength
                "\"DATETIME\" INTEGER);"); // 7: datetime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_IMAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserImage entity) {
        // Clearing keeps a reused statement from carrying over the values of a previous entity,
        // because null fields are skipped rather than bound; the skipped slots then bind as SQL
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Long imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindLong(3, imageId);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            // Bind indices are the Properties ordinal plus one, so status, ordinal 3, goes to
            // parameter 4.
            stmt.bindLong(4, status);
        }

        String audioPath = entity.getAudioPath();
        if (audioPath != null) {
            stmt.bindString(5, audioPath);
        }

        String audioText = entity.getAudioText();
        if (audioText != null) {
            stmt.bindString(6, audioText);
        }

        Long audioLength = entity.getAudioLength();
        if (audioLength != null) {
            stmt.bindLong(7, audioLength);
        }

        Long datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindLong(8, datetime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserImage entity) {
        // Same binding as the DatabaseStatement version, for the platform statement type; both
        // must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Long imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindLong(3, imageId);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }

        String audioPath = entity.getAudioPath();
        if (audioPath != null) {
            stmt.bindString(5, audioPath);
        }

        String audioText = entity.getAudioText();
        if (audioText != null) {
            stmt.bindString(6, audioText);
        }

        Long audioLength = entity.getAudioLength();
        if (audioLength != null) {
            stmt.bindLong(7, audioLength);
        }

        Long datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindLong(8, datetime);
        }
    }

    @Override
    protected final void attachEntity(UserImage entity) {
        super.attachEntity(entity);
        // Gives the entity the session, which setImage and related lookups on UserImage can use.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key gives null; the offset lets this read the key when the columns start later in
        // a cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserImage readEntity(Cursor cursor, int offset) {
        // Each field is read at offset plus its ordinal, so with offset 0, datetime comes from
        // column 7; NULL columns stay null.
        UserImage entity = new UserImage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // imageId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // audioPath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // audioText
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // audioLength
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // datetime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserImage entity, int offset) {
        // Refills an existing entity in place, with the same column mapping as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setImageId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAudioPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAudioText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAudioLength(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDatetime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserImage entity, long rowId) {
        // Copies the id SQLite assigned into the entity, so hasKey becomes true and later updates
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserImage entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserImage entity) {
        // A null entity is not checked here and throws a NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Cached deep SELECT text, built once on first use and reused afterwards.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        // Lists every USER_IMAGE column under alias T, then every IMAGE column under alias T0,
        // joined on IMAGE_ID. The LEFT JOIN keeps user images that have no matching image, and the
        // trailing space lets a caller append a clause directly.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getImageDao().getAllColumns());
            builder.append(" FROM USER_IMAGE T");
            builder.append(" LEFT JOIN IMAGE T0 ON T.\"IMAGE_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected UserImage loadCurrentDeep(Cursor cursor, boolean lock) {
        // UserImage columns come first in the deep SELECT, so they are read from offset 0. With
        // eight columns, the Image columns start at cursor column 8.
        UserImage entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Image image = loadCurrentOther(daoSession.getImageDao(), cursor, offset);
        // The Image read from the joined columns is set directly, so no separate lookup is needed
        // for it.
        entity.setImage(image);

        return entity;
    }

    /** Reads all available rows from the given cursor and returns a list of new entities. */
    public List<UserImage> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front; when moveToFirst fails the list comes back
        // empty.
        int count = cursor.getCount();
        List<UserImage> list = new ArrayList<UserImage>(count);

        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity scope is locked once for the whole loop, which is why
                // loadCurrentDeep passes lock=false for each row. reserveRoom prepares the scope
                // for count entries.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The unlock sits in finally so that a failure on any row still releases the
                // scope.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    protected List<UserImage> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // The cursor is closed even when loading throws.
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<UserImage> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the SELECT, so it must begin with its own keyword, as
        // in "WHERE T.\"USER_ID\"=?". Columns need the T or T0 prefix, because both tables have an
        // "_id" column.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
}
