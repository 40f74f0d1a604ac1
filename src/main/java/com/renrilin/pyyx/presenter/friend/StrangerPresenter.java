package com.renrilin.pyyx.presenter.friend;

import android.content.ContentValues;

import com.brivivan.data.model.ConversationPageData;
import com.brivivan.module.chat.IChatModule;
import com.renrilin.pyyx.greendao.ChatContentProvider;
import com.renrilin.pyyx.dao.ChatDao;
import com.renrilin.pyyx.dao.factory.ChatFactory;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.presenter.PagePresenter;

public class StrangerPresenter extends PagePresenter<ConversationPageData> {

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
        mChatModule.getChatList(NOT_ANONYMOUS, STRANGER, page, getPageModuleListener());
    }

    @Override
    public void bindData(ConversationPageData data) {
        mFriendView.bindFriendList(data.getDataList());

        if (data.isFirstPage()) {
            String selection = ChatDao.Properties.Id.columnName + " > 0 AND " + ChatDao.Properties.Anonymous.columnName + " = ? ";
            String[] selectionArgs = {String.valueOf(2)};
            ApplicationHelper.getContext().getContentResolver().delete(ChatContentProvider.CONTENT_URI, selection, selectionArgs);
        }
        ContentValues[] cvs = ChatFactory.toChatContentValuesArray(data.getDataList(), 2);
        if (cvs != null) {
            ApplicationHelper.getContext().getContentResolver().bulkInsert(ChatContentProvider.CONTENT_URI, cvs);
        }
    }
}
