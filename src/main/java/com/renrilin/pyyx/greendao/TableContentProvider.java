/*
 * Exposes one SQLite table of the application's greenDAO database through Android's
 * ContentProvider interface; a subclass only supplies the authority, base path and table name.
 * Every operation matches the URI first. The directory form allows insert, bulk insert and
 * whole-table queries. The row form narrows delete, update and query to one _id by prepending
 * "_id=?" to the caller's selection and the id to its arguments. Writes go to the raw database
 * behind PyApplication.daoSession and then notify the given URI, and query cursors watch that same
 * URI so observers re-query.
 */
package com.renrilin.pyyx.greendao;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.renrilin.pyyx.PyApplication;

/**
 * A ContentProvider over one table of the greenDAO database. content://AUTHORITY/BASE_PATH is the
 * whole table and .../BASE_PATH/# one row by _id. Every write notifies the URI it was given.
 */
public abstract class TableContentProvider extends ContentProvider {
    private static final int DIR = 0;
    private static final int ID = 1;
    private static final String PK = "_id";

    private final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private final String mTableName;

    /**
     * Registers both URI forms. DIR and ID are the match codes every method switches on; any other
     * URI matches UriMatcher.NO_MATCH and is rejected.
     */
    protected TableContentProvider(String authority, String basePath, String tableName) {
        mTableName = tableName;
        mUriMatcher.addURI(authority, basePath, DIR);
        mUriMatcher.addURI(authority, basePath + "/#", ID);
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up here: the database is fetched from PyApplication.daoSession on every
        // call, so that session must exist before the first operation.
        return true;
    }

    protected SQLiteDatabase getDatabase() {
        return (SQLiteDatabase) PyApplication.daoSession.getDatabase().getRawDatabase();
    }

    /**
     * Inserts the row and returns its _id. Subclasses may update a matching row instead.
     */
    protected long insertRow(SQLiteDatabase db, ContentValues values) {
        // insertOrThrow raises SQLException on a constraint failure instead of returning -1, so a
        // failed insert never produces a URI ending in -1.
        return db.insertOrThrow(mTableName, null, values);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the table URI accepts inserts; a row URI such as .../BASE_PATH/5 is rejected
        // because the new _id comes from the database.
        if (mUriMatcher.match(uri) != DIR) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        long id = insertRow(getDatabase(), values);
        notifyChange(uri);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        if (mUriMatcher.match(uri) != DIR) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        SQLiteDatabase db = getDatabase();
        // One transaction covers the whole array. If any insertRow throws,
        // setTransactionSuccessful is skipped, endTransaction rolls back every row already
        // written, and no notification is sent.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                insertRow(db, value);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChange(uri);
        // Returns the array length, not a count of rows changed, so an insertRow override that
        // updates instead still counts each value once.
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] where = where(uri, selection, selectionArgs);
        // where[0] and args are built from the same URI so the placeholder count matches. The
        // notification is sent even when no row was removed.
        int rows = getDatabase().delete(mTableName, where[0], args(uri, selectionArgs));
        notifyChange(uri);
        return rows;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] where = where(uri, selection, selectionArgs);
        int rows = getDatabase().update(mTableName, values, where[0], args(uri, selectionArgs));
        notifyChange(uri);
        return rows;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] where = where(uri, selection, selectionArgs);
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(mTableName);
        // No grouping or having clauses are used, and sortOrder passes through unchanged.
        Cursor cursor = queryBuilder.query(getDatabase(), projection, where[0], args(uri, selectionArgs), null, null, sortOrder);
        // Ties the cursor to the request URI so that a notifyChange on it, as every write here
        // sends, lets observers re-query.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        switch (mUriMatcher.match(uri)) {
            case DIR:
                // The lowercased table name becomes the MIME subtype; for example, table IMAGE
                // gives vnd.android.cursor.dir/image.
                return "vnd.android.cursor.dir/" + mTableName.toLowerCase();
            case ID:
                return "vnd.android.cursor.item/" + mTableName.toLowerCase();
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    /**
     * For a row URI the _id is bound as the first argument, ahead of the caller's.
     */
    private String[] where(Uri uri, String selection, String[] selectionArgs) {
        switch (mUriMatcher.match(uri)) {
            case DIR:
                // Table URI: the caller's selection is used unchanged, and a null selection
                // matches every row.
                return new String[]{selection};
            case ID:
                // For example, selection "status=?" on .../BASE_PATH/7 becomes "_id=? AND
                // (status=?)". The parentheses keep an OR in the caller's selection from escaping
                // the _id filter.
                return new String[]{PK + "=?" + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")")};
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private String[] args(Uri uri, String[] selectionArgs) {
        // For the table URI the caller's arguments pass through untouched, null included.
        if (mUriMatcher.match(uri) != ID) {
            return selectionArgs;
        }
        int extra = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[extra + 1];
        // The matcher's # accepts only digits, so the last segment is the row id. With arguments
        // ["1"] on .../7 the result is ["7","1"], which matches the placeholder order built by
        // where.
        args[0] = uri.getLastPathSegment();
        if (extra > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, extra);
        }
        return args;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
