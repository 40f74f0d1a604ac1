/*
 * Binds DataResult to a PageData page of Comment items for paged comments.
 */
package api

import com.renrilin.pyyx.user.api.model.Comment
import com.renrilin.pyyx.user.api.model.PageData

import request.DataResult

class CommentPageResult : DataResult<PageData<Comment>>()
