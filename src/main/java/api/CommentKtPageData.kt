/*
 * Adds a nullable comment_num count to a KtPageData page of Comment items.
 */
package api

import com.google.gson.annotations.SerializedName
import com.renrilin.pyyx.user.api.model.Comment

import model.KtPageData

data class CommentKtPageData(@SerializedName("comment_num")
                val mCommentNum: Long?) : KtPageData<Comment>()
