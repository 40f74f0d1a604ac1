/*
 * A response whose data field is read as an Int, defaulting to 0.
 */
package com.renrilin.common.result

import com.google.gson.annotations.SerializedName

class IntegerResult : Result(){
    @SerializedName(value = "data")
    var data: Int = 0
}
