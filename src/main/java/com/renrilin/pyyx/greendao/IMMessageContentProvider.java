/*
 * Exposes table IMMESSAGE through TableContentProvider and overrides insertRow: before inserting,
 * it looks up the row with the same uuid and, if one exists, updates it and returns its id instead
 * of adding another row.
 */
package com.renrilin.pyyx.greendao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.renrilin.pyyx.greendao.dao.IMMessageDao;

/**
 * Stored chat messages (table IMMESSAGE). A message is kept once per uuid: inserting a uuid that
 * is already stored updates that row.
 */
public class IMMessageContentProvider extends TableContentProvider {
    public static final String AUTHORITY = "com.renrilin.pyyx.greendao.provider.immessage";
    public static final String BASE_PATH = "immessage";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH);

    private static final String UUID = IMMessageDao.Properties.Uuid.columnName;

    public IMMessageContentProvider() {
        super(AUTHORITY, BASE_PATH, IMMessageDao.TABLENAME);
    }

    @Override
    protected long insertRow(SQLiteDatabase db, ContentValues values) {
        String uuid = values.getAsString(UUID);
        // Values without a uuid go straight to the base insert.
        if (uuid != null) {
            // The limit of "1" takes only the first match, so if duplicates already exist, only
            // the first of them is updated.
            Cursor cursor = db.query(IMMessageDao.TABLENAME, new String[]{"_id"}, UUID + "=?",
                    new String[]{uuid}, null, null, null, "1");
            try {
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(0);
                    // Only the columns present in values are overwritten; any column left out
                    // keeps its old value.
                    db.update(IMMessageDao.TABLENAME, values, "_id=?", new String[]{String.valueOf(id)});
                    return id;
                }
            } finally {
                // Runs in finally, so the cursor is also closed on the early return.
                cursor.close();
            }
        }
        return super.insertRow(db, values);
    }
}
