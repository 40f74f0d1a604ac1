/*
 * Carries one user content item that Gson reads from or writes to JSON under the annotated key
 * names.
 */
package model

import com.google.gson.annotations.SerializedName
import com.renrilin.common.model.AnswerTag

/**
 * The type numbers match the UGCType values, and every other field may be null.
 */
data class PersonUGC(@SerializedName("type") var type: Int = 0,  //1问答 2赞赞 0印象
                     @SerializedName("title") var title: String?,
                     @SerializedName("image") var image: String?,
                     @SerializedName("tag_tree_ids") var answerTags: List<AnswerTag>?,
                     @SerializedName("content") var content: String?,
                     @SerializedName("num") var impressionCount: Int?
)
