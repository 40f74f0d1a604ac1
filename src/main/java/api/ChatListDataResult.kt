/*
 * Binds DataResult to ChatList, the payload of the batch chat lookup.
 */
package api

import com.renrilin.pyyx.api.model.ChatList

import request.DataResult

class ChatListDataResult : DataResult<ChatList>()
