/*
 * Turns analytics events into JSON strings and hands them to an EventHandler working under the
 * statistics path. Each event becomes an object with key, server time, numeric version and device
 * code, whose data object holds the current person id and time merged with the event's own fields.
 * addEvent drops events whose key has no id; submitEvent adds, then flushes the cache to file,
 * then uploads.
 */
package com.renrilin.pyyx.user.datacollect

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.renrilin.common.PyyxLog
import com.renrilin.common.request.RequestDateProvider
import com.renrilin.common.util.NumberUtil
import com.renrilin.common.versionName
import com.renrilin.pyyx.user.UserPreferences
import com.renrilin.pyyx.user.datacollect.key.IEventKey
import com.renrilin.pyyx.user.manager.FileManager

object DataCollectManager {

    private val tag = "DataCollectManager"
    private var eventHandler : EventHandler
    init {
        eventHandler = EventHandler(FileManager.getStatisticsPath())
    }


    fun addEvent(key: IEventKey, event: Any){
        if (key.eventId()!=null){
           val json =  build(key,event)
            PyyxLog.d(tag,json)
            eventHandler.addEvent(json)
        }
    }

    fun submitEvent(key: IEventKey, event: Any){
        addEvent(key,event)
        flushCacheToFile()
        uploadEventFile()
    }

    /**
     *构造上报数据。
     */
    private fun build(key: IEventKey, event: Any):String{
        //封装{"k”:"100200300","t":1404114360,"v":100003,"d":10,"data":{}}
        val eventContext = EventContext(key.eventId(), RequestDateProvider.getRequestServerTimeStamp(),formatVersionCode(),10)
        var eventJson = JsonParser().parse(Gson().toJson(eventContext)).asJsonObject
        val commonJson = createCommonDataJson()
        val dataJson = createEventDataJson(event)
        //data 数据
        dataJson?.entrySet()?.forEach {
            commonJson.add(it.key,it.value)
        }
         eventJson.add("data",commonJson)
        return eventJson.toString()

    }

    private   fun createCommonDataJson(): JsonObject{
        val commonData = CommonData(UserPreferences.getCurrentPersonId(), RequestDateProvider.getRequestServerTimeStamp())
        return JsonParser().parse(Gson().toJson(commonData)).asJsonObject
    }

    private fun createEventDataJson(event: Any): JsonObject? {
       // Yields null when the event does not serialize to a JSON object, such as a plain string or
       // number, leaving data with only the common fields.
       val dataJson = try {
           JsonParser().parse(Gson().toJson(event)).asJsonObject
       }catch (e: java.lang.Exception){
           null
       }
        return dataJson
    }

    private fun formatVersionCode():Long{

        var versionCodeLong  = 0L
        // Drops any suffix after '-' and weights up to four dotted parts by 10^6, 10^4, 10^2 and
        // 1; for example 1.2.3-beta gives 1000000 + 20000 + 300 = 1020300.
        versionName.substringBefore("-").split(".").forEachIndexed { index, s ->
                versionCodeLong += (NumberUtil.parseInt(s,0)*Math.pow(10.0,((3- index)*2).toDouble())).toLong()
        }
        return versionCodeLong
    }

    fun uploadEventFile(){
        PyyxLog.d(tag,"upload")
        eventHandler.uploadEventFile()
    }

    fun flushCacheToFile(){
        PyyxLog.d(tag,"flushCacheToFile")
        eventHandler.flushCacheToFile()

    }

}
