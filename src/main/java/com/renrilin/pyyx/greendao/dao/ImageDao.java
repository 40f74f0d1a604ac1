/*
 * Maps Image entities to the IMAGE table and adds a joined load that brings each image's UserImage
 * along with it. Plain reads and writes use bindValues and readEntity with ordinals 0 to 3. The
 * deep path builds a cached SELECT that joins USER_IMAGE on IMAGE_ID, reads the Image from the
 * first block of columns and the UserImage from the block after it, then sets the UserImage on the
 * Image. The session passed to the two-argument constructor is needed both to reach the UserImage
 * DAO for the join and to hand to every attached entity.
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
 * DAO for table "IMAGE".
 */
public class ImageDao extends AbstractDao<Image, Long> {

    public static final String TABLENAME = "IMAGE";

    /**
     * Properties of entity Image.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property Datetime = new Property(3, Long.class, "datetime", false, "DATETIME");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * so the deep queries, which call daoSession.getUserImageDao(), need the session form.
     */
    private DaoSession daoSession;

    public ImageDao(DaoConfig config) {
        super(config);
    }

    public ImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"KEY\" TEXT," + // 2: key
                "\"DATETIME\" INTEGER);"); // 3: datetime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Image entity) {
        // Cleared first so that a null field, skipped below, is bound as NULL instead of keeping
        // the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }

        Long datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindLong(4, datetime);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, for Android's SQLiteStatement; keep
     * both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Image entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }

        Long datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindLong(4, datetime);
        }
    }

    @Override
    protected final void attachEntity(Image entity) {
        // After the base class attaches the entity, it receives this DAO's session, so every Image
        // attached here carries the same session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Image readEntity(Cursor cursor, int offset) {
        Image entity = new Image( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // key
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // datetime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Image entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDatetime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Image entity, long rowId) {
        // "_id" is INTEGER PRIMARY KEY, so the rowid from the insert is the key and is written
        // back to the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Image entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Image entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Holds the join prefix built on the first call to getSelectDeep and reused afterwards.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Image columns come first under alias T and UserImage columns follow under T0;
            // loadCurrentDeep depends on that order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getUserImageDao().getAllColumns());
            builder.append(" FROM IMAGE T");
            // A LEFT JOIN keeps images with no matching USER_IMAGE row, filling their T0 columns
            // with NULL, and an image matched by two USER_IMAGE rows produces two result rows.
            builder.append(" LEFT JOIN USER_IMAGE T0 ON T.\"_id\"=T0.\"IMAGE_ID\"");
            // The trailing space lets a caller's WHERE clause be appended directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected Image loadCurrentDeep(Cursor cursor, boolean lock) {
        Image entity = loadCurrent(cursor, 0, lock);
        // IMAGE has four columns, so the UserImage block starts at column 4 of each row.
        int offset = getAllColumns().length;

        // setUserImage is skipped when null comes back, so a null result never overwrites the
        // field.
        UserImage userImage = loadCurrentOther(daoSession.getUserImageDao(), cursor, offset);
        if (userImage != null) {
            entity.setUserImage(userImage);
        }

        return entity;
    }

    /** Reads all available rows from the given cursor and returns a list of new entities. */
    public List<Image> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Image> list = new ArrayList<Image>(count);

        // For an empty cursor, moveToFirst is false, so an empty list is returned and the scope is
        // never locked; the cursor is not closed here.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and room is reserved for count
            // entries, which is why each row is loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps an exception thrown while reading a row from leaving
                // the scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    protected List<Image> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // Closes the cursor even when loading throws.
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Image> queryDeep(String where, String... selectionArg) {
        // where is appended as raw SQL after the join, so it must start with its own keyword and
        // name columns through the T or T0 aliases, for example queryDeep("WHERE T.\"DATETIME\" >
        // ?", "100"); each ? is filled from selectionArg in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
}
