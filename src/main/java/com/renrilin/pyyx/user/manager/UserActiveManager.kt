package com.renrilin.pyyx.user.manager

import android.os.Handler
import android.os.Looper
import com.renrilin.common.PyyxLog
import com.renrilin.common.request.RequestDateProvider
import com.renrilin.pyyx.user.datacollect.DataCollectManager
import com.renrilin.pyyx.user.datacollect.key.EventKey

object UserActiveManager : ForegroundListener, Runnable {

    private val tag = "UserActiveManager"

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 1 * 60 * 1000 = 60000 ms, one minute in background before a session is reported.
     */
    private var timeout = 1 * 60 * 1000L

    /**
     * Set on the first foreground of a session and cleared once that session is reported, so each
     * report carries its own start time.
     */
    private var startTime: Long? = null

    private var endTime: Long? = null

    override fun background() {
        endTime = RequestDateProvider.getRequestServerTimeStamp()

        PyyxLog.d(tag, "background endTime=$endTime")

        // report the session once the app has stayed in background for the timeout
        mainHandler.removeCallbacks(this)
        mainHandler.postDelayed(this, timeout)

        DataCollectManager.flushCacheToFile()
    }

    override fun foreground() {
        // Returning within the timeout cancels the pending report, and the session continues.
        mainHandler.removeCallbacks(this)

        if (startTime == null) {
            startTime = RequestDateProvider.getRequestServerTimeStamp()
        }

        PyyxLog.d(tag, "foreground startTime=$startTime")
    }

    override fun run() {
        PyyxLog.d(tag, "user offline or exit")

        val map = hashMapOf<String, Any>()
        // A time that was never recorded is reported as 0.
        map["start_time"] = startTime ?: 0L
        map["end_time"] = endTime ?: 0L

        DataCollectManager.addEvent(EventKey.START_APP, map)
        startTime = null
    }
}
