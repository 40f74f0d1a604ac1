/*
 * Sets up process-wide state when the application starts: the helper, two Volley request queues,
 * the chat manager, statistics tracking and, only in the main process, a GreenDao session over the
 * pyyx-db database. The static fields are filled in onCreate, so they are null before it runs, and
 * daoSession stays null in any other process.
 */
package com.renrilin.pyyx;

import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDexApplication;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.renrilin.pyyx.chat.ChatManager;
import com.renrilin.pyyx.greendao.DatabaseOpenHelper;
import com.renrilin.pyyx.greendao.dao.DaoMaster;
import com.renrilin.pyyx.greendao.dao.DaoSession;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.user.helper.StatisticsHelper;

import java.io.File;

public class PyApplication extends MultiDexApplication {
    private static final String DB_NAME = "pyyx-db";
    public static DaoSession daoSession;
    public static RequestQueue globalRequestQueue;
    public static RequestQueue golobalUploadQueue;

    @Deprecated
    public static PyApplication getInstance() {
        return instance;
    }

    private static PyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before anything else, so getInstance is non-null for the rest of onCreate.
        instance = this;
        ApplicationHelper.init(this);
        globalRequestQueue = Volley.newRequestQueue(this);
        golobalUploadQueue = Volley.newRequestQueue(this);
        //初始化ChatManager
        initChatManager();
        //初始化GreenDao
        initGreenDao();

        StatisticsHelper.openActivityDurationTrack();
    }

    private void initChatManager() {

        try {
            // Failures here are printed and swallowed, so start-up continues without a working
            // ChatManager.
            ChatManager.getInstance().init(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTerminate() {
        ApplicationHelper.onTerminate();
        super.onTerminate();
    }

    private static boolean checkDatabase(final File file) {

        //如果文件存在
        if (file.exists()) {
            return true;
        }

        // Creates the missing parent directories so the database file can be created there; an
        // existing file returns true at once.
        return file.getParentFile().mkdirs();
    }

    private void initGreenDao() {

        if (ApplicationHelper.isMainProcess()) {

            File databasePath = getDatabasePath(DB_NAME);
            checkDatabase(databasePath);
            DatabaseOpenHelper helper = new DatabaseOpenHelper(this, DB_NAME, null);
            SQLiteDatabase db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            daoSession = daoMaster.newSession();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
