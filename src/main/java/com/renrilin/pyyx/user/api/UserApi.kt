/*
 * Builds the user-related HTTP requests: each function creates a GetRequest or PostRequest for one
 * server path, attaches named parameters and returns it, typed with the class the response is
 * parsed into. No state is shared between calls, so the functions can be used in any order. Some
 * paths are reached by more than one function, such as /v1/person/finishprofile and the three
 * unBlock overloads, which send different parameter sets to /v1/setting/unblock.
 */
package com.renrilin.pyyx.user.api

import api.ApiRequest
import api.GetRequest
import api.PostRequest

import com.renrilin.common.result.Result
import com.renrilin.pyyx.user.ReportType
import com.renrilin.pyyx.user.api.model.BlockedData
import com.renrilin.pyyx.user.api.model.LocationData
import com.renrilin.pyyx.user.api.model.Person

import java.io.File

import kotlin.jvm.JvmStatic

import model.KtPageData

import request.DataResult

/**
 * 用户相关的Api。
 */
object UserApi {
    /**
     * 修改密码。
     * @param password 原密码。
     * @param newPassword 新密码。
     */
    @JvmStatic
    fun changePassword(password: String?,
                       newPassword: String?): ApiRequest<Result> {
        return PostRequest("/v1/user/changepassword", Result::class.java)
            .addParam("password", password)
            .addParam("new_password", newPassword)
    }

    /**
     * Uploads the avatar image under the "file" parameter to the detect path; the reply is parsed
     * as RecognitionDataResult.
     */
    @JvmStatic
    fun recognitionUserAvatar(avatarFile: File?): ApiRequest<RecognitionDataResult> {
        return PostRequest("/v1/user/detect", RecognitionDataResult::class.java)
            .addParam("file", avatarFile)
    }

    /**
     * 获取用户profile。
     */
    @JvmStatic
    fun getUserProfile(): ApiRequest<UserResult> {
        // The fields parameter is sent as a JSON array string with the single entry
        // anonymous_person.
        return GetRequest("/v1/person/getprofile", UserResult::class.java)
            .addParam("fields", "[\"anonymous_person\"]")
    }

    /**
     * 记录用户访问过的内容。
     * @param srcType 源类型
     * @param srcId 源id
     * @param duration 停留时长
     * @param visitAt 开始时间（时间戳）
     * @param leaveAt 结束时间（时间戳）
     */
    @JvmStatic
    fun addUserVisit(
        srcType: String?,
        srcId: Long?,
        duration: Long?,
        visitAt: Long?,
        leaveAt: Long?
    ): ApiRequest<Result> {
        return PostRequest("/v1/user/addVisit", Result::class.java)
            .addParam("src_type", srcType)
            .addParam("src_id", srcId)
            .addParam("duration", duration)
            .addParam("visit_at", visitAt)
            .addParam("leave_at", leaveAt)
    }

    /**
     * 快速完成个人信息。
     */
    @JvmStatic
    fun fastFinishProfile(): ApiRequest<PersonResult> {
        // Posts to the same path as finishProfile, but with only the fixed pass value instead of
        // profile fields.
        return PostRequest("/v1/person/finishprofile", PersonResult::class.java)
            .addParam("pass", "7502")
    }

    /**
     * The file is always attached; name, sex, birthday and anonymous name are added only when
     * person is non-null, and the four region ids only when its locationData is also non-null.
     * Inside the inner let, it refers to the LocationData, not the Person.
     */
    @JvmStatic
    fun updateProfile(person: Person?,
                      file: File?): ApiRequest<PersonResult> {
        val request =
            PostRequest("/v1/person/update", PersonResult::class.java)
        request.addParam("file", file)
        person?.let {
            request.addParam("fullname", it.name)
            request.addParam("sex", it.sex)
            request.addParam("birthday", it.birthday)
            request.addParam("anonymous_name", it.anonymousName)
            it.locationData?.let {
                request.addParam("country", it.country.id)
                request.addParam("province", it.province.id)
                request.addParam("city", it.city.id)
                request.addParam("district", it.district.id)

            }
        }
        return request
    }

