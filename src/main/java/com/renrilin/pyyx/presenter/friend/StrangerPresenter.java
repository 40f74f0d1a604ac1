/*
 * Pages the stranger chat list from IChatModule, shows each page in the friend view and copies it
 * into the local chat content provider. On the first page the stored stranger rows are deleted
 * before the new rows are inserted. A refresh therefore rebuilds the local table, while later
 * pages are appended to it.
 */
package com.renrilin.pyyx.presenter.friend;

import android.content.ContentValues;

import com.renrilin.pyyx.api.model.ChatListType;
import com.renrilin.pyyx.api.model.ChatPageData;
import com.renrilin.pyyx.module.chat.IChatModule;
import com.renrilin.pyyx.greendao.ChatContentProvider;
import com.renrilin.pyyx.chat.AnonymousChatsInsertManager;
import com.renrilin.pyyx.chat.ChatShowType;
import com.renrilin.pyyx.greendao.dao.ChatDao;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.user.presenter.base.PagePresenter;

public class StrangerPresenter extends PagePresenter<ChatPageData> {

    private static final int NOT_ANONYMOUS = -1;
    private static final int STRANGER = 1;

    private IFriendView mFriendView;
    private IChatModule mChatModule;

    public StrangerPresenter(IChatModule chatModule, IFriendView friendView) {
        super(chatModule, friendView);
        this.mFriendView = friendView;
        this.mChatModule = chatModule;
    }

    @Override
    public void loadData(int page) {
        mChatModule.getChatList(ChatListType.STRANGER, page, getPageModuleListener());
    }

    @Override
    public void bindData(ChatPageData data) {
        // The view is updated before any database work, so the display does not wait for the
        // delete or the insert.
        mFriendView.bindFriendList(data.getDataList());

        // Only the first page clears the cache: rows with a positive id whose RealType equals
        // ChatShowType.STRANGER's value are removed, and the type is passed as a selection
        // argument.
        if (data.isFirstPage()) {
            String selection = ChatDao.Properties.Id.columnName + " > 0 AND " + ChatDao.Properties.RealType.columnName + " = ? ";
            String[] selectionArgs = {String.valueOf(ChatShowType.STRANGER.getValue())};
            ApplicationHelper.getContext().getContentResolver().delete(ChatContentProvider.CONTENT_URI, selection, selectionArgs);
        }
        // The conversion may return null, and then nothing is inserted; a non-null array is
        // written in a single bulkInsert call.
        ContentValues[] cvs = AnonymousChatsInsertManager.toChatContentValuesArray(data.getDataList());
        if (cvs != null) {
            ApplicationHelper.getContext().getContentResolver().bulkInsert(ChatContentProvider.CONTENT_URI, cvs);
        }
    }
}
