/*
 * One dialog entry: an id the click handler matches on, a label and a drawable icon.
 */
package com.renrilin.pyyx.user.share

import android.support.annotation.DrawableRes

data class ShareItemData(
        val id: Int,
        val name: String,
        @DrawableRes val iconRes: Int
)
