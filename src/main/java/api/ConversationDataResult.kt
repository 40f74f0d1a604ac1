/*
 * Binds DataResult to Conversation, the payload parsed for ChatApi's chat-start and chat-show
 * requests.
 */
package api

import com.renrilin.pyyx.api.model.Conversation

import request.DataResult

class ConversationDataResult : DataResult<Conversation>() {
}
