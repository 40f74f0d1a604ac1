/*
 * Builds the requests for chat sessions and their messages, each typed with a DataResult subclass
 * that the response is parsed into. Three builders share the chat start path and differ in how the
 * peer is named: a numeric person id, an anonymous person key, or a user id plus an impression id.
 * addParam yields an ApiRequest, so the short builders chain it in a single expression.
 */
package api

import com.renrilin.common.result.Result
import com.renrilin.pyyx.api.model.ChatFromType
import com.renrilin.pyyx.api.model.ChatListType

/**
 * 会话相关
 */
object ChatApi {

    /**
     * Sent as limit by getMessageList, whose history request has no page or cursor, so each call
     * sends the same limit of 100.
     */
    private const val MESSAGE_LIST_SIZE = 100

    private const val RECOMMEND_PERSON_CODE = 1

    /**
     * 打开留言
     */
    @JvmStatic
    fun markChatRead(chatId: Long?): ApiRequest<Result> =
            GetRequest<Result>(ApiUrl.V1_CHAT_READ, Result::class.java)
                    .addParam("chat_id", chatId)

    @JvmStatic
    fun startChatToPerson(personId: Long?, isRecommend: Boolean?, anonymousType: Int?, from: ChatFromType?): ApiRequest<ConversationDataResult> {
        val request = GetRequest<ConversationDataResult>(ApiUrl.V1_CHAT_START, ConversationDataResult::class.java)
        request.addParam("src", "person")
        request.addParam("person_id", personId)
        request.addParam("anonymous", anonymousType)
        // Null and DEFAULT both leave from off; only another ChatFromType sends its value.
        if (from != null && from != ChatFromType.DEFAULT) {
            request.addParam("from", from.value)
        }
        // A null isRecommend counts as false, so type=1 is added only for an explicit true.
        if (isRecommend == true) {
            request.addParam("type", RECOMMEND_PERSON_CODE)
        }
        return request
    }

    @JvmStatic
    fun startChatToAnonymousPerson(personKey: String, anonymousType: Int, from: ChatFromType?): ApiRequest<ConversationDataResult> {
        val request = GetRequest<ConversationDataResult>(ApiUrl.V1_CHAT_START, ConversationDataResult::class.java)
        request.addParam("src", "person")
        // The key string fills the same person_id field that startChatToPerson fills with a
        // number, and no recommend type is offered here.
        request.addParam("person_id", personKey)
        request.addParam("anonymous", anonymousType)
        if (from != null && from != ChatFromType.DEFAULT) {
            request.addParam("from", from.value)
        }
        return request
    }

    /**
     * Identifies the peer by user_id and imp_id instead of person_id, with src chosen by the
     * caller rather than fixed to person.
     */
    @JvmStatic
    fun startChat(src: String, userId: Long, impressionId: Long, anonymousType: Int): ApiRequest<ConversationDataResult> {
        val request = GetRequest<ConversationDataResult>(ApiUrl.V1_CHAT_START, ConversationDataResult::class.java)
        request.addParam("src", src)
        request.addParam("user_id", userId)
        request.addParam("anonymous", anonymousType)
        request.addParam("imp_id", impressionId)
        return request
    }

    @JvmStatic
    fun getChatList(type: ChatListType, page: Int): ApiRequest<ChatPageDataResult> {
        val request = GetRequest<ChatPageDataResult>(ApiUrl.V2_CHAT_LIST, ChatPageDataResult::class.java)
        request.addParam("page", page)
        request.addParam("list_code", type.type)
        return request
    }

    @JvmStatic
    fun getChatInfo(chatId: Long): ApiRequest<ConversationDataResult> {
        val request = GetRequest<ConversationDataResult>(ApiUrl.V1_CHAT_SHOW, ConversationDataResult::class.java)
        request.addParam("chat_id", chatId)
        return request
    }


    /**
     * 获取多个会话数据
     */
    @JvmStatic
    fun getChatList(chatIds: String): ApiRequest<ChatListDataResult> =
        GetRequest<ChatListDataResult>(ApiUrl.V1_CHAT_CHATS, ChatListDataResult::class.java)
                .addParam("chat_ids", chatIds)


    /**
     * 获取留言消息列表
     */
    @JvmStatic
    fun getMessageList(chatId: Long): ApiRequest<MessagePageDataResult> {
        val request = GetRequest<MessagePageDataResult>(ApiUrl.V1_CHAT_HISTORY, MessagePageDataResult::class.java)
        request.addParam("chat_id", chatId)
        request.addParam("limit", MESSAGE_LIST_SIZE)
        return request
    }


    /**
     * Looks a chat up by sender and receiver account ids plus the anonymous flag, not by chat id.
     */
    @JvmStatic
    fun getChat(sendAccId: String, receiveAccId: String, anonymous: Int): ApiRequest<ChatDataResult> {
        val request = GetRequest<ChatDataResult>(ApiUrl.V1_CHAT_GET_CHATS, ChatDataResult::class.java)
        request.addParam("send_acc_id", sendAccId)
        request.addParam("receive_acc_id", receiveAccId)
        request.addParam("anonymous", anonymous)
        return request
    }

    /**
     * This is the only POST builder here; every other chat request in this object is a GET.
     */
    @JvmStatic
    fun clearChatMessage(chatId: Long): ApiRequest<Result> =
            PostRequest<Result>(ApiUrl.V1_CHAT_CLEAR_CHAT_MESSAGE, Result::class.java)
                    .addParam("chat_id", chatId)

}
