/*
 * Feature kinds keyed by integer id; valueOf turns an unknown id such as 9 into NONE.
 */
package com.renrilin.pyyx.user.share

enum class CommonFeatureType(val id: Int) {
    NONE(0),
    IMPRESSION(1),
    ANSWER(2);

    companion object {
        fun valueOf(id: Int): CommonFeatureType = values().find { id == it.id }
                ?: NONE
    }
}
