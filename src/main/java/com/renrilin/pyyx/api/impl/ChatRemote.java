/*
 * Wraps the chat endpoints. Each method builds a path, a response Type and a RequestParamBuilder,
 * then calls BaseRemote get or post, which delivers the parsed result to the listener. Some
 * methods take their Type from fastjson TypeReference and others from Gson TypeToken; both yield a
 * java.lang.reflect.Type for the same call. Where a caller may pass either a server id or a
 * message uuid, the method picks one and sends only that.
 */
package com.renrilin.pyyx.api.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.google.gson.reflect.TypeToken;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.APIResultHasMoreList;
import com.renrilin.pyyx.api.APIResultList;
import com.renrilin.pyyx.api.BaseRemote;
import com.renrilin.pyyx.api.RequestParamBuilder;
import com.renrilin.pyyx.api.ResponseListener;
import com.renrilin.pyyx.models.ChatPage;
import com.renrilin.pyyx.models.EmptyContent;
import com.renrilin.pyyx.models.PyConversation;
import com.renrilin.pyyx.models.PyMessage;

import java.lang.reflect.Type;

public class ChatRemote extends BaseRemote {

    protected ChatRemote(String tag) {
        super(tag);
    }

    /**
     * Each call creates a new instance bound to the given tag.
     */
    public static ChatRemote with(String tag) {
        return new ChatRemote(tag);
    }

    /**
     * 获取聊天详情
     * @param chatId
     * @param listener
     */
    public void chatInfo(long chatId, ResponseListener<APIResult<PyConversation>> listener) {
        // The id goes into the path, so chatId 42 requests /chat/42 with no query parameters.
        String action = String.format("/chat/%d", chatId);
        // The anonymous TypeReference subclass captures the full generic type, so its arguments
        // survive until the reply is parsed.
        Type type = new TypeReference<APIResult<PyConversation>>(){}.getType();
        get(action, type, listener);
    }

    /**
     * 获取聊天列表
     * @param anonymous 0或1时作为anonymous传递，2时传stranger=1，其他值都不传
     * @param page 页数
     * @param listener
     */
    public void chatList(int anonymous, int page, ResponseListener<APIResult<ChatPage<PyConversation>>> listener) {
        String action = "/chat/list";
        Type type = new TypeReference<APIResult<ChatPage<PyConversation>>>(){}.getType();
        RequestParamBuilder paramBuilder = RequestParamBuilder.newInstance();
        // Traced through the branches: anonymous 1 sends anonymous=1 and page, 2 sends stranger=1
        // and page, and any other value such as -1 sends page alone.
        if(anonymous == 0 || anonymous == 1) {
            paramBuilder.putInt("anonymous", anonymous);
        } else if(anonymous == 2) {
            paramBuilder.putInt("stranger", 1);
        }
        // page is sent whatever anonymous is.
        paramBuilder.putInt("page", page);
        get(action, type, listener, paramBuilder);
    }

    /**
     * 单人开始聊天
     * @param personId 人id
     * @param anonymous 是否匿名
     * @param listener
     */
    public void startChatToPerson(long personId, int anonymous, ResponseListener<APIResult<PyConversation>> listener) {
        // This call shares /chat/start with startChat. The fixed src "person" and a person_id
        // field, instead of user_id and imp_id, tell the two calls apart.
        String action = "/chat/start";
        Type type = new TypeToken<APIResult<PyConversation>>(){}.getType();
        RequestParamBuilder paramBuilder = RequestParamBuilder.newInstance()
                .putString("src", "person")
                .putLong("person_id", personId)
                .putInt("anonymous", anonymous);
        post(action, type, listener, paramBuilder);
    }

    /**
     * 开始聊天
     * @param src chat的来源
     * @param userId 用户id
     * @param impId 印象id
     * @param anonymous 是否匿名
     * @param listener
     */
    public void startChat(String src, long userId, long impId, int anonymous, ResponseListener<APIResult<PyConversation>> listener) {
        String action = "/chat/start";
        Type type = new TypeToken<APIResult<PyConversation>>(){}.getType();
        // All four fields are always sent, including impId when it is 0.
        RequestParamBuilder paramBuilder = RequestParamBuilder.newInstance()
                .putLong("user_id", userId)
                .putInt("anonymous", anonymous)
                .putString("src", src)
                .putLong("imp_id", impId);
        post(action, type, listener, paramBuilder);
    }

