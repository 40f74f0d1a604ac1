/*
 * A home page as a KtPageData page of HomeItem entries, plus person, share, tips, stats and a
 * blocking code, all null until parsed.
 */
package model

import com.google.gson.annotations.SerializedName
import com.renrilin.pyyx.user.api.model.Person
import com.renrilin.pyyx.user.api.model.Share

open class PersonHomePageDataNew : KtPageData<HomeItem>() {
    /**
     * The private setter leaves blocking, person and stat writable only inside the class or by
     * reflective parsing such as Gson.
     */
    @SerializedName("blocking")
    var blocking: Int? = null
        private set
    @SerializedName("person")
    var person: Person? = null
        private set
    /**
     * The alternate name lets Gson also fill share from that longer key.
     */
    @SerializedName(value = "share", alternate = ["com.renrilin.pyyx.user.share"])
    var share: Share? = null
    @SerializedName("stat")
    var stat: HomePageStat? = null
        private set
    @SerializedName("tips")
    var tips: Tips? = null
}
