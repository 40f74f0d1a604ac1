/*
 * Turns each chat call into a ChatApi request run through the inherited executeRequestTaskOnSync,
 * adapting the request callback to the caller's ModuleListener. On success, most calls hand over
 * the result's getData() payload; the two calls typed on plain Result pass the whole Result
 * instead. On failure, the error code and message are forwarded unchanged. No state is kept
 * between calls. No listener is null-checked, so every method needs a non-null listener before its
 * callback fires.
 */
package com.renrilin.pyyx.module.chat;

import api.ChatApi;
import api.ChatDataResult;
import api.ChatListDataResult;
import api.ChatPageDataResult;
import api.ConversationDataResult;
import api.MessagePageDataResult;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.api.model.Chat;
import com.renrilin.pyyx.api.model.ChatFromType;
import com.renrilin.pyyx.api.model.ChatList;
import com.renrilin.pyyx.api.model.ChatListType;
import com.renrilin.pyyx.api.model.ChatPageData;
import com.renrilin.pyyx.api.model.Conversation;
import com.renrilin.pyyx.api.model.Message;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.module.base.Module;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.base.RequestListener;

/**
 * Chat 相关
 */

public class ChatModule extends Module implements IChatModule {

    @Override
    public void markChatRead(long chatId, final ModuleListener<Result> listener) {
        // The request is typed on plain Result, so the whole object goes to the listener rather
        // than a getData() payload.
        executeRequestTaskOnSync(ChatApi.markChatRead(chatId), new RequestListener<Result>() {
            @Override
            public void onRequestSuccess(Result result) {
                listener.onSuccess(result);
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void startChat(String linkUsername, long fromSoulId, long toSoulId, int topicId, final ModuleListener<Conversation> listener) {
        // Opens a conversation addressed by a link username and two soul ids under a topic. The
        // listener receives the Conversation unwrapped from ConversationDataResult.
        executeRequestTaskOnSync(ChatApi.startChat(linkUsername, fromSoulId, toSoulId, topicId), new RequestListener<ConversationDataResult>() {
            @Override
            public void onRequestSuccess(ConversationDataResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void startChatToPerson(long userId, boolean isAnonymous, int topicId, ChatFromType fromType, final ModuleListener<Conversation> listener) {
        // Follows the same Conversation path as startChat, but the target is a numeric user id,
        // and the anonymity flag and ChatFromType are passed through to ChatApi.
        executeRequestTaskOnSync(ChatApi.startChatToPerson(userId, isAnonymous, topicId, fromType), new RequestListener<ConversationDataResult>() {
            @Override
            public void onRequestSuccess(ConversationDataResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void startChatToAnonymousPerson(String linkUserName, int topicId, ChatFromType fromType, final ModuleListener<Conversation> listener) {
        // Unlike startChatToPerson, this takes no anonymity flag. The peer is named by link
        // username, and the request is built by ChatApi.startChatToAnonymousPerson.
        executeRequestTaskOnSync(ChatApi.startChatToAnonymousPerson(linkUserName, topicId, fromType), new RequestListener<ConversationDataResult>() {
            @Override
            public void onRequestSuccess(ConversationDataResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getChatList(ChatListType listType, int page, final ModuleListener<ChatPageData> listener) {
        // This is the paged variant: the ChatApi.getChatList overload with a list type and page
        // number yields ChatPageData. It is distinct from the lastTime overload used by
        // loadChatList.
        executeRequestTaskOnSync(ChatApi.getChatList(listType, page), new RequestListener<ChatPageDataResult>() {
            @Override
            public void onRequestSuccess(ChatPageDataResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getChatInfo(long chatId, final ModuleListener<Conversation> listener) {
        // Looks up one conversation by chat id and hands back the same Conversation type that the
        // start calls produce.
        executeRequestTaskOnSync(ChatApi.getChatInfo(chatId), new RequestListener<ConversationDataResult>() {
            @Override
            public void onRequestSuccess(ConversationDataResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void loadChatList(String lastTime, final ModuleListener<ChatList> listener) {
        // Reuses the ChatApi.getChatList name but passes a lastTime string, so it resolves to the
        // overload returning ChatListDataResult and yields a ChatList instead of a page.
        executeRequestTaskOnSync(ChatApi.getChatList(lastTime), new RequestListener<ChatListDataResult>() {
            @Override
            public void onRequestSuccess(ChatListDataResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getMessageList(long chatId, final ModuleListener<PageData<Message>> listener) {
        // Only the chat id is sent. No page or cursor is passed, so callers cannot ask for a later
        // page through this method.
        executeRequestTaskOnSync(ChatApi.getMessageList(chatId), new RequestListener<MessagePageDataResult>() {
            @Override
            public void onRequestSuccess(MessagePageDataResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getChat(String userId, String secondUserId, int topicId, final ModuleListener<Chat> listener) {
        // Finds the chat between two users, given as string ids, within a topic, and yields a Chat
        // rather than a Conversation.
        executeRequestTaskOnSync(ChatApi.getChat(userId, secondUserId, topicId), new RequestListener<ChatDataResult>() {
            @Override
            public void onRequestSuccess(ChatDataResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void clearChatMessage(Long chatId, final ModuleListener<Result> listener) {

        // The chatId is a boxed Long handed straight to ChatApi. As with markChatRead, the plain
        // Result is forwarded whole.
        executeRequestTaskOnSync(ChatApi.clearChatMessage(chatId), new RequestListener<Result>() {
            @Override
            public void onRequestSuccess(Result result) {
                listener.onSuccess(result);
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

}