    /**
     * 获取聊天消息列表
     * @param chatId 聊天会话id
     * @param minMessageId 最小的消息记录id，uuid为空时传递
     * @param uuid 消息实例ID，不为空时优先传递
     */
    public void messageList(long chatId, long minMessageId, String uuid, ResponseListener<APIResult<APIResultHasMoreList<PyMessage>>> listener) {
        String action = "/chat/message_list";
        Type type = new TypeToken<APIResult<APIResultHasMoreList<PyMessage>>>(){}.getType();
        RequestParamBuilder paramBuilder = RequestParamBuilder.newInstance()
                .putLong("chat_id", chatId);
        // A non-empty uuid wins, and minMessageId is then not sent at all. Both null and "" fall
        // through to chat_message_id.
        if(!TextUtils.isEmpty(uuid)) {
            paramBuilder.putString("im_msg_id", uuid);
        } else {
            paramBuilder.putLong("chat_message_id", minMessageId);
        }
        get(action, type, listener, paramBuilder);
    }

    /**
     * 获取最新聊天信息
     * @param chatId 聊天会话id
     * @param messageId 消息记录id
     * @param listener
     */
    public void latestMessage(long chatId, long messageId, ResponseListener<APIResultList<PyMessage>> listener) {
        String action = "/chat/latest_message";
        // The reply is parsed straight into APIResultList, not wrapped in APIResult like the other
        // chat calls.
        Type type = new TypeToken<APIResultList<PyMessage>>(){}.getType();
        RequestParamBuilder paramBuilder = RequestParamBuilder.newInstance()
                .putLong("chat_id", chatId)
                .putLong("chat_message_id", messageId);
        get(action, type, listener, paramBuilder);
    }

    /**
     * 删除聊天
     * @param chatId 聊天会话id
     * @param listener
     */
    public void deleteChat(long chatId, ResponseListener<APIResult<EmptyContent>> listener) {
        String action = "/chat/del";
        Type type = new TypeReference<APIResult<EmptyContent>>(){}.getType();
        RequestParamBuilder paramBuilder = RequestParamBuilder.newInstance();
        paramBuilder.putLong("chat_id", chatId);
        post(action, type, listener, paramBuilder);
    }

    /**
     * 删除单个消息
     * @param severMessageId 消息的ID，不为0时传递，否则传递messageUuid
     * @param messageUuid 消息实例ID
     * @param listener
     */
    public void deleteMessage(long severMessageId, String messageUuid, ResponseListener<APIResult<EmptyContent>> listener) {
        String action = "/chat/del_message";
        Type type = new TypeReference<APIResult<EmptyContent>>(){}.getType();
        RequestParamBuilder paramBuilder = RequestParamBuilder.newInstance();
        // A severMessageId of 0 means there is no server id, so the uuid is sent as im_msg_id if
        // it is non-empty. With id 0 and an empty uuid, the post goes out with no id at all.
        if(severMessageId != 0) {
            paramBuilder.putLong("message_id", severMessageId);
        } else {
            if(!TextUtils.isEmpty(messageUuid)) {
                paramBuilder.putString("im_msg_id", messageUuid);
            }
        }
        post(action, type, listener, paramBuilder);
    }

    /**
     * 标记聊天为已读
     * @param chatId 聊天会话id
     * @param listener
     */
    public void markChatRead(long chatId, ResponseListener<APIResult<Void>> listener) {
        String action = "/chat/mark_as_read";
        Type type = new TypeReference<APIResult<Void>>(){}.getType();
        RequestParamBuilder paramBuilder = RequestParamBuilder.newInstance();
        // A chatId of 0 leaves chat_id out, so the request then carries no parameters.
        if(chatId != 0) {
            paramBuilder.putLong("chat_id", chatId);
        }
        get(action, type, listener, paramBuilder);
    }

}
