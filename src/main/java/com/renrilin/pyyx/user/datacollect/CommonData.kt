/*
 * Person id and timestamp merged into the data object of every built event.
 */
package com.renrilin.pyyx.user.datacollect

import com.google.gson.annotations.SerializedName

data class CommonData(
    @SerializedName("person_id")
    private val personId: Long,
    @SerializedName("created_at")
    private val createdAt: Long
)
