/*
 * Buffers statistics events in memory and uploads them in batches through
 * StatApi.uploadStatisticsData. Each add appends an event and submits once ten or more are queued.
 * The foreground and background callbacks also submit whatever is queued. Only one upload runs at
 * a time, guarded by a flag that both the success and failure callbacks reset.
 */
package com.renrilin.pyyx.user.statistics

import api.ApiExecutor

import com.renrilin.common.PyyxLog
import com.renrilin.common.result.Result
import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.user.manager.ForegroundListener

object StatisticsManager : ForegroundListener {
    private const val tag = "StatisticsManager"
    private const val keyStatistics = "statistics"
    private val statisticsData = ArrayList<IStatisticsData>()
    private const val maxEventCount = 10

    fun add(eventData: IStatisticsData) {
        PyyxLog.d(tag, keyStatistics, eventData.toString())
        statisticsData.add(eventData)
        limitUploadData()
    }

    private fun limitUploadData() {
        if (statisticsData.size >= maxEventCount) {
            submit()
        }
    }

    private var isUplaoding = false
    private fun submit() {
        if (statisticsData.isEmpty()) return
        // While an upload is in flight, this call returns early, and the skipped events wait for
        // the next add, foreground or background call.
        if (isUplaoding) return
        isUplaoding = true
        // The copy lets add keep appending during the upload. Because add only appends, the first
        // uploading.size entries are exactly the ones that were sent.
        val uploading = ArrayList(statisticsData)
        val statisticsApi = StatApi.uploadStatisticsData(uploading)
        val callbackBuild = ApiExecutor.executeOnAsync(statisticsApi, object : JsonToken<Result>() {}.type)
        callbackBuild.set_success {
            isUplaoding = false
            // The uploaded events are removed only after a successful upload, so after a failure
            // the events stay queued.
            statisticsData.subList(0, uploading.size).clear()
        }
        callbackBuild.failureCallback {
            isUplaoding = false
        }
    }

    override fun foreground() {
        submit()
    }

    override fun background() {
        submit()
    }
}
