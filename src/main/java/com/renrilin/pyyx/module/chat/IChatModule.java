/*
 * Declares the chat operations: starting conversations, listing chats and messages, looking up one
 * chat, marking it read and clearing its messages. Every method returns void and reports its
 * outcome through a ModuleListener whose type parameter fixes the payload.
 */
package com.renrilin.pyyx.module.chat;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.api.model.Chat;
import com.renrilin.pyyx.api.model.ChatFromType;
import com.renrilin.pyyx.api.model.ChatList;
import com.renrilin.pyyx.api.model.ChatListType;
import com.renrilin.pyyx.api.model.ChatPageData;
import com.renrilin.pyyx.api.model.Conversation;
import com.renrilin.pyyx.api.model.Message;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

/**
 * Chat相关
 */

public interface IChatModule extends IModule {

    /**
     * The listener gets a plain Result, so only success or failure is reported, with no chat data.
     */
    void markChatRead(long chatId, final ModuleListener<Result> listener);

    /**
     * Identifies both sides by soul id plus a link username, and yields the Conversation that was
     * opened.
     */
    void startChat(String linkUsername, long fromSoulId, long toSoulId, int topicId, final ModuleListener<Conversation> listener);

    /**
     * 开启会话
     *
     * @param isAnonymous 是否匿名
     * @param topicId    主题Id
     */
    void startChatToPerson(long fromId, boolean isAnonymous, int topicId, ChatFromType fromType, final ModuleListener<Conversation> listener);

    /**
     * 发送匿名会话
     *
     * @param userName 用户名称
     * @param topicId  主题ID
     */
    void startChatToAnonymousPerson(String userName, int topicId, ChatFromType fromType, final ModuleListener<Conversation> listener);

    /**
     * 获取会话列表
     *
     * @param page     页码
     */
    void getChatList(ChatListType listType, int page, final ModuleListener<ChatPageData> listener);

    /**
     * 获取会话的信息
     */
    void getChatInfo(long chatId, final ModuleListener<Conversation> listener);

    /**
     * 加载会话列表
     */
    void loadChatList(String lastTime, final ModuleListener<ChatList> listener);

    /**
     * Takes no page argument, even though the payload is a PageData of messages.
     */
    void getMessageList(long chatId, final ModuleListener<PageData<Message>> listener);

    /**
     * Both user ids are strings here, unlike the long ids used by the start calls.
     */
    void getChat(String userId, String secondUserId, int topicId, final ModuleListener<Chat> listener);

    /**
     * 清空会话的消息
     */
    void clearChatMessage(Long chatId, final ModuleListener<Result> listener);

}
