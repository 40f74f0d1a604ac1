/*
 * Holds a mutable list of RecomTag entries and a new_user flag that defaults to true.
 */
package model

import com.google.gson.annotations.SerializedName

open class RecommentTagListData(@SerializedName("list") val list: MutableList<RecomTag>?,
                                @SerializedName("new_user") val newUser: Boolean = true)
