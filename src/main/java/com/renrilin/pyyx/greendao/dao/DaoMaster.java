/*
 * Ties the twelve DAO classes to one database at schema version 67. The constructor registers each
 * DAO class so its configuration lands in daoConfigMap, and newSession builds a DaoSession from
 * those configurations. createAllTables and dropAllTables run every DAO's table statements in one
 * fixed order. OpenHelper creates all tables when the database is new; DevOpenHelper handles any
 * version change by dropping every table and recreating it, which discards all stored rows.
 */
package com.renrilin.pyyx.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 67): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers as the database version; raising it sends an existing database
     * through onUpgrade the next time it is opened.
     */
    public static final int SCHEMA_VERSION = 67;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A DAO added to the schema must be listed here, in dropAllTables and in the constructor;
        // otherwise its table is never created, never dropped or never registered.
        CommentMessagesDao.createTable(db, ifNotExists);
        ChatDao.createTable(db, ifNotExists);
        ContactVersionDao.createTable(db, ifNotExists);
        HotTagDao.createTable(db, ifNotExists);
        ImageDao.createTable(db, ifNotExists);
        ImageWordDao.createTable(db, ifNotExists);
        IMMessageDao.createTable(db, ifNotExists);
        RedPointDao.createTable(db, ifNotExists);
        TagDao.createTable(db, ifNotExists);
        TagGroupDao.createTable(db, ifNotExists);
        UserImageDao.createTable(db, ifNotExists);
        WordDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CommentMessagesDao.dropTable(db, ifExists);
        ChatDao.dropTable(db, ifExists);
        ContactVersionDao.dropTable(db, ifExists);
        HotTagDao.dropTable(db, ifExists);
        ImageDao.dropTable(db, ifExists);
        ImageWordDao.dropTable(db, ifExists);
        IMMessageDao.dropTable(db, ifExists);
        RedPointDao.dropTable(db, ifExists);
        TagDao.dropTable(db, ifExists);
        TagGroupDao.dropTable(db, ifExists);
        UserImageDao.dropTable(db, ifExists);
        WordDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Because DevOpenHelper handles upgrades, opening a database file with an older version
        // drops its tables and their data.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's StandardDatabase adapter.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The superclass keeps the database and schema version. Each registerDaoClass then adds
        // that DAO's configuration to daoConfigMap, which newSession reads, so registration must
        // finish before any session is made.
        super(db, SCHEMA_VERSION);
        registerDaoClass(CommentMessagesDao.class);
        registerDaoClass(ChatDao.class);
        registerDaoClass(ContactVersionDao.class);
        registerDaoClass(HotTagDao.class);
        registerDaoClass(ImageDao.class);
        registerDaoClass(ImageWordDao.class);
        registerDaoClass(IMMessageDao.class);
        registerDaoClass(RedPointDao.class);
        registerDaoClass(TagDao.class);
        registerDaoClass(TagGroupDao.class);
        registerDaoClass(UserImageDao.class);
        registerDaoClass(WordDao.class);
    }

    public DaoSession newSession() {
        // Session scope: within one session, loading the same key returns the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose another scope, for example IdentityScopeType.None, which gives a
        // new object on each load.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // SCHEMA_VERSION is compared with the version stored in the file to choose between
            // onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false: this runs only for a new database, where no table exists yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps a table missing from the old schema from stopping the upgrade.
            // onCreate then rebuilds every table at the new version, empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
