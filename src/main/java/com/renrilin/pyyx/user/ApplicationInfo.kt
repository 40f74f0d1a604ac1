/*
 * Holds one string value, chennle, which defaults to empty when omitted.
 */
package com.renrilin.pyyx.user

data class ApplicationInfo(
    val chennle: String = ""
)
