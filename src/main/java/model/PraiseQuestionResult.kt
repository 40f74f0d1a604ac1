package model

import com.google.gson.annotations.SerializedName
import com.renrilin.pyyx.user.api.model.Person

/**
 * A praise question or a praise's detail (PraisePraiseApi.getPraiseQuestion, getPraiseDetail). A question has only
 * the question and group fields; a detail (id > 0) also has who was picked, who praised, the choices shown and
 * whether the person picked locked it.
 */
open class PraiseQuestionResult(
        @SerializedName("id")
        val id: Long = 0,
        @SerializedName("question_id")
        val questionId: Long = 0,
        @SerializedName("question_content")
        val questionContent: String = "",
        @SerializedName("group_id")
        val groupId: String = "",
        @SerializedName("group_name")
        val groupName: String = "",
        @SerializedName("select_person_info")
        val selectPerson: Person? = null,
        @SerializedName("zan_person_info")
        val zanPerson: Person? = null,
        @SerializedName("items")
        val items: List<PraiseQuestionItem>? = null,
        @SerializedName("is_lock")
        var isLock: Boolean = false
)
