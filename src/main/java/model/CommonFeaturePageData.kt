/*
 * A page of CommonFeature items, with headings for the common-friend and common-answer views and
 * both avatars.
 */
package model

import com.google.gson.annotations.SerializedName

data class CommonFeaturePageData(
    @SerializedName("title")
    val titleCommonFriend: String?,
    @SerializedName("title_for_same_answer")
    val titleCommonAnswer: String?,
    @SerializedName("me_avatar")
    val myAvatar: String?,
    @SerializedName("to_avatar")
    val friendAvatar: String?
) : KtPageData<CommonFeature>()
