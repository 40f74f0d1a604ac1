/*
 * Maps Banner objects to rows of the SQLite table BANNER for the greenDAO AbstractDao base class,
 * which issues the SQL and calls back into these hooks. createTable and dropTable manage the
 * schema, and bindValues fills insert and update parameters from an entity. readKey and both
 * readEntity forms turn a cursor row back into a key or an entity, while updateKeyAfterInsert and
 * getKey keep the entity id equal to the row id. All of these share one column order, ordinal 0
 * for _id up to 15 for TYPE, so Properties, the CREATE statement, the bind indexes and the cursor
 * offsets have to change together.
 */
package com.renrilin.pyyx.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BANNER".
 */
public class BannerDao extends AbstractDao<Banner, Long> {

    /**
     * Must agree with the table name written literally into createTable and dropTable.
     */
    public static final String TABLENAME = "BANNER";

    /**
     * Properties of entity Banner.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which equals the cursor offset in readEntity and is
         * one less than the bind index in bindValues. Only Id is marked as primary key, and it
         * maps to column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The column name ORDER is an SQL keyword, so createTable has to write column names in
         * double quotes for this table to be created at all.
         */
        public final static Property Order = new Property(1, Integer.class, "order", false, "ORDER");
        public final static Property Img_url = new Property(2, String.class, "img_url", false, "IMG_URL");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Src_type = new Property(4, Integer.class, "src_type", false, "SRC_TYPE");
        public final static Property Created_at = new Property(5, java.util.Date.class, "created_at", false, "CREATED_AT");
        public final static Property Updated_at = new Property(6, java.util.Date.class, "updated_at", false, "UPDATED_AT");
        public final static Property Src_id = new Property(7, Long.class, "src_id", false, "SRC_ID");
        public final static Property App_version = new Property(8, String.class, "app_version", false, "APP_VERSION");
        public final static Property Width = new Property(9, Integer.class, "width", false, "WIDTH");
        public final static Property Height = new Property(10, Integer.class, "height", false, "HEIGHT");
        public final static Property Icon = new Property(11, String.class, "icon", false, "ICON");
        public final static Property Title = new Property(12, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(13, String.class, "description", false, "DESCRIPTION");
        public final static Property Src_name = new Property(14, String.class, "src_name", false, "SRC_NAME");
        public final static Property Type = new Property(15, String.class, "type", false, "TYPE");
    }

    public BannerDao(DaoConfig config) {
        super(config);
    }

    public BannerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, which makes it the SQLite row id, so an insert with
        // a NULL id receives a fresh value that updateKeyAfterInsert writes back. The date columns
        // are INTEGER because dates are stored as milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ORDER\" INTEGER," + // 1: order
                "\"IMG_URL\" TEXT," + // 2: img_url
                "\"URL\" TEXT," + // 3: url
                "\"SRC_TYPE\" INTEGER," + // 4: src_type
                "\"CREATED_AT\" INTEGER," + // 5: created_at
                "\"UPDATED_AT\" INTEGER," + // 6: updated_at
                "\"SRC_ID\" INTEGER," + // 7: src_id
                "\"APP_VERSION\" TEXT," + // 8: app_version
                "\"WIDTH\" INTEGER," + // 9: width
                "\"HEIGHT\" INTEGER," + // 10: height
                "\"ICON\" TEXT," + // 11: icon
                "\"TITLE\" TEXT," + // 12: title
                "\"DESCRIPTION\" TEXT," + // 13: description
                "\"SRC_NAME\" TEXT," + // 14: src_name
                "\"TYPE\" TEXT);"); // 15: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Every row goes with the table. With ifExists false, the call fails when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Banner entity) {
        // The statement can be reused across entities, and clearing first makes every parameter
        // not bound below NULL. A null field is therefore stored as NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();

        // Bind indexes are one-based, so ordinal 0 (id) goes to index 1 and ordinal 15 (type) goes
        // to index 16.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer order = entity.getOrder();
        if (order != null) {
            // Integer values are widened to long for bindLong; for example, order 3 is bound as 3L
            // and read back with getInt.
            stmt.bindLong(2, order);
        }

        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(3, img_url);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        Integer src_type = entity.getSrc_type();
        if (src_type != null) {
            stmt.bindLong(5, src_type);
        }

        java.util.Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // A Date is stored as its getTime() value; for example, a date one second after the
            // epoch is bound as 1000.
            stmt.bindLong(6, created_at.getTime());
        }

        java.util.Date updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(7, updated_at.getTime());
        }

        Long src_id = entity.getSrc_id();
        if (src_id != null) {
            stmt.bindLong(8, src_id);
        }

        String app_version = entity.getApp_version();
        if (app_version != null) {
            stmt.bindString(9, app_version);
        }

        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(10, width);
        }

        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(11, height);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(12, icon);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(13, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(14, description);
        }

        String src_name = entity.getSrc_name();
        if (src_name != null) {
            stmt.bindString(15, src_name);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(16, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset + 0, the _id. Checking isNull first keeps a NULL there as a
        // null key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Banner readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the same code reads a plain
        // query (offset 0) or a row where these 16 columns follow others. For example, with offset
        // 4, id comes from column 4 and type from column 19.
        Banner entity = new Banner( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // order
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // img_url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // src_type
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // created_at
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // updated_at
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // src_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // app_version
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // width
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // height
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // icon
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // title
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // description
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // src_name
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Banner entity, int offset) {
        // Fills an existing object instead of building one and overwrites every field, with null
        // where the column is NULL, so no old value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrder(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setImg_url(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSrc_type(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        // Turns the stored milliseconds into a new Date, the inverse of bindValues; for example,
        // 1000 gives a date one second after the epoch.
        entity.setCreated_at(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setUpdated_at(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setSrc_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setApp_version(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWidth(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setHeight(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setIcon(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTitle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDescription(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSrc_name(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(Banner entity, long rowId) {
        // rowId equals _id because _id is the INTEGER PRIMARY KEY, so from here on the entity's id
        // matches its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Banner entity) {
        // A null entity yields a null key instead of a NullPointerException. An entity not yet
        // inserted also yields null because its id is still null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true; Banner has a setter for every field, so the three-argument readEntity and
        // updateKeyAfterInsert can change an existing object.
        return true;
    }
}
