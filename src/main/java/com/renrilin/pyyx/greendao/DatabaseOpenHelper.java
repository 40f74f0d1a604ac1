/*
 * Opens the app's greenDAO database and, when the schema version changes, migrates the listed DAO
 * tables in place. onUpgrade logs both versions and calls DataBaseMigrate without a rename
 * handler, so columns are only added or dropped by name.
 */
package com.renrilin.pyyx.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renrilin.common.PyyxLog;
import com.renrilin.pyyx.greendao.dao.ChatDao;
import com.renrilin.pyyx.greendao.dao.CommentMessagesDao;
import com.renrilin.pyyx.greendao.dao.ContactVersionDao;
import com.renrilin.pyyx.greendao.dao.DaoMaster;
import com.renrilin.pyyx.greendao.dao.HotTagDao;
import com.renrilin.pyyx.greendao.dao.IMMessageDao;
import com.renrilin.pyyx.greendao.dao.ImageDao;
import com.renrilin.pyyx.greendao.dao.ImageWordDao;
import com.renrilin.pyyx.greendao.dao.RedPointDao;
import com.renrilin.pyyx.greendao.dao.TagDao;
import com.renrilin.pyyx.greendao.dao.TagGroupDao;
import com.renrilin.pyyx.greendao.dao.UserImageDao;
import com.renrilin.pyyx.greendao.dao.WordDao;

import org.greenrobot.greendao.database.Database;

public class DatabaseOpenHelper extends DaoMaster.DevOpenHelper {

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        PyyxLog.i("DatabaseOpenHelper", "onUpgrade: " + oldVersion + "," + newVersion);
        // A table whose DAO is missing from this list is dropped as unused, then recreated empty
        // by createAllTables if DaoMaster still defines it. The version numbers are only logged;
        // the migration compares live columns against the DAOs.
        DataBaseMigrate.create().migrate(db,
                CommentMessagesDao.class, ChatDao.class, ContactVersionDao.class, HotTagDao.class,
                ImageDao.class, ImageWordDao.class, IMMessageDao.class, RedPointDao.class, TagDao.class,
                TagGroupDao.class, UserImageDao.class, WordDao.class);
    }
}
