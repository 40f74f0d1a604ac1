/*
 * Maps ImageWord entities to the IMAGE_WORD table, whose six INTEGER columns hold the _id key,
 * userId, imageId, wordId, status and datetime. On writes, greenDAO's AbstractDao calls bindValues
 * to fill a prepared statement's parameters in column order. On reads, it calls readKey and
 * readEntity at a cursor offset to rebuild entities. A deep query also left-joins WORD and IMAGE,
 * so one cursor row carries an ImageWord plus its related Word and Image, and loadCurrentDeep
 * splits that row apart by counting columns. The deep path and attachEntity both rely on the
 * DaoSession given to the two-argument constructor.
 */
package com.renrilin.pyyx.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.renrilin.pyyx.greendao.Image;
import com.renrilin.pyyx.greendao.ImageWord;
import com.renrilin.pyyx.greendao.Word;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * DAO for table "IMAGE_WORD".
 */
public class ImageWordDao extends AbstractDao<ImageWord, Long> {

    /**
     * The deep-select SQL below names IMAGE_WORD literally instead of using this constant, so both
     * must change together.
     */
    public static final String TABLENAME = "IMAGE_WORD";

    /**
     * Properties of entity ImageWord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It must agree with the column order in
         * createTable, the bind index in bindValues (ordinal + 1) and the cursor offset in
         * readEntity. Id is the only primary-key property and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property ImageId = new Property(2, Long.class, "imageId", false, "IMAGE_ID");
        public final static Property WordId = new Property(3, Long.class, "wordId", false, "WORD_ID");
        /**
         * Status is the only Integer property. It still lives in an INTEGER column, is widened to
         * long by bindLong, and is read back with getInt.
         */
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property Datetime = new Property(5, Long.class, "datetime", false, "DATETIME");
    }

    /**
     * Holds the session used by attachEntity and the deep-load methods to reach the Word and Image
     * DAOs. It stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    public ImageWordDao(DaoConfig config) {
        super(config);
    }

    /**
     * Stores the session as well as handing it to the superclass, because attachEntity,
     * getSelectDeep and loadCurrentDeep read it from this field.
     */
    public ImageWordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "IMAGE_WORD" (...),
        // so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite an INTEGER PRIMARY KEY column aliases the rowid, so a row inserted with _id
        // left unbound is given a fresh id.
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE_WORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"IMAGE_ID\" INTEGER," + // 2: imageId
                "\"WORD_ID\" INTEGER," + // 3: wordId
                "\"STATUS\" INTEGER," + // 4: status
                "\"DATETIME\" INTEGER);"); // 5: datetime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL fail. With it, the drop is
        // skipped silently.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE_WORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImageWord entity) {
        // The same prepared statement is reused across entities, and a null field skips its bind.
        // Without this clear, the previous entity's value would stay bound instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based, so ordinal 0 binds to index 1. Leaving id unbound on
            // insert lets SQLite assign the key.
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

        Long wordId = entity.getWordId();
        if (wordId != null) {
            stmt.bindLong(4, wordId);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }

        Long datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindLong(6, datetime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImageWord entity) {
        // Binds exactly like the DatabaseStatement overload, but on Android's own SQLiteStatement.
        // The two must stay identical so both statement paths write the same row.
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

        Long wordId = entity.getWordId();
        if (wordId != null) {
            stmt.bindLong(4, wordId);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }

        Long datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindLong(6, datetime);
        }
    }

    @Override
    protected final void attachEntity(ImageWord entity) {
        // The base class attaches the entity first. The entity then receives the session stored in
        // daoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the _id column at offset is read. isNull is checked first, so a NULL key becomes
        // Java null rather than whatever getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ImageWord readEntity(Cursor cursor, int offset) {
        // Each column is read at offset + ordinal, so this works both for a plain select (offset
        // 0) and for a joined row where ImageWord's columns start later.
        ImageWord entity = new ImageWord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // imageId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // wordId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // datetime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImageWord entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets and null
        // handling as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setImageId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setWordId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDatetime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(ImageWord entity, long rowId) {
        // Copies the row id SQLite assigned back into the entity. Afterwards hasKey is true, and
        // the same object can be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImageWord entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ImageWord entity) {
        // Calls getId directly, so the entity must be non-null. The result is true once an id was
        // set by hand or assigned by insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that rows of this entity may be updated in place.
        return true;
    }

    /**
     * Holds the deep-select prefix after its first build. Nothing resets it afterwards.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        // The column order built here must match the offsets loadCurrentDeep walks: all IMAGE_WORD
        // columns under alias T, then WORD under T0, then IMAGE under T1.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getWordDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getImageDao().getAllColumns());
            // LEFT JOIN keeps an IMAGE_WORD row even when its WORD_ID or IMAGE_ID matches no row;
            // the joined columns are then NULL.
            builder.append(" FROM IMAGE_WORD T");
            builder.append(" LEFT JOIN WORD T0 ON T.\"WORD_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN IMAGE T1 ON T.\"IMAGE_ID\"=T1.\"_id\"");
            // The trailing space lets a caller's clause be appended directly, as queryDeep does.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected ImageWord loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the ImageWord from the leading columns, and lock is passed through to the base
        // class.
        ImageWord entity = loadCurrent(cursor, 0, lock);
        // Example: IMAGE_WORD has 6 columns, so Word columns start at offset 6. If WordDao reports
        // n columns, Image columns start at 6 + n.
        int offset = getAllColumns().length;

        // Each related entity is read at the running offset, which is why the order here must
        // match the order of the appendColumns calls in getSelectDeep.
        Word word = loadCurrentOther(daoSession.getWordDao(), cursor, offset);
        entity.setWord(word);
        offset += daoSession.getWordDao().getAllColumns().length;

        Image image = loadCurrentOther(daoSession.getImageDao(), cursor, offset);
        entity.setImage(image);

        return entity;
    }

    /** Reads all available rows from the given cursor and returns a list of new entities. */
    public List<ImageWord> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count before loading.
        int count = cursor.getCount();
        List<ImageWord> list = new ArrayList<ImageWord>(count);

        // For an empty cursor, moveToFirst is false and the empty list is returned without
        // touching the identity scope.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and pre-sized for count
            // entries. The finally block releases it even if a row fails to load.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // lock is false because this method already holds the identity-scope lock for
                    // the whole loop.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    protected List<ImageWord> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // The cursor is closed even when loading throws, so callers of queryDeep never have to
            // close it.
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ImageWord> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the joins, so it must begin with a keyword such as
        // WHERE and name columns through the aliases T, T0 and T1. selectionArg fills the ?
        // placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
}
