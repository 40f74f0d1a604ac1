/*
 * Builds the settings module's network requests: each method pairs a path from ApiUrl with a
 * result class and fills in parameters. The request is returned without being run, so the caller
 * decides when to execute it. Reads use GetRequest and writes use PostRequest.
 */
package com.renrilin.pyyx.setting.api

import api.ApiRequest
import api.GetRequest
import api.PostRequest
import api.ShareResult
import api.VersionResult
import com.renrilin.common.result.Result
import java.io.File

object SettingApi {
    @JvmStatic
    fun uploadLog(logInfo: String?, description: String?, file: File?): ApiRequest<Result> {
        // Sends a fixed qa_id of 12001 and derives file_type from the file. With a null file the
        // request carries file_type 0 and no file_info; with a file it carries file_type 1 plus
        // the file itself.
        return PostRequest(ApiUrl.UPLOAD_LOG, Result::class.java).apply {
            addParam("qa_id", 12001)
            addParam("cause", description)
            addParam("log_info", logInfo)
            addParam("file_type", if (file == null) 0 else 1)
            if (null != file) {
                addParam("file_info", file)
            }
        }
    }

    @JvmStatic
    fun feedBack(content: String?):ApiRequest<Result> {
        return PostRequest(ApiUrl.V1_SETTING_ADD_FEED_BACK, Result::class.java).addParam("content", content)
    }

    @JvmStatic
    fun getQuestionList(): GetRequest<QuestionListResult> {
        return GetRequest(ApiUrl.V1_SETTING_QA, QuestionListResult::class.java)
    }

    /**
     * Key and value go to addParam exactly as given, including null.
     */
    @JvmStatic
    fun setNotification(key: String?, value: Int?): ApiRequest<NotificationResult> {
        return PostRequest(ApiUrl.V1_SETTING_SET_NOTIFICATION, NotificationResult::class.java)
                .addParam("key", key)
                .addParam("value", value)
    }

    @JvmStatic
    fun loadSettings(): GetRequest<SettingResult> {
        return GetRequest(ApiUrl.V1_SETTING_LIST, SettingResult::class.java)
    }

    @JvmStatic
    fun setDisturb(disturb: Int?): ApiRequest<MessageResult> {
        return PostRequest(ApiUrl.V1_SETTING_SET_DISTURB, MessageResult::class.java)
                .addParam("disturb", disturb)
    }

    /**
     * The argument is sent under the field name toggle, not nearby.
     */
    @JvmStatic
    fun setNearBy(nearby: Int?): ApiRequest<MessageResult> {
        return PostRequest(ApiUrl.V1_SETTING_SET_NEARBY, MessageResult::class.java)
                .addParam("toggle", nearby)
    }

    @JvmStatic
    fun loadLatestVersion(): GetRequest<VersionResult> {
        return GetRequest(ApiUrl.V1_SETTING_VERSIONS, VersionResult::class.java)
    }

    @JvmStatic
    fun loadAppShareInfo(): GetRequest<ShareResult> {
        return GetRequest(ApiUrl.V1_SETTING_APP_SHARE, ShareResult::class.java)
    }
}
