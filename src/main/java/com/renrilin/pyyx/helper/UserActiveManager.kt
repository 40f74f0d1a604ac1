/*
 * Records app usage sessions from foreground and background events and reports each one as a
 * START_APP event. Going to the background stores an end time and schedules this object's run
 * after a 60-second delay. Coming back to the foreground before then cancels that delay, so the
 * session continues with its original start time. When the delay expires, run reports the start
 * and end times and clears the start time so the next foreground begins a new session.
 */
package com.renrilin.pyyx.helper

import android.os.Handler
import android.os.Looper
import com.renrilin.pyyx.PyyxLog
import datacollect.DataCollectManager
import datacollect.key.EventKey
import init.RequestDateProvider

object UserActiveManager : ForegroundListener, Runnable {
    private val TAG = "UserActiveManager"
    private var startTime: Long? = null
    private var endTime: Long? = null
    /**
     * 60 * 1000 = 60000 ms: the grace period before a backgrounded session is reported.
     */
    private var timeout: Long = 60 * 1000
    private val mainHandler = Handler(Looper.getMainLooper())
    override fun background() {
        endTime = RequestDateProvider.getRequestServerTimeStamp()
        PyyxLog.d(TAG, "background endTime=$endTime")
        // Cancels the pending report first, so repeated background calls leave only one scheduled
        // run, timed from the latest one.
        mainHandler.removeCallbacks(UserActiveManager)
        mainHandler.postDelayed(UserActiveManager, timeout)
        DataCollectManager.flushCacheToFile()
    }

    override fun foreground() {
        mainHandler.removeCallbacks(UserActiveManager)
        // Set once per session; cleared when the session is reported.
        if (startTime == null) {
            startTime = RequestDateProvider.getRequestServerTimeStamp()
        }
        PyyxLog.d(TAG, "foreground startTime=$startTime")
    }

    override fun run() {
        PyyxLog.d(TAG, "user offline or exit")
        val map = hashMapOf(
                Pair("start_time", startTime ?: 0L),
                Pair("end_time", endTime ?: 0L)
        )
        DataCollectManager.addEvent(EventKey.START_APP, map)
        // Only startTime is cleared; endTime keeps its value until the next background call
        // overwrites it.
        startTime = null
    }
}
