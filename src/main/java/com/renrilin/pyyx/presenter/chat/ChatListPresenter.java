/*
 * Loads the current user's chats of one display type from the chat content provider through a
 * loader, and hands them to the list view as Chat entities. initData starts loader id 0,
 * onCreateLoader builds its query, onLoadFinished turns the rows into entities, and onDestroy
 * destroys the same id.
 */
package com.renrilin.pyyx.presenter.chat;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.chat.ChatShowType;
import com.renrilin.pyyx.greendao.Chat;
import com.renrilin.pyyx.greendao.ChatContentProvider;
import com.renrilin.pyyx.greendao.dao.ChatDao;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.user.UserPreferences;

import java.util.ArrayList;

public class ChatListPresenter implements LoaderManager.LoaderCallbacks<Cursor> {

    private LoaderManager mLoaderManager;
    private IChatListView mChatListView;
    private ChatShowType mChatType;

    public ChatListPresenter(LoaderManager mLoaderManager, IChatListView chatListView, ChatShowType chatType) {
        this.mLoaderManager = mLoaderManager;
        this.mChatListView = chatListView;
        this.mChatType = chatType;
    }

    public void initData() {
        mLoaderManager.initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // For REAL_NAME the group also admits notification chats, giving "(realType = ? OR
        // isNotification = 1 ) AND userId = ?"; for any other type it is "(realType = ? ) AND
        // userId = ?".
        String andClause = "";
        if (mChatType == ChatShowType.REAL_NAME) {
            andClause += " OR " + ChatDao.Properties.IsNotification.columnName + " = 1 )";
        } else {
            andClause += ")";
        }
        String whereClause = "(" + ChatDao.Properties.RealType.columnName + " = ? "
                + andClause + " AND " + ChatDao.Properties.UserId.columnName + " = ? ";
        // The arguments fill the placeholders in order: first the type's numeric value, then the
        // current user id.
        String[] whereArgs = new String[]{String.valueOf(mChatType.getValue()), String.valueOf(UserPreferences.getCurrentUserId())};

        String orderBy = ChatDao.Properties.UpdatedAt.columnName + " DESC ";

        return new CursorLoader(ApplicationHelper.getContext(),
                ChatContentProvider.CONTENT_URI,
                null, whereClause, whereArgs, orderBy);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null or empty cursor shows the empty view and returns without calling bindData.
        if (cursor == null || cursor.getCount() == 0) {
            mChatListView.showEmptyView();
            return;
        }

        ChatDao chatDao = PyApplication.daoSession.getChatDao();
        ArrayList<Chat> chats = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                // Each row becomes a Chat through the DAO, which reads columns starting at offset
                // 0 of a cursor queried with a null projection.
                Chat chat = chatDao.readEntity(cursor, 0);
                chats.add(chat);
            } while (cursor.moveToNext());
        }

        mChatListView.bindData(chats);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    public void onDestroy() {
        mLoaderManager.destroyLoader(0);
    }
}
