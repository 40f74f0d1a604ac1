/*
 * Lists stranger chats (ChatShowType.STRANGER), adds top padding once the view exists, and shows a
 * greeting-themed empty state. Removing a chat also updates ChatDatabaseHelper's chat group record
 * when a message number is supplied.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.chat.ChatDatabaseHelper;
import com.renrilin.pyyx.chat.ChatShowType;

public class StrangerChatListFragment extends BaseChatListFragment {

    @Override
    protected ChatShowType getChatType() {
        return ChatShowType.STRANGER;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTopPadding();
    }

    @Override
    protected EmptyViewData getEmptyViewModel() {
        EmptyViewData model = new EmptyViewData();
        model.setEmptyTitleStringRes(R.string.no_greet);
        model.setEmptyDetailStringRes(R.string.go_to_add_friend);
        return model;
    }

    @Override
    protected void removeChat(int groupId,long contactId, Long messageNumber) {
        super.removeChat(groupId,contactId, messageNumber);
        // messageNumber is a boxed Long. Null skips the extra database update, which avoids
        // unboxing a null.
        if(messageNumber != null){
            ChatDatabaseHelper.updateChatGroup(-888L, messageNumber.longValue());
        }
    }
}
