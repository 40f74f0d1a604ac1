/*
 * Handles the NIM push of type 170101, whose data gives an old and a new IM account id. The update
 * runs twice over the current user's anonymous-type chats, once with ToAnonymous 1 and once with
 * 0. A chat with the old peer id is deleted along with its messages and red point. Then a chat
 * with the new peer id is either flagged to refetch, with its local messages cleared, or, when
 * none exists, fetched from the server and inserted. Queries that find duplicate rows clear all of
 * them and act as if none existed.
 */
package com.renrilin.pyyx.chat;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilin.common.PyyxLog;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.greendao.Chat;
import com.renrilin.pyyx.greendao.dao.ChatDao;
import com.renrilin.pyyx.module.chat.ChatModule;
import com.renrilin.pyyx.module.chat.IChatModule;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.module.base.ModuleListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 修改用户信息成功，Push
 */

public class AnonymousChatsUpdateManager implements IMessageFilter {

    private static final String KEY_TYPE = "type";
    private static final int MSG_TYPE_BIND_PUSH_OTHER = 170101;

    private static final String KEY_DATA = "data";

    private IChatModule mIChatModule;

    public AnonymousChatsUpdateManager() {
        mIChatModule = new ChatModule();
    }


    @Override
    public boolean isFilterMessage(IMMessage msg) {
        Map<String, Object> dataMap = msg.getRemoteExtension();
        boolean result = false;
        if (dataMap != null && dataMap.size() > 0) {
            Integer type = (Integer) dataMap.get(KEY_TYPE);
            if (type != null && MSG_TYPE_BIND_PUSH_OTHER == type) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void dispatchMessage(IMMessage msg) {
        Map<String, Object> dataMap = msg.getRemoteExtension();
        if (dataMap == null || dataMap.size() <= 0) {
            return;
        }

        Object data = dataMap.get(KEY_DATA);
        if (data instanceof Map) {

            Map child = (Map) data;

            String oldIMId = child.get("old_accid").toString();
            String newIMId = child.get("new_accid").toString();

            // The two flags are handled independently; each call returns early when no single old
            // chat exists for that flag.
            updateChatInfo(oldIMId, newIMId, true);
            updateChatInfo(oldIMId, newIMId, false);

        }
    }

    /**
     * 当用户匿名化或者取消匿名化，通过系统推送，然后更新这两类用户的聊天关系
     *
     * @param oldIMId   以前的IM Id
     * @param newIMId   新的IM Id
     * @param anonymous 是否是所有匿名的聊天
     */
    private void updateChatInfo(String oldIMId, String newIMId, boolean anonymous) {

        Chat oldChat = loadAnonymousChat(oldIMId, anonymous);
        // Exactly one old chat is needed; with none or with duplicates nothing more happens for
        // this flag, and no new chat is loaded.
        if (oldChat == null) {
            return;
        }

        clearChat(oldChat);

        Chat newChat = loadAnonymousChat(newIMId, anonymous);
        if (newChat != null) {

            PyyxLog.i("chat", "clearMessageList:", "170101:deleteLocal,chatId:" + newChat.getId());
            ChatDatabaseHelper.deleteIMMessageList(newChat.getChatId());

            newChat.setNeedFetchMessagesFromServer(true);
            PyApplication.daoSession.getChatDao().update(newChat);

            ChatDatabaseHelper.updateChatGroup(-999L);
        } else {
            // The from/to pair swaps with the flag: with an old chat from A and new id N, true
            // asks the server for (N, A) and false for (A, N).
            String fromImId = anonymous ? newIMId : oldChat.getFromImId();
            String toImId = anonymous ? oldChat.getFromImId() : newIMId;
            loadNewChatInfo(fromImId, toImId);
        }
    }

    private void clearChat(Chat oldChat) {
        // Removes the chat row, its stored IM messages and its red point, all keyed by chatId.
        ChatDatabaseHelper.deleteChat(oldChat.getChatId());
        ChatDatabaseHelper.deleteIMMessageList(oldChat.getChatId());
        ChatRedHelper.clearRedPoint(oldChat.getChatId(), -999L);
    }

    /**
     * 加载一个新的聊天
     *
     * @param fromIMId
     * @param toImId
     */
    private void loadNewChatInfo(String fromIMId, String toImId) {

        // A failure is dropped without retry, so that flag's chat stays missing locally.
        mIChatModule.getChat(fromIMId, toImId, 1, new ModuleListener<com.renrilin.pyyx.api.model.Chat>() {
            @Override
            public void onSuccess(com.renrilin.pyyx.api.model.Chat result) {
                ChatDatabaseHelper.insertChat(result.getConversation(), true);
                ChatDatabaseHelper.updateChatGroup(-999L);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 加载一个匿名聊天
     *
     * @param toIMId ImId
     * @return 聊天信息
     */
    private Chat loadAnonymousChat(String toIMId, boolean anonymous) {
        // Matches on peer IM id, ToAnonymous as 1 or 0, the anonymous real type and the current
        // user, so other users' rows are untouched.
        QueryBuilder<Chat> builder = PyApplication.daoSession.getChatDao().queryBuilder()
                .where(ChatDao.Properties.ToImId.eq(toIMId))
                .where(ChatDao.Properties.ToAnonymous.eq(anonymous ? 1 : 0))
                .where(ChatDao.Properties.RealType.eq(ChatShowType.ANONYMOUS.getValue()))
                .where(ChatDao.Properties.UserId.eq(UserPreferences.getCurrentUserId()));
        // Only a single match is returned. Several matches are all cleared and give null, as zero
        // matches do, so the caller treats both as missing.
        if (builder.count() == 1) {
            return builder.unique();
        } else {
            if (builder.count() > 1) {
                List<Chat> chats = builder.list();
                for (Chat chat : chats) {
                    clearChat(chat);
                }
            }
            return null;
        }
    }

    @Override
    public void destroy() {
        // Cancels only the requests of this manager's own ChatModule.
        mIChatModule.cancelAllExecuteTask();
    }
}
