/*
 * Decides whether the app is visible by counting started minus stopped activities, and notifies
 * ForegroundListeners on the transitions. Only the start and stop callbacks act; the others are
 * empty. Example: A starts (count 1), B starts (2), A stops (1, no event), B stops (0,
 * background()). The next start raises the count to 1 and, because isForeground is false, calls
 * foreground().
 */
package com.renrilin.pyyx.user.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.renrilin.common.PyyxLog

object ForegroundManager : Application.ActivityLifecycleCallbacks {

    private val tag = "ForegroundManager"

    private val listeners = ArrayList<ForegroundListener>()

    /**
     * Number of started activities not yet stopped.
     */
    private var count = 0

    /**
     * Starts as true, so the first activity start of the process does not fire foreground().
     */
    var isForeground = true

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    /**
     * Fires foreground() only on the change from hidden to visible; later starts just raise the
     * count.
     */
    override fun onActivityStarted(activity: Activity) {
        count++
        if (!isForeground) {
            PyyxLog.d(tag, "onActivityStarted=$isForeground")
            isForeground = true
            listeners.forEach {
                it.foreground()
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    /**
     * Any stop that leaves the count at or below zero calls background(), even when isForeground
     * is already false.
     */
    override fun onActivityStopped(activity: Activity) {
        count--
        if (count <= 0) {
            PyyxLog.d(tag, "onActivityStopped=$isForeground")
            isForeground = false
            listeners.forEach {
                it.background()
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    /**
     * Duplicates are allowed and each copy is notified; remove() drops only the first copy.
     */
    fun registerForegroundListener(listener: ForegroundListener) {
        listeners.add(listener)
    }

    fun unregisterForegroundListener(listener: ForegroundListener) {
        listeners.remove(listener)
    }
}
