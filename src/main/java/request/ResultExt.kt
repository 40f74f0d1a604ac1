/*
 * Serializable holder for the "avatar_is_audit" integer flag, which stays null when the field is
 * absent.
 */
package request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResultExt(
        @SerializedName("avatar_is_audit")
        var isAvatarAudit: Int?
) : Serializable
