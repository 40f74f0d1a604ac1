/*
 * Callbacks through which the chat presenter shows messages, the title, the block state, the
 * add-friend prompt, the recording layout and the end of paging.
 */
package com.renrilin.pyyx.presenter.chat;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.presenter.base.IRefreshView;

import java.util.List;

public interface IChatView extends IRefreshView {

    void bindMessageList(List<IMMessage> imMessageList, boolean scrollToBottom);

    void updateTitle(String title);

    void showAddFriendView(Person person);

    void updateBlockingMenu(boolean b);

    void showLayoutRecord();

    void toEndPage();
}
