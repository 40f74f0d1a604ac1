package model

import com.google.gson.annotations.SerializedName

/**
 * A choice shown with a praise question, sent with PraisePraiseApi.addPraise.
 */
class QuestionItemParams(@SerializedName("person_id") val personId: Long)
