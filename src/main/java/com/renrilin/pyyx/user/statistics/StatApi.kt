/*
 * Builds POST requests for two statistics endpoints. One attaches a file as a parameter, and the
 * other sends a list of events as a single Gson JSON string; a null list becomes the JSON null.
 */
package com.renrilin.pyyx.user.statistics

import api.ApiRequest
import api.PostRequest

import com.google.gson.Gson
import com.renrilin.common.result.Result

import java.io.File

object StatApi {
    fun uploadCollectedFile(file: File?): ApiRequest<Result> {
        return PostRequest("/v1/stat/clientlog", Result::class.java)
                .addParam("file", file)
    }

    /**
     * 上报统计数据
     */
    fun uploadStatisticsData(dataList : List<IStatisticsData>?) : ApiRequest<Result>{
        return PostRequest("/v1/analytics/index", Result::class.java)
                .addParam("data",Gson().toJson(dataList))
    }


}
