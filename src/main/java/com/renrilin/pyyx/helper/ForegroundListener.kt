/*
 * Callbacks for the app moving between foreground and background.
 */
package com.renrilin.pyyx.helper

interface ForegroundListener {
    fun foreground()
    fun background()
}
