/*
 * Maps OwnClass entities to and from the OWN_CLASS SQLite table on top of greenDAO's AbstractDao.
 * The column order is written out four times and must stay in step: the Properties ordinals, the
 * CREATE TABLE list, the 1-based bind slots in bindValues and the 0-based cursor offsets in both
 * readEntity methods. It also answers Department's to-many list by DEPARTMENT_ID through one
 * lazily built query that is cached and shared across threads.
 */
package com.renrilin.pyyx.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "OWN_CLASS".
*/
public class OwnClassDao extends AbstractDao<OwnClass, Long> {

    public static final String TABLENAME = "OWN_CLASS";

    /**
     * Properties of entity OwnClass.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 are the column positions used by createTable and readEntity. Id is the
         * only primary-key property and maps to the "_id" column rather than "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Logo = new Property(2, String.class, "logo", false, "LOGO");
        public final static Property DepartmentId = new Property(3, Long.class, "departmentId", false, "DEPARTMENT_ID");
        public final static Property TeacherNum = new Property(4, Long.class, "teacherNum", false, "TEACHER_NUM");
        public final static Property StudentNum = new Property(5, Long.class, "studentNum", false, "STUDENT_NUM");
        public final static Property FirstRow = new Property(6, String.class, "firstRow", false, "FIRST_ROW");
        public final static Property SecondRow = new Property(7, String.class, "secondRow", false, "SECOND_ROW");
        public final static Property UserId = new Property(8, Long.class, "userId", false, "USER_ID");
    };

    /**
     * Built on first use in _queryDepartment_OwnClassList and then reused; it is read and written
     * under synchronized(this).
     */
    private Query<OwnClass> department_OwnClassListQuery;

    public OwnClassDao(DaoConfig config) {
        super(config);
    }
    
    public OwnClassDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes into the table and both index statements, so with ifNotExists true
        // the call succeeds on a database that already has the schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because "_id" is declared INTEGER PRIMARY KEY, it is SQLite's rowid. An insert that
        // leaves it unbound gets a generated id, and updateKeyAfterInsert copies that id back.
        db.execSQL("CREATE TABLE " + constraint + "\"OWN_CLASS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"LOGO\" TEXT," + // 2: logo
                "\"DEPARTMENT_ID\" INTEGER," + // 3: departmentId
                "\"TEACHER_NUM\" INTEGER," + // 4: teacherNum
                "\"STUDENT_NUM\" INTEGER," + // 5: studentNum
                "\"FIRST_ROW\" TEXT," + // 6: firstRow
                "\"SECOND_ROW\" TEXT," + // 7: secondRow
                "\"USER_ID\" INTEGER);"); // 8: userId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_OWN_CLASS_DEPARTMENT_ID ON OWN_CLASS" +
                " (\"DEPARTMENT_ID\");");
        // The DEPARTMENT_ID index backs the department lookup below; USER_ID is indexed the same
        // way.
        db.execSQL("CREATE INDEX " + constraint + "IDX_OWN_CLASS_USER_ID ON OWN_CLASS" +
                " (\"USER_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // In SQLite, dropping the table also drops the two indexes that createTable added.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OWN_CLASS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OwnClass entity) {
        // The statement is reused across entities and null fields are skipped below. Without
        // clearing, a skipped slot would keep the previous entity's value; a cleared slot binds as
        // NULL.
        stmt.clearBindings();
 
        // Each bind slot is the property ordinal plus one, for example userId with ordinal 8 is
        // bound at 9.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }
 
        Long departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            stmt.bindLong(4, departmentId);
        }
 
        Long teacherNum = entity.getTeacherNum();
        if (teacherNum != null) {
            stmt.bindLong(5, teacherNum);
        }
 
        Long studentNum = entity.getStudentNum();
        if (studentNum != null) {
            stmt.bindLong(6, studentNum);
        }
 
        String firstRow = entity.getFirstRow();
        if (firstRow != null) {
            stmt.bindString(7, firstRow);
        }
 
        String secondRow = entity.getSecondRow();
        if (secondRow != null) {
            stmt.bindString(8, secondRow);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(9, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OwnClass readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. The isNull checks matter because getLong returns 0
        // for a NULL column, which would turn a missing value into 0.
        OwnClass entity = new OwnClass( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // logo
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // departmentId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // teacherNum
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // studentNum
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // firstRow
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // secondRow
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // userId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OwnClass entity, int offset) {
        // Overwrites every field of an existing instance, id included, from the same offsets as
        // the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDepartmentId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTeacherNum(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setStudentNum(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setFirstRow(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSecondRow(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(OwnClass entity, long rowId) {
        // rowId and "_id" are the same value here, so the entity gets the key the row was stored
        // under.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OwnClass entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh these entities in place.
        return true;
    }
    
    /** Internal query to resolve the "ownClass" to-many relationship of Department. */
    public List<OwnClass> _queryDepartment_OwnClassList(Long id) {
        // The lock only guards building the shared query, so two threads cannot both build and
        // assign it.
        synchronized (this) {
            if (department_OwnClassListQuery == null) {
                QueryBuilder<OwnClass> queryBuilder = queryBuilder();
                // eq(null) creates parameter 0 as a placeholder; setParameter fills it on each
                // call.
                queryBuilder.where(Properties.DepartmentId.eq(null));
                department_OwnClassListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setParameter here does not disturb
        // another thread's query. With id 5 this lists rows where DEPARTMENT_ID = 5; a null id
        // matches no row, since SQL "= NULL" is never true.
        Query<OwnClass> query = department_OwnClassListQuery.forCurrentThread();
        query.setParameter(0, id);
        return query.list();
    }

}
