/*
 * A person's share payload: a list of PersonUGC items, the person, a more_num count (default 0)
 * and a qr_code string.
 */
package model

import com.google.gson.annotations.SerializedName
import com.renrilin.pyyx.user.api.model.Person

open class PersonShare(
    @SerializedName("list")
    var ugcList: List<PersonUGC>?,
    @SerializedName("person")
    var personInfo: Person?,
    @SerializedName("more_num")
    var moreNum: Int = 0,
    @SerializedName("qr_code")
    var qrCode: String?
)
