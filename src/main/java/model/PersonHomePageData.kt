/*
 * Carries a person's home page as one JSON object: impression tags, answers, person, share, tips
 * and stats.
 */
package model

import com.google.gson.annotations.SerializedName
import com.renrilin.pyyx.user.api.model.ImpressionTag
import com.renrilin.pyyx.user.api.model.Person
import com.renrilin.pyyx.user.api.model.Share
import com.renrilin.pyyx.user.api.model.SoulAnswer

/**
 * achievementList is read from the question key; all seven properties are nullable with no
 * default, so the constructor needs every one, and only share and tips stay writable.
 */
data class PersonHomePageData(
    @SerializedName("tags")
    val tagList: List<ImpressionTag>?,
    @SerializedName("answers")
    val answerList: List<SoulAnswer>?,
    @SerializedName("question")
    val achievementList: List<Achievement>?,
    @SerializedName("person")
    val person: Person?,
    @SerializedName("share")
    var share: Share?,
    @SerializedName("tips")
    var tips: Tips?,
    @SerializedName("stat")
    val stat: HomePageStat?
) : KtPageData<Any>() {

}
