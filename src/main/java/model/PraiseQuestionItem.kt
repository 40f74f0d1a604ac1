package model

import com.google.gson.annotations.SerializedName

/**
 * One answer choice of a praise question, a person of the group (PraisePraiseApi.getPraiseQuestionItem, addPraise);
 * isSelect marks the one chosen.
 */
class PraiseQuestionItem(
        @SerializedName("person_id")
        val personId: Long = 0,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("avatar")
        val avatar: String = "",
        @SerializedName("is_select")
        val isSelect: Boolean = false
)
