/*
 * Notified by ForegroundManager when the app becomes visible or hidden.
 */
package com.renrilin.pyyx.user.manager

interface ForegroundListener {

    fun foreground()

    fun background()
}
