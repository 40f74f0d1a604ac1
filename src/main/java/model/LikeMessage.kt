/*
 * Holds one like notification as Gson reads it from JSON, with each property bound to a snake_case
 * key through @SerializedName; note that questionName reads question_content and zanTime reads
 * created_at.
 */
package model

import com.google.gson.annotations.SerializedName
import com.renrilin.pyyx.user.api.model.Person

/**
 * groupName, questionName and isRead are var so they can change after parsing, and the two Person
 * fields are nullable with no default, so a direct constructor call must pass both.
 */
data class LikeMessage(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("zan_id")
    val zanId: Long = 0,
    @SerializedName("group_id")
    val groupId: String = "",
    @SerializedName("question_id")
    val questionId: Long = 0,
    @SerializedName("select_person_id")
    val selectPersonId: Long = 0,
    @SerializedName("group_name")
    var groupName: String = "",
    @SerializedName("question_content")
    var questionName: String = "",
    @SerializedName("select_person_info")
    val person: Person?,
    @SerializedName("zan_person_info")
    val zanPerson: Person?,
    @SerializedName("is_read")
    var isRead: Boolean = true,
    @SerializedName("created_at")
    val zanTime: Long = 0,
)
