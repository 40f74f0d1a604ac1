/*
 * Holds three nullable message strings from JSON: a footer tip and two lock messages.
 */
package model

import com.google.gson.annotations.SerializedName

data class Tips(@SerializedName("footer_tips") val footTip: String?,
                @SerializedName("level_lock_msg") val levelLockMsg: String?,
                @SerializedName("anonymous_lock_msg") val anonymousLockMsg: String?)