    /**
     * 完成个人信息。
     */
    @JvmStatic
    fun finishProfile(fullName: String?,
                      sex: Int?,
                      file: File?,
                      birthday: String?,
                      locationData: LocationData?): ApiRequest<PersonResult> {
        val request =
            PostRequest("/v1/person/finishprofile", PersonResult::class.java)
        request.addParam("file", file)
        request.addParam("fullname", fullName)
        request.addParam("sex", sex)
        request.addParam("birthday", birthday)
        // Region ids are sent only when locationData is given; otherwise the request carries just
        // the other four parameters.
        locationData?.let {
            request.addParam("country", it.country.id)
            request.addParam("province", it.province.id)
            request.addParam("city", it.city.id)
            request.addParam("district", it.district.id)
        }
        return request
    }

    /**
     * 拉黑列表
     */
    @JvmStatic
    fun blackList(page: Int?): ApiRequest<DataResult<KtPageData<BlockedData>>> {
        // Page size is fixed at 20 items per request; page is passed through as given.
        return GetRequest<DataResult<KtPageData<BlockedData>>>("/v1/setting/blockedList")
            .addParam("page", page)
            .addParam("limit", 20)
    }

    /**
     * 解黑
     */
    @JvmStatic
    fun unBlock(user: BlockedData?): ApiRequest<Result> {
        // A null user yields null for all three parameters, since each is read through a safe
        // call.
        return PostRequest<Result>("/v1/setting/unblock")
            .addParam("user_id", user?.blockingUserId)
            .addParam("am_i_anonymous", user?.userAnonymous)
            .addParam("is_blocked_user_anonymous", user?.isBlockedUserAnonymous)
    }

    @JvmStatic
    fun setStealth(isStealth: Boolean?): ApiRequest<Result> {
        // Only true maps to 1; both false and null send 0.
        return PostRequest<Result>("/v1/person/stealth")
            .addParam("stealth", if (isStealth == true) 1 else 0)
    }

    @JvmStatic
    fun report(source: String?,
               sourceId: String?,
               reportType: ReportType?,
               block: Int = 0,
               impId: Long = 0): ApiRequest<Result> {
        val request =
            PostRequest("/v1/setting/report", Result::class.java)
                .addParam("source", source)
                .addParam("source_id", sourceId)
                .addParam("block", block)
                .addParam("type", reportType?.type)
        // imp_id is added only for positive values, so the default 0 leaves it out; for example
        // impId 5 sends imp_id=5, while impId 0 sends nothing.
        if (impId > 0) {
            request.addParam("imp_id", impId)
        }
        return request
    }

    @JvmStatic
    fun block(source: String?,
              sourceId: String?,
              impId: Long?): ApiRequest<Result> {
        // Unlike report, impId is passed as given, including null.
        return PostRequest("/v1/setting/block", Result::class.java)
            .addParam("source", source)
            .addParam("source_id", sourceId)
            .addParam("imp_id", impId)
    }

    /**
     * 通过聊天id进行解黑。
     */
    @JvmStatic
    fun unBlock(chatId: Long?,
                userId: Long?): ApiRequest<Result> {
        return PostRequest("/v1/setting/unblock", Result::class.java)
            .addParam("chat_id", chatId)
            .addParam("user_id", userId)
    }

    /**
     * 通过用户id进行解黑。
     */
    fun unBlock(userId: Long?, isAnonymous: Int?): ApiRequest<Result> {
        // am_i_anonymous is always sent as 1 here; only the blocked user's flag comes from
        // isAnonymous.
        return PostRequest<Result>("/v1/setting/unblock")
            .addParam("user_id", userId)
            .addParam("am_i_anonymous", 1)
            .addParam("is_blocked_user_anonymous", isAnonymous)
    }
}
