/*
 * Holds the relative request paths that SettingApi passes to its GetRequest and PostRequest
 * builders.
 */
package com.renrilin.pyyx.setting.api

/**
 * Every path sits under /v1/setting except UPLOAD_LOG, which uses /v1/stat/log. Const values are
 * inlined at each use site.
 */
object ApiUrl {
    /**
     * 问答列表
     */
    const val V1_SETTING_QA = "/v1/setting/qa"

    /**
     * 设置通知
     */
    const val V1_SETTING_SET_NOTIFICATION = "/v1/setting/setNotification"

    /**
     * 设置界面
     */
    const val V1_SETTING_LIST = "/v1/setting/list"

    /**
     * 设置免打扰
     */
    const val V1_SETTING_SET_DISTURB = "/v1/setting/setDisturb"

    /**
     * 设置附近功能
     */
    const val V1_SETTING_SET_NEARBY = "/v1/setting/setNearby"

    /**
     * 添加反馈
     */
    const val V1_SETTING_ADD_FEED_BACK = "/v1/setting/addFeedback"

    /**
     * 上传日志
     */
    const val UPLOAD_LOG = "/v1/stat/log"

    /**
     * 最新版本
     */
    const val V1_SETTING_VERSIONS = "/v1/setting/versions"

    /**
     * 应用分享
     */
    const val V1_SETTING_APP_SHARE = "/v1/setting/appShare"
}
