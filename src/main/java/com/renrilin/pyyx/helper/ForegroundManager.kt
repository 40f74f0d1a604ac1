/*
 * Tracks whether any activity is started by counting activity start and stop callbacks, and tells
 * registered ForegroundListeners when the app crosses between foreground and background. A stop
 * that brings the count to zero or below reports background, and the next start reports
 * foreground. Only the start and stop callbacks do any work. Listeners are kept in registration
 * order and are called synchronously inside the lifecycle callback.
 */
package com.renrilin.pyyx.helper

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.renrilin.pyyx.PyyxLog

object ForegroundManager : Application.ActivityLifecycleCallbacks {
    private val TAG: String = "ForegroundManager"
    private var count = 0
    /**
     * Starts as true, so the first activity start after launch sends no foreground() call; only a
     * return after a background transition does.
     */
    var isForeground: Boolean = true

    override fun onActivityPaused(activity: Activity?) {

    }

    override fun onActivityResumed(activity: Activity?) {

    }

    override fun onActivityStarted(activity: Activity?) {
        count++
        if (!isForeground) {
            PyyxLog.d(TAG, "onActivityStarted=$isForeground")
            isForeground = true
            // Listeners are called in registration order, so a listener that registers or
            // unregisters from inside its callback changes the list while it is being iterated.
            for (listener in listeners) {
                listener.foreground()
            }
        }
    }

    override fun onActivityStopped(activity: Activity?) {
        count--
        if (count <= 0) {
            PyyxLog.d(TAG, "onActivityStopped=$isForeground")
            isForeground = false
            for (listener in listeners) {
                listener.background()
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity?) {

    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {

    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {

    }

    private val listeners: ArrayList<ForegroundListener> = ArrayList()

    fun registerForegroundListener(listener: ForegroundListener) {
        listeners.add(listener)
    }

    fun unregisterForegroundListener(listener: ForegroundListener) {
        listeners.remove(listener)
    }
}
