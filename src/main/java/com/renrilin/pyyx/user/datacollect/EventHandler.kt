/*
 * Buffers event strings in memory and, once ten are held, joins them with newlines and hands them
 * to a background write into a cache file. Writes and uploads share one single-thread executor, so
 * an upload starts only after every write queued before it has finished. An upload zips the cache
 * file, sends it, deletes the zip, and deletes the cache file only when the result reports
 * success.
 */
package com.renrilin.pyyx.user.datacollect

import com.renrilin.common.result.Result
import com.renrilin.util.FileUtils
import module.user.StatMoudle
import org.jetbrains.anko.doAsync
import java.util.concurrent.Executors

class EventHandler(fileDir:String) {

    companion object {
        private val MAX_CACHE_SIZE = 10
        // Writes and uploads run one after another, in the order they were submitted.
        private val fileExecutor = Executors.newSingleThreadExecutor()
    }

    private val fileSupporter = CacheFileSupporter(fileDir)

    private val cacheList = ArrayList<String>()
    private val statModule = StatMoudle()

    /**
     * The size check runs before the add, so the list holds up to ten entries and is flushed only
     * on the eleventh call: events one to ten stay in memory until then.
     */
    fun addEvent(action:String){
        writeToFileIfNeed()
        cacheList.add(action)

    }

    private fun writeToFileIfNeed(){
        if(cacheList.size >= MAX_CACHE_SIZE){
            flushCacheToFile()
        }
    }

    fun flushCacheToFile(){
        val builder = StringBuilder()
        for (s in cacheList) {
            builder.append(s)
            builder.append("\n")
        }
        cacheList.clear()
        if (builder.toString().isEmpty()) return
        doAsync(executorService = fileExecutor) {
            fileSupporter.writeMessageToFile(builder.toString())
        }
    }

    fun uploadEventFile(){
        doAsync(executorService = fileExecutor) {
            val zipFile = fileSupporter.getZipFile()
            val result: Result = statModule.uploadCollectedFile(zipFile)
            FileUtils.delete(zipFile)
            // the cached events are kept until an upload succeeds
            if(result.isSuccess){
                FileUtils.delete(fileSupporter.cachedFile)
            }
        }
    }
}
