/*
 * Binds DataResult to ChatPageData, the parsed payload of paged chat lists.
 */
package api

import com.renrilin.pyyx.api.model.ChatPageData

import request.DataResult

class ChatPageDataResult : DataResult<ChatPageData>()
