/*
 * Exposes the chat message table to other components through Android's ContentProvider interface,
 * backed by the database of the application's shared DaoSession. A UriMatcher sorts each request
 * into either the whole-table form or the single-row form with a numeric id, and each operation
 * builds its SQL from that choice. Inserts are de-duplicated by server message id, so a message
 * already stored returns the existing row's URI instead of adding a copy. Successful inserts, and
 * all updates and deletes, signal a change on the request URI, and query cursors watch that URI,
 * so open cursors learn of writes.
 */
package com.renrilin.pyyx.dao;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.renrilin.pyyx.PyApplication;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class MessageContentProvider extends ContentProvider {

    // database
    private static final String TABLENAME = "CHAT_MESSAGE";

    /**
     * Taken from the DAO's property, so id-based deletes, updates and queries use the same column
     * name greenDAO generates.
     */
    private static final String PK = ChatMessageDao.Properties.Id.columnName;

    // used for the UriMatcher
    private static final int CHATMESSAGE_DIR = 0;
    private static final int CHATMESSAGE_ID = 1;

    public static final String AUTHORITY = "com.renrilin.pyyx.dao.provider.message";

    public static final String BASE_PATH = "message";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
            + "/" + BASE_PATH);

    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
            + "/message";
    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
            + "/message";

    /**
     * The # wildcard matches only digits, so the id later read with getLastPathSegment is numeric
     * before it is joined into SQL; any other URI maps to NO_MATCH, and the default branches
     * throw.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);
    static {
        sURIMatcher.addURI(AUTHORITY, BASE_PATH, CHATMESSAGE_DIR);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH + "/#", CHATMESSAGE_ID);
    }

    @Override
    public boolean onCreate() {
        // Opens nothing here; each operation fetches the database when it runs, so
        // PyApplication.daoSession must already be set before the first request arrives.
        return true;
    }

    protected SQLiteDatabase getDatabase() {
        return PyApplication.daoSession.getDatabase();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = sURIMatcher.match(uri);
        long id = 0;
        switch (uriType) {
        case CHATMESSAGE_DIR:
            try {
                // Looks up the incoming server message id first; a match reuses that row's local
                // id, so the same message inserted twice yields one row.
                long localMessageId = getLocalMessageId(values
                        .getAsLong(ChatMessageDao.Properties.MessageId.columnName));
                if (localMessageId == 0) {
                    id = getDatabase().insertOrThrow(TABLENAME, null, values);
                } else {
                    id = localMessageId;
                }
            } catch (SQLException e) {
                // A failed insert returns null instead of a URI and sends no change notice.
                return null;
            }
            String path = BASE_PATH + "/" + id;
            // Also sent when an existing row is reused, so observers refresh even though nothing
            // was written.
            getContext().getContentResolver().notifyChange(uri, null);
            return Uri.parse("content://" + AUTHORITY + "/" + path);
        default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    // Local id of a message already stored with this server id, or 0 if none.
    private long getLocalMessageId(long messageId) {
        ChatMessageDao messageDao = PyApplication.daoSession
                .getChatMessageDao();
        QueryBuilder<ChatMessage> queryBuilder = messageDao.queryBuilder();
        // Both conditions must hold, so a message id of 0 or below never matches and always leads
        // to a fresh insert. For id 42 already stored as local row 7, the result is 7.
        queryBuilder.where(ChatMessageDao.Properties.MessageId.eq(messageId),
                ChatMessageDao.Properties.MessageId.gt(0));
        List<ChatMessage> msgList = queryBuilder.list();
        long longValue;
        if (msgList != null && msgList.size() > 0) {
            // If several rows share the message id, the first row the query returns is used.
            ChatMessage msg = msgList.get(0);
            longValue = msg.getId();
        } else {
            longValue = 0;
        }
        return longValue;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = getDatabase();
        int rowsDeleted = 0;
        switch (uriType) {
        case CHATMESSAGE_DIR:
            // The whole-table form passes the caller's selection straight through, so a null
            // selection deletes every row.
            rowsDeleted = sqlDB.delete(TABLENAME, selection, selectionArgs);
            break;
        case CHATMESSAGE_ID:
            String id = uri.getLastPathSegment();
            if (TextUtils.isEmpty(selection)) {
                // Limits the delete to the id from the URI; a caller's selection, when given, is
                // joined with AND, so it can only narrow the match.
                rowsDeleted = sqlDB.delete(TABLENAME, PK + "=" + id, null);
            } else {
                rowsDeleted = sqlDB.delete(TABLENAME, PK + "=" + id + " and "
                        + selection, selectionArgs);
            }
            break;
        default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {

        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = getDatabase();
        int rowsUpdated = 0;
        switch (uriType) {
        case CHATMESSAGE_DIR:
            rowsUpdated = sqlDB.update(TABLENAME, values, selection,
                    selectionArgs);
            break;
        case CHATMESSAGE_ID:
            String id = uri.getLastPathSegment();
            if (TextUtils.isEmpty(selection)) {
                // Same id restriction as in delete, with any caller selection joined by AND.
                rowsUpdated = sqlDB.update(TABLENAME, values, PK + "=" + id,
                        null);
            } else {
                rowsUpdated = sqlDB.update(TABLENAME, values, PK + "=" + id
                        + " and " + selection, selectionArgs);
            }
            break;
        default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        int uriType = sURIMatcher.match(uri);
        switch (uriType) {
        case CHATMESSAGE_DIR:
            queryBuilder.setTables(TABLENAME);
            break;
        case CHATMESSAGE_ID:
            // adding the ID to the original query
            queryBuilder.setTables(TABLENAME);
            // SQLiteQueryBuilder joins this condition with the caller's selection using AND.
            queryBuilder.appendWhere(PK + "=" + uri.getLastPathSegment());
            break;
        default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        SQLiteDatabase db = getDatabase();

        // The cursor is tied to the request URI, so the notifyChange calls in insert, update and
        // delete reach it.
        Cursor cursor = queryBuilder.query(db, projection, selection,
                selectionArgs, null, null, sortOrder);
        // make sure that potential listeners are getting notified
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public final String getType(Uri uri) {
        String type;
        switch (sURIMatcher.match(uri)) {
        case CHATMESSAGE_DIR:
            type = CONTENT_TYPE;
            break;
        case CHATMESSAGE_ID:
            type = CONTENT_ITEM_TYPE;
            break;
        default:
            // Only the two matched forms have a MIME type; any other URI is rejected.
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return type;
    }

}
