/*
 * Message filter that picks out incoming chat messages whose remote extension carries the
 * friend-relation type code and turns them into local chat updates. isFilterMessage decides
 * whether a message belongs here. dispatchMessage then reads chat_id and change_data.is_friend
 * from the extension's data map. For a chat found locally, it switches the stored type between
 * real-name and stranger and persists it. It then refreshes red-point and chat-group state and
 * posts an UpdateChatEvent.
 */
package com.renrilin.pyyx.chat;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.brivivan.data.request.RequestParamsProvider;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.event.UpdateChatEvent;
import com.renrilin.pyyx.greendao.Chat;
import com.renrilin.pyyx.utils.NumberUtils;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class NewFriendRelationManager implements IMessageFilter {

    private static final String TAG = NewFriendRelationManager.class.getSimpleName();

    private static final String KEY_DATA = "data";
    public static final String KEY_TYPE = "type";

    //收到这个type的消息，更新会话
    private static final int TYPE_FRIEND_RELATION_CODE = 140102;

    @Override
    public boolean isFilterMessage(IMMessage message) {
        boolean result = false;
        Map<String, Object> ext = message.getRemoteExtension();
        // A message with no extension, or an empty one, is never claimed.
        if (ext != null && ext.size() > 0) {
            Integer type = (Integer) ext.get(KEY_TYPE);
            if (type != null && TYPE_FRIEND_RELATION_CODE == type) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void dispatchMessage(IMMessage message) {
        Map<String, Object> ext = message.getRemoteExtension();
        if (ext != null && ext.size() > 0) {
            Object data = ext.get(KEY_DATA);
            // Any level that is not a map is skipped silently. chat_id is parsed with 0 as the
            // fallback passed in, and only an is_friend value of 1 counts as a friend.
            if (data instanceof Map) {
                Map<String, Object> dataMap = (Map<String, Object>) data;
                long chatId = NumberUtils.parseLong(dataMap.get("chat_id"), 0L);
                Object change_data = dataMap.get("change_data");
                if (change_data instanceof Map) {
                    int is_friend = NumberUtils.parseInt(((Map) change_data).get("is_friend"), 0);
                    updateLocalChat(chatId, is_friend == 1);
                }
            }
        }
    }

    @Override
    public void destroy() {

    }

    private void updateLocalChat(long chatId, boolean isFriend) {
        Chat chat = ChatDatabaseHelper.loadChat(chatId);
        if (chat == null) {
            PyyxLog.e(TAG, "chat not found with chatId:" + chatId);
            return;
        }

        // A chat with a positive type or an anonymous real type keeps its current state, and no
        // event is posted for it.
        if (chat.getType() > 0 || ChatShowType.valueOf(chat.getRealType()) == ChatShowType.ANONYMOUS) {
            return;
        }

        ChatShowType newChatType = isFriend ? ChatShowType.REAL_NAME : ChatShowType.STRANGER;
        chat.setRealType(newChatType.getValue());
        PyApplication.daoSession.getChatDao().update(chat);
        //更新会话配置
        long now = RequestParamsProvider.getRequestServerTimeMillis();
        ChatManager.updateRedpoint(now, 0, chatId, newChatType);
        ChatDatabaseHelper.updateChatGroup(-888L);
        EventBus.getDefault().post(new UpdateChatEvent(chatId));
        PyyxLog.d(TAG, "chat updated ,chatId:" + chatId + ",isFriend:" + isFriend);
    }
}
