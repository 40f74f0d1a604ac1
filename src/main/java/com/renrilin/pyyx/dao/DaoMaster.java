/*
 * Sets up the SQLite schema for twenty-two greenDAO entity tables and creates sessions over it.
 * The static create and drop methods run each DAO's table statement in one fixed order. OpenHelper
 * feeds createAllTables into Android's first-open callback, and DevOpenHelper answers any version
 * change by dropping everything and creating it again. A DaoMaster built on an open database
 * records a DaoConfig for each DAO class, and newSession passes that shared map to a DaoSession.
 * Adding a table means changing createAllTables, dropAllTables and the constructor together.
 */
package com.renrilin.pyyx.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 66): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper as the database version, so raising it makes existing installs
     * run onUpgrade on their next open; with DevOpenHelper that drops every table and loses its
     * rows.
     */
    public static final int SCHEMA_VERSION = 66;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false each DAO issues a plain CREATE TABLE, which fails if the table
        // already exists, so this form suits only a database that has no tables yet.
        ChatDao.createTable(db, ifNotExists);
        ChatMessageDao.createTable(db, ifNotExists);
        PersonDao.createTable(db, ifNotExists);
        ContactPersonDao.createTable(db, ifNotExists);
        MoreItemDao.createTable(db, ifNotExists);
        TagDao.createTable(db, ifNotExists);
        ImpressionDao.createTable(db, ifNotExists);
        SchoolDao.createTable(db, ifNotExists);
        DepartmentDao.createTable(db, ifNotExists);
        OwnClassDao.createTable(db, ifNotExists);
        UserClassRelationDao.createTable(db, ifNotExists);
        ClassRoleDao.createTable(db, ifNotExists);
        ContactVersionDao.createTable(db, ifNotExists);
        TagGroupDao.createTable(db, ifNotExists);
        HotTagDao.createTable(db, ifNotExists);
        HotImpressionDao.createTable(db, ifNotExists);
        NoticeDao.createTable(db, ifNotExists);
        FigureDao.createTable(db, ifNotExists);
        BannerDao.createTable(db, ifNotExists);
        TabDao.createTable(db, ifNotExists);
        RedPointDao.createTable(db, ifNotExists);
        IMMessageDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is skipped instead of raising an error, so the
        // upgrade path can run against a database that lacks some of these tables.
        ChatDao.dropTable(db, ifExists);
        ChatMessageDao.dropTable(db, ifExists);
        PersonDao.dropTable(db, ifExists);
        ContactPersonDao.dropTable(db, ifExists);
        MoreItemDao.dropTable(db, ifExists);
        TagDao.dropTable(db, ifExists);
        ImpressionDao.dropTable(db, ifExists);
        SchoolDao.dropTable(db, ifExists);
        DepartmentDao.dropTable(db, ifExists);
        OwnClassDao.dropTable(db, ifExists);
        UserClassRelationDao.dropTable(db, ifExists);
        ClassRoleDao.dropTable(db, ifExists);
        ContactVersionDao.dropTable(db, ifExists);
        TagGroupDao.dropTable(db, ifExists);
        HotTagDao.dropTable(db, ifExists);
        HotImpressionDao.dropTable(db, ifExists);
        NoticeDao.dropTable(db, ifExists);
        FigureDao.dropTable(db, ifExists);
        BannerDao.dropTable(db, ifExists);
        TabDao.dropTable(db, ifExists);
        RedPointDao.dropTable(db, ifExists);
        IMMessageDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because it gives no onUpgrade; a subclass must decide how an older database
     * version is brought up to SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Android calls this when the database is first created, so the strict form
            // (ifNotExists false) is expected to succeed.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and recreates them. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Reuses the create path after the drop, so an upgraded database ends up with the same
            // tables as a fresh one, all of them empty.
            onCreate(db);
        }
    }

    /**
     * Each registerDaoClass call builds a DaoConfig for that DAO class against this database and
     * stores it in daoConfigMap, keyed by class. Sessions later look configs up by these keys, so
     * a DAO left out here makes the DaoSession constructor fail on lookup.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChatDao.class);
        registerDaoClass(ChatMessageDao.class);
        registerDaoClass(PersonDao.class);
        registerDaoClass(ContactPersonDao.class);
        registerDaoClass(MoreItemDao.class);
        registerDaoClass(TagDao.class);
        registerDaoClass(ImpressionDao.class);
        registerDaoClass(SchoolDao.class);
        registerDaoClass(DepartmentDao.class);
        registerDaoClass(OwnClassDao.class);
        registerDaoClass(UserClassRelationDao.class);
        registerDaoClass(ClassRoleDao.class);
        registerDaoClass(ContactVersionDao.class);
        registerDaoClass(TagGroupDao.class);
        registerDaoClass(HotTagDao.class);
        registerDaoClass(HotImpressionDao.class);
        registerDaoClass(NoticeDao.class);
        registerDaoClass(FigureDao.class);
        registerDaoClass(BannerDao.class);
        registerDaoClass(TabDao.class);
        registerDaoClass(RedPointDao.class);
        registerDaoClass(IMMessageDao.class);
    }
    
    public DaoSession newSession() {
        // Defaults to IdentityScopeType.Session, so within one session, entities loaded twice with
        // the same key come back as the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example None to skip per-session entity
        // caching.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
