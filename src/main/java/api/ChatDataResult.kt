/*
 * Binds DataResult to Chat so chat responses parse into a typed payload.
 */
package api

import com.renrilin.pyyx.api.model.Chat

import request.DataResult

class ChatDataResult : DataResult<Chat>()
