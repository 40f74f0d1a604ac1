package com.renrilin.pyyx.chat;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilin.common.PyyxLog;
import com.renrilin.pyyx.greendao.Chat;

import java.util.List;
import java.util.Map;

/**
 * Claims the user-status message (remote extension type 140101): the user with IM account
 * data.accid was disabled (data.is_disabled 1) or enabled again (0). Every local chat with that
 * user is marked, and data.text, when given, becomes the chat's subtitle.
 */
public class ChatUserStatusManager implements IMessageFilter {

    private static final String TAG = ChatUserStatusManager.class.getSimpleName();
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";
    private static final int TYPE_USER_STATUS = 140101;

    @Override
    public boolean isFilterMessage(IMMessage message) {
        Map<String, Object> ext = message.getRemoteExtension();
        if (ext == null || ext.size() <= 0) {
            return false;
        }
        Object type = ext.get(KEY_TYPE);
        return type instanceof Integer && TYPE_USER_STATUS == (Integer) type;
    }

    @Override
    public void dispatchMessage(IMMessage message) {
        Object data = message.getRemoteExtension().get(KEY_DATA);
        if (!(data instanceof Map)) {
            return;
        }
        Map dataMap = (Map) data;
        Object accid = dataMap.get("accid");
        if (accid == null) {
            return;
        }
        Object disabled = dataMap.get("is_disabled");
        boolean isDisabled = disabled instanceof Number && ((Number) disabled).intValue() == 1;
        Object text = dataMap.get("text");

        List<Chat> chats = ChatDatabaseHelper.getChatBySession(String.valueOf(accid));
        if (chats == null) {
            PyyxLog.d(TAG, "no chat with " + accid);
            return;
        }
        for (Chat chat : chats) {
            chat.setIsDisabled(isDisabled);
            if (text != null) {
                chat.setLastMsgText(String.valueOf(text));
            }
            ChatDatabaseHelper.updateChat(chat);
        }
    }

    @Override
    public void destroy() {

    }
}
