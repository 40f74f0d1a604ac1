/*
 * Handles the NIM push of type 170100, whose data map carries chat_ids. Each id that already has a
 * local Chat row gets that row flagged to fetch messages from the server, has its stored IM
 * messages deleted, and is removed from the list. The remaining ids are joined with commas and
 * loaded through ChatModule, and the returned conversations are bulk-inserted via
 * ChatContentProvider. destroy cancels this manager's pending ChatModule tasks.
 */
package com.renrilin.pyyx.chat;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilin.common.PyyxLog;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.api.model.ChatList;
import com.renrilin.pyyx.api.model.Conversation;
import com.renrilin.pyyx.greendao.Chat;
import com.renrilin.pyyx.greendao.ChatContentProvider;
import com.renrilin.pyyx.greendao.factory.ChatFactory;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.module.chat.ChatModule;
import com.renrilin.pyyx.module.chat.IChatModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.StringUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 匿名聊天绑定推送：本地已有的聊天标记为需要重新拉取消息，其余聊天从服务器加载并插入
 */

public class AnonymousChatsInsertManager implements IMessageFilter {

    public static final String KEY_TYPE = "type";
    private static final int MSG_TYPE_BIND_PUSH_SELF = 170100;  // 绑定自身

    private static final String KEY_DATA = "data";

    private IChatModule mIChatModule;

    public AnonymousChatsInsertManager(){
        mIChatModule = new ChatModule();
    }

    @Override
    public boolean isFilterMessage(IMMessage msg) {
        Map<String, Object> dataMap = msg.getRemoteExtension();
        boolean result = false;
        if (dataMap != null && dataMap.size() > 0){
            Integer type = (Integer) dataMap.get(KEY_TYPE);
            if (type != null && MSG_TYPE_BIND_PUSH_SELF == type){
                result = true;
            }
        }
        return result;
    }

    @Override
    public void dispatchMessage(IMMessage msg) {
        Map<String,Object> dataMap = msg.getRemoteExtension();
        if (dataMap == null || dataMap.size() <= 0){
            return;
        }

        Object data = dataMap.get(KEY_DATA);
        if (data instanceof Map){
            Map child = (Map) data;
            // Whatever object is stored under chat_ids, its string form must be a JSON array of
            // numbers, e.g. [12,34], to parse as List<Long>.
            String chatIdsStr = child.get("chat_ids").toString();
            List<Long> chatIds = (List<Long>) JSONUtils.parseJSONObject(chatIdsStr, new TypeToken<List<Long>>() {
            }.getType());

            // 本地已有的聊天只做标记并从列表移除，剩下的再去服务器加载
            checkLocalChats(chatIds);

            // Relies on checkLocalChats having removed local ids from the same list in place; if
            // every id was local, the joined string is empty and no request is made.
            loadChats(formatChatIds(chatIds));
        }
    }

    private void checkLocalChats(List<Long> chatIds){
        // An Iterator is used so matching ids can be removed while walking the list; removing
        // inside a for-each loop would throw ConcurrentModificationException.
        Iterator<Long> iterator = chatIds.iterator();
        while (iterator.hasNext()){
            long chatId = iterator.next();
            Chat chat = ChatDatabaseHelper.loadChat(chatId);
            if (chat != null){
                PyyxLog.i("chat","clearMessageList:","170100:deleteLocal,chatId:" + chatId);

                // The row is kept but flagged and its cached messages dropped, so the chat is
                // refetched rather than inserted again.
                chat.setNeedFetchMessagesFromServer(true);
                PyApplication.daoSession.getChatDao().update(chat);
                ChatDatabaseHelper.deleteIMMessageList(chatId);

                iterator.remove();
            }
        }
    }


    /**
     * Joins ids with commas and no trailing separator: [5, 9, 12] gives "5", then "5,9", then
     * "5,9,12". An empty list gives an empty string.
     */
    public String formatChatIds(List<Long> chatIds) {
        StringBuilder idsStr = new StringBuilder("");

        for (Long id : chatIds) {
            String end = id + "";
            if (!"".equals(idsStr.toString())) {
                end = "," + end;
            }
            idsStr.append(end);
        }
        return idsStr.toString();
    }

    private void loadChats(String chatIdStr) {
        // Nothing is left to load, e.g. every id was already local.
        if (StringUtils.isEmpty(chatIdStr)){
            return;
        }

        mIChatModule.loadChatList(chatIdStr, new ModuleListener<ChatList>() {
            @Override
            public void onSuccess(ChatList result) {
                // After the insert, updateChatGroup is called with -999L, the same call
                // AnonymousChatsUpdateManager makes after changing chats.
                insertChat(result.getConversationList());
                ChatDatabaseHelper.updateChatGroup(-999L);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    private void insertChat(List<Conversation> conversations){
        ContentValues[] contentValues = toChatContentValuesArray(conversations);
        // Null when the server returned no conversations, so bulkInsert is skipped.
        if (contentValues != null){
            ContentResolver resolver = ApplicationHelper.getContext().getContentResolver();
            resolver.bulkInsert(ChatContentProvider.CONTENT_URI, contentValues);
        }
    }

    public static ContentValues[] toChatContentValuesArray(List<Conversation> conversationList) {
        if (CollectionUtils.isEmpty(conversationList)) {
            return null;
        }

        // One ContentValues per conversation, in list order, so the array length equals the list
        // size.
        ContentValues[] valuesArray = new ContentValues[conversationList.size()];
        for (int i = 0; i < conversationList.size(); i++) {
            ContentValues values = ChatFactory.toChatContentValues(conversationList.get(i), true);
            valuesArray[i] = values;
        }

        return valuesArray;
    }

    @Override
    public void destroy() {
        mIChatModule.cancelAllExecuteTask();
    }
}
