/*
 * Binds DataResult to a single Comment for one-comment responses.
 */
package api

import com.renrilin.pyyx.user.api.model.Comment

import request.DataResult

class CommentResult : DataResult<Comment>()
