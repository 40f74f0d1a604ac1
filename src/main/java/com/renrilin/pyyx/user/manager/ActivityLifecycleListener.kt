/*
 * Relays Android activity lifecycle callbacks, once this object is registered with the
 * Application, to every ActivityListener in its list, and adds its own work around some of them.
 * On resume it records statistics and, in debug builds, arms a shared sensor helper. On pause it
 * records statistics and disarms that sensor. On destroy it dismisses global page alerts and
 * loading dialogs and releases input method references. The listeners always run after the
 * object's own work, except on pause, where they run before the sensor is disarmed.
 */
package com.renrilin.pyyx.user.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.renrilin.common.isDebug
import com.renrilin.pyyx.user.helper.ChangeApiDialogHelper
import com.renrilin.pyyx.user.helper.SensorHelper
import com.renrilin.pyyx.helper.SensorListener
import com.renrilin.pyyx.user.helper.StatisticsHelper
import com.renrilin.util.KeyboardUtils
import com.renrilin.widget.LoadingProgressDialog
import com.renrilin.widget.PageAlert

object ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {

    /**
     * One helper is shared by all activities; each resume registers it and each pause unregisters
     * it.
     */
    private val sensorHelper = SensorHelper()

    private val listeners = arrayListOf<ActivityListener>()

    /**
     * A single shared listener whose activity field is pointed at each newly resumed activity. A
     * sensor event then shows the debug dialog on whichever activity resumed last; the speed value
     * is ignored.
     */
    private val sensorListener = object : SensorListener {
        var activity: Activity? = null

        override fun onSensor(speed: Double) {
            activity?.let { act ->
                ChangeApiDialogHelper().showDebugChangeApiDomainDialog(act)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        StatisticsHelper.onResume(activity)

        registerDebugSensor(activity)

        listeners.forEach {
            it.onActivityResumed(activity)
        }
    }


    /**
     * Does nothing unless isDebug is true. The listener is attached before register() so the first
     * sensor event already has a target activity.
     */
    private fun registerDebugSensor(activity: Activity) {
        if (isDebug) {
            sensorListener.activity = activity

            sensorHelper.sensorListener = sensorListener
            sensorHelper.register()
        }
    }

    /**
     * Mirrors registerDebugSensor in reverse order: detach the listener, then unregister.
     */
    private fun unregisterSensor() {
        if (isDebug) {
            sensorHelper.sensorListener = null
            sensorHelper.unregister()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        listeners.forEach {
            it.onActivityStarted(activity)
        }
    }

    /**
     * Runs for every destroyed activity, so the global PageAlert and loading dialog are cleared
     * even when another activity is still on screen.
     */
    override fun onActivityDestroyed(activity: Activity) {
        PageAlert.destroy()

        LoadingProgressDialog.dismissDialog()

        KeyboardUtils.fixInputMethodManagerLeak(activity)

        listeners.forEach {
            it.onActivityDestroyed(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        listeners.forEach {
            it.onActivitySaveInstanceState(activity, outState)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        listeners.forEach {
            it.onActivityStopped(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        listeners.forEach {
            it.onActivityCreated(activity, savedInstanceState)
        }
    }

    /**
     * Listeners are notified while the sensor is still registered; it is unregistered only after
     * all of them return.
     */
    override fun onActivityPaused(activity: Activity) {
        StatisticsHelper.onPause(activity)

        listeners.forEach {
            it.onActivityPaused(activity)
        }

        unregisterSensor()
    }


    /**
     * Duplicates are not filtered: a listener added twice receives each callback twice, and one
     * unregisterActivityListener call removes only its first occurrence.
     */
    fun registerActivityListener(listener: ActivityListener) {
        listeners.add(listener)
    }

    fun unregisterActivityListener(listener: ActivityListener) {
        listeners.remove(listener)
    }

    /**
     * Empties the relay list only; the sensor and statistics hooks keep running.
     */
    fun destroy() {
        listeners.clear()
    }
}
