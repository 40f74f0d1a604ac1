/*
 * Result type whose data is CommentKtPageData, returned by loadCommentListById.
 */
package api

import request.DataResult

class ImpressionCommentListResult: DataResult<CommentKtPageData>() {
}
