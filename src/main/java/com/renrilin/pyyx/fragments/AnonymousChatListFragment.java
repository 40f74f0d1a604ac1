/*
 * Gives the anonymous chat list its chat type, top padding, empty-list text and an extra database
 * update on removal, while BaseChatListFragment does the rest of the list work.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.pyyx.chat.ChatDatabaseHelper;
import com.renrilin.pyyx.chat.ChatShowType;

/**
 * Desc: 群聊
 */

public class AnonymousChatListFragment extends BaseChatListFragment {

    @Override
    protected ChatShowType getChatType() {
        // This type is what the base class uses to tell this list apart from the other chat lists.
        return ChatShowType.ANONYMOUS;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the base view setup is already in place when the
        // padding is applied.
        setTopPadding();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected EmptyViewData getEmptyViewModel() {
        EmptyViewData viewData = new EmptyViewData();
        // Only the title text is set; the rest of EmptyViewData is left at its defaults.
        viewData.setEmptyTitleStringRes(com.renrilin.pyyx.R.string.you_do_not_join_any_anonymous_yet);
        return viewData;
    }

    @Override
    protected void removeChat(int position, long id, Long index) {
        super.removeChat(position, id, index);
        // A chat with no index gets only the base removal; with one, updateChatGroup is also
        // called with -999 and that index.
        if (index != null) {
            ChatDatabaseHelper.updateChatGroup(-999, index);
        }
    }
}
