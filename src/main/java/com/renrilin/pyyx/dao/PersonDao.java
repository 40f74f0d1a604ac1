/*
 * Maps Person objects to the seventeen-column PERSON table for greenDAO's AbstractDao, which
 * prepares statements, runs queries and calls the hooks here. Every method relies on one column
 * order, from _id at 0 to TAB_ID at 16. That order is shared by the Properties indexes, the CREATE
 * TABLE list, the bind indexes in bindValues (one higher, since SQLite binds from 1) and the
 * cursor offsets in both readEntity methods. Inserts and updates run through bindValues, and an
 * insert then hands its row id to updateKeyAfterInsert. Reads rebuild a Person per cursor row,
 * with NULL columns becoming null fields.
 */
package com.renrilin.pyyx.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PERSON".
 */
public class PersonDao extends AbstractDao<Person, Long> {

    public static final String TABLENAME = "PERSON";

    /**
     * Properties of entity Person.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Properties serve as typed column handles in QueryBuilder conditions and orderings. The
         * index argument must equal the column's position in the cursor, and only Id is flagged as
         * the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PersonId = new Property(1, Long.class, "personId", false, "PERSON_ID");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Signature = new Property(5, String.class, "signature", false, "SIGNATURE");
        public final static Property ExtraData = new Property(6, String.class, "extraData", false, "EXTRA_DATA");
        /**
         * DataType is the only Integer column; the cursor reads it with getInt, while every other
         * number uses getLong.
         */
        public final static Property DataType = new Property(7, Integer.class, "dataType", false, "DATA_TYPE");
        public final static Property LatestImp = new Property(8, String.class, "latestImp", false, "LATEST_IMP");
        public final static Property CommonFriends = new Property(9, String.class, "commonFriends", false, "COMMON_FRIENDS");
        public final static Property Tags = new Property(10, String.class, "tags", false, "TAGS");
        public final static Property Relation = new Property(11, String.class, "relation", false, "RELATION");
        public final static Property Description = new Property(12, String.class, "description", false, "DESCRIPTION");
        public final static Property ListId = new Property(13, Long.class, "listId", false, "LIST_ID");
        public final static Property OwnerId = new Property(14, Long.class, "ownerId", false, "OWNER_ID");
        public final static Property ShowOrder = new Property(15, Long.class, "showOrder", false, "SHOW_ORDER");
        public final static Property TabId = new Property(16, Long.class, "tabId", false, "TAB_ID");
    }

    public PersonDao(DaoConfig config) {
        super(config);
    }

    public PersonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column list must stay in Properties order because reads go by position, not by name.
        // Nothing beyond the primary key constrains the table: there is no NOT NULL, UNIQUE or
        // index, so the same personId can be stored many times, once per list or tab row.
        db.execSQL("CREATE TABLE " + constraint + "\"PERSON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PERSON_ID\" INTEGER," + // 1: personId
                "\"USER_ID\" INTEGER," + // 2: userId
                "\"NAME\" TEXT," + // 3: name
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"SIGNATURE\" TEXT," + // 5: signature
                "\"EXTRA_DATA\" TEXT," + // 6: extraData
                "\"DATA_TYPE\" INTEGER," + // 7: dataType
                "\"LATEST_IMP\" TEXT," + // 8: latestImp
                "\"COMMON_FRIENDS\" TEXT," + // 9: commonFriends
                "\"TAGS\" TEXT," + // 10: tags
                "\"RELATION\" TEXT," + // 11: relation
                "\"DESCRIPTION\" TEXT," + // 12: description
                "\"LIST_ID\" INTEGER," + // 13: listId
                "\"OWNER_ID\" INTEGER," + // 14: ownerId
                "\"SHOW_ORDER\" INTEGER," + // 15: showOrder
                "\"TAB_ID\" INTEGER);"); // 16: tabId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Drops all stored persons. With ifExists false, SQLite raises an error when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSON\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Person entity) {
        // The same compiled statement serves many entities, so bindings from the previous call
        // have to be cleared. After that, each null field just skips its bind and its parameter
        // reads as NULL. Without this step, a null name would silently keep the last person's
        // name.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When id is null, nothing is bound at 1 and SQLite assigns a fresh row id on insert;
            // a set id is written as given.
            stmt.bindLong(1, id);
        }

        Long personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindLong(2, personId);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(6, signature);
        }

        String extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindString(7, extraData);
        }

        Integer dataType = entity.getDataType();
        if (dataType != null) {
            // dataType is an Integer widened to long for bindLong; SQLite keeps it in the INTEGER
            // column either way.
            stmt.bindLong(8, dataType);
        }

        String latestImp = entity.getLatestImp();
        if (latestImp != null) {
            stmt.bindString(9, latestImp);
        }

        String commonFriends = entity.getCommonFriends();
        if (commonFriends != null) {
            stmt.bindString(10, commonFriends);
        }

        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(11, tags);
        }

        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(12, relation);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(13, description);
        }

        Long listId = entity.getListId();
        if (listId != null) {
            stmt.bindLong(14, listId);
        }

        Long ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindLong(15, ownerId);
        }

        Long showOrder = entity.getShowOrder();
        if (showOrder != null) {
            stmt.bindLong(16, showOrder);
        }

        Long tabId = entity.getTabId();
        if (tabId != null) {
            // Index 17 is the last parameter and matches column 16, TAB_ID. A new column would
            // bind at 18.
            stmt.bindLong(17, tabId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor and is non-zero when the row
        // comes from a wider select. A NULL _id yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Person readEntity(Cursor cursor, int offset) {
        // Each isNull check comes before the read because the primitive cursor getters cannot
        // return null. For example, a row whose SHOW_ORDER is NULL yields a showOrder of null, not
        // 0.
        Person entity = new Person( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // personId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // signature
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // extraData
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dataType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // latestImp
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // commonFriends
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // tags
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // relation
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // description
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // listId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // ownerId
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // showOrder
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16) // tabId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Person entity, int offset) {
        // Overwrites every field of an existing Person in place, including id. The offsets and
        // getters must match the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPersonId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSignature(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExtraData(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDataType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLatestImp(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCommonFriends(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTags(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRelation(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDescription(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setListId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setOwnerId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setShowOrder(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setTabId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(Person entity, long rowId) {
        // After an insert, AbstractDao passes the new row id here. Writing it into the entity lets
        // later update or delete calls find the row, and the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Person entity) {
        if (entity != null) {
            // Returns null both for a null entity and for one not yet inserted.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that Person objects may be changed in place, as the setters and the
        // three-argument readEntity already do.
        return true;
    }
}
