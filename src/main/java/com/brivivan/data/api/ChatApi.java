/*
 * Static factories for chat requests: marking a chat read, starting conversations, listing chats,
 * reading message history, fetching a chat between two accounts, and clearing messages. All but
 * clearChatMessage are GET requests. The three start methods share the /v1/chat/start path and
 * differ only in the parameters they send.
 */
package com.brivivan.data.api;

import com.brivivan.data.model.Chat;
import com.brivivan.data.model.ChatFromType;
import com.brivivan.data.model.ChatList;
import com.brivivan.data.model.ChatListType;
import com.brivivan.data.model.ChatPageData;
import com.brivivan.data.model.Conversation;
import com.brivivan.data.model.Message;
import com.brivivan.data.model.PageData;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.GetRequest;
import com.brivivan.data.request.PostRequest;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.data.type.ResultType;

public class ChatApi {

    /**
     * Fixed page size sent as "limit" by getMessageList. No page or offset is sent with it.
     */
    private static final int MESSAGE_LIST_SIZE = 100;
    /**
     * 推荐联系人
     */
    private final static int RECOMMEND_PERSON_CODE = 1;

    public static ApiRequest<Result> markChatRead(long chatId) {
        ApiRequest<Result> request = new GetRequest<>("/v1/chat/read", new ResultType<Result>() {});
        request.addParam("chat_id", chatId);
        return request;
    }

    /**
     * 发起单聊
     * @param personId
     * @param isRecommend
     * @param anonymous
     * @param from
     * @return
     */
    public static ApiRequest<DataResult<Conversation>> startChatToPerson(long personId, boolean isRecommend, int anonymous, ChatFromType from) {
        // src is fixed to "person" here. startChat sends whatever src the caller gives.
        ApiRequest<DataResult<Conversation>> request = new GetRequest<DataResult<Conversation>>("/v1/chat/start", new ResultType<DataResult<Conversation>>(){});
        request.addParam("src", "person");
        request.addParam("person_id", personId);
        request.addParam("anonymous", anonymous);
        // "from" is left out when null or DEFAULT. For example, passing ChatFromType.DEFAULT sends
        // only src, person_id and anonymous.
        if (from != null && from != ChatFromType.DEFAULT) {
            request.addParam("from", from.getValue());
        }
        // type=1 is added only for recommended contacts. Otherwise no type field is sent.
        if (isRecommend) {
            request.addParam("type", RECOMMEND_PERSON_CODE);
        }
        return request;
    }

    public static ApiRequest<DataResult<Conversation>> startChatToAnonymousPerson(String personKey, int anonymous, ChatFromType from) {
        ApiRequest<DataResult<Conversation>> request = new GetRequest<DataResult<Conversation>>("/v1/chat/start", new ResultType<DataResult<Conversation>>(){});
        request.addParam("src", "person");
        // A String key goes under the same person_id field that startChatToPerson fills with a
        // long. No recommend type is ever sent from here.
        request.addParam("person_id", personKey);
        request.addParam("anonymous", anonymous);
        if (from != null && from != ChatFromType.DEFAULT) {
            request.addParam("from", from.getValue());
        }
        return request;
    }

    /**
     * 发起聊天
     * @param src
     * @param userId
     * @param impressionId
     * @param anonymous
     * @return
     */
    public static ApiRequest<DataResult<Conversation>> startChat(String src, long userId, long impressionId, int anonymous) {
        // Unlike the person variants, this sends user_id and imp_id and has no "from" handling.
        ApiRequest<DataResult<Conversation>> request = new GetRequest<DataResult<Conversation>>("/v1/chat/start", new ResultType<DataResult<Conversation>>(){});
        request.addParam("src", src);
        request.addParam("user_id", userId);
        request.addParam("anonymous", anonymous);
        request.addParam("imp_id", impressionId);
        return  request;
    }

    /**
     * Paged list using the v2 path. Its list_code comes from ChatListType.getType(), so listCode
     * must be non-null.
     */
    public static ApiRequest<DataResult<ChatPageData>> getChatList(ChatListType listCode, int page) {
        ApiRequest<DataResult<ChatPageData>> request = new GetRequest<DataResult<ChatPageData>>("/v2/chat/list", new ResultType<DataResult<ChatPageData>>(){});
        request.addParam("page", page);
        request.addParam("list_code", listCode.getType());
        return request;
    }

    public static ApiRequest<DataResult<Conversation>> getChatInfo(long chatId) {
        ApiRequest<DataResult<Conversation>> request = new GetRequest<DataResult<Conversation>>("/v1/chat/show", new ResultType<DataResult<Conversation>>(){});
        request.addParam("chat_id", chatId);
        return request;
    }

    /**
     * This overload fetches specific chats. chatIds is sent as one string, so the caller formats
     * the list of ids.
     */
    public static ApiRequest<DataResult<ChatList>> getChatList(String chatIds) {
        ApiRequest<DataResult<ChatList>> request = new GetRequest<DataResult<ChatList>>("/v1/chat/chats", new ResultType<DataResult<ChatList>>(){});
        request.addParam("chat_ids", chatIds);
        return request;
    }

    public static ApiRequest<DataResult<PageData<Message>>> getMessageList(long chatId) {
        ApiRequest<DataResult<PageData<Message>>> request = new GetRequest<DataResult<PageData<Message>>>("/v1/chat/history", new ResultType<DataResult<PageData<Message>>>(){});
        request.addParam("chat_id", chatId);
        // Every history request asks for at most 100 messages in a single call.
        request.addParam("limit", MESSAGE_LIST_SIZE);
        return request;
    }

    /**
     * 获取chat信息
     * @param sendAccId
     * @param receiveAccId
     * @param anonymous
     * @return
     */
    public static ApiRequest<DataResult<Chat>> getChat ( String sendAccId, String receiveAccId,  int anonymous) {
        // Both account ids and the anonymous flag are sent as given, with no null checks.
        ApiRequest<DataResult<Chat>> request = new GetRequest<DataResult<Chat>>("/v1/chat/getchat", new ResultType<DataResult<Chat>>(){});
        request.addParam("send_acc_id", sendAccId);
        request.addParam("receive_acc_id", receiveAccId);
        request.addParam("anonymous", anonymous);
        return request;
    }

    /**
     * 清空聊天记录
     * @param chatId
     * @return
     */
    public static ApiRequest<Result> clearChatMessage (long chatId) {
        // Clearing is the only POST request in this class.
        ApiRequest<Result> request = new PostRequest<>("/v1/chat/clearchatmessage", new ResultType<Result>(){});
        request.addParam("chat_id", chatId);
        return request;
    }
}
