/*
 * Shows either the empty state or the loaded chats.
 */
package com.renrilin.pyyx.presenter.chat;

import com.renrilin.pyyx.greendao.Chat;

import java.util.List;

public interface IChatListView {
    void showEmptyView();

    void bindData(List<Chat> chats);
}
