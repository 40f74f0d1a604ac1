/*
 * Builds request objects for notification endpoints. The three fixed-type list loaders differ from
 * the general one only in the type value they send and the result class they parse into. The
 * general loader and the like and match loaders share the v1 list path. The comment loader uses
 * the v2 path. Deleting uses POST with nid, while marking as read uses GET with noti_id.
 */
package api

import com.renrilin.common.result.Result
import com.renrilin.pyyx.api.model.NotificationType

/**
 * 系统消息API（点赞、印象匹配、评论、系统公告）
 */
object NotificationAPi {

    /**
     * 加载通知列表
     */
    @JvmStatic
    fun loadNotificationList(page: Int?, type: NotificationType?): ApiRequest<NotificationListPageResult> {
        // type?.value passes null when no type is given, so what gets sent is up to addParam.
        return GetRequest("/v1/notification/list", NotificationListPageResult::class.java)
                .addParam("page", page)
                .addParam("type", type?.value)
    }

    /**
     * 加载通知列表（印象喜欢）
     */
    @JvmStatic
    fun loadImpressionLikeList(page: Int?): ApiRequest<ImpressionLikePageResult> {
        // The type is fixed to NotificationType.LIKE.value, so callers cannot pick another kind
        // here.
        return GetRequest("/v1/notification/list", ImpressionLikePageResult::class.java)
                .addParam("page", page)
                .addParam("type", NotificationType.LIKE.value)
    }

    /**
     * V2加载通知列表（印象评论）
     */
    @JvmStatic
    fun loadImpressionCommentList(page: Int?): ApiRequest<ImpressionCommentPageResult> {
        // Comment notifications go to the v2 path and are parsed as ImpressionCommentPageResult.
        return GetRequest("/v2/notification/list", ImpressionCommentPageResult::class.java)
                .addParam("page", page)
                .addParam("type", NotificationType.COMMENT.value)
    }

    /**
     * 加载通知列表（印象匹配）
     */
    @JvmStatic
    fun loadImpressionMatchList(page: Int?): ApiRequest<ImpressionMatchPageResult> {
        return GetRequest("/v1/notification/list", ImpressionMatchPageResult::class.java)
                .addParam("page", page)
                .addParam("type", NotificationType.IMPRESSION_MATCH.value)
    }

    /**
     * 删除一个通知
     *
     * @param notificationId Long
     * @return ApiRequest<Result>
     */
    @JvmStatic
    fun deleteNotification(notificationId: Long?): ApiRequest<Result> {
        // Deleting is a POST with the id under nid, while readNotification sends a GET with the id
        // under noti_id.
        return PostRequest("/v1/notification/del", Result::class.java)
                .addParam("nid", notificationId)
    }

    /**
     * 将系统公告标为已读
     *
     * @param notificationId Long
     * @return ApiRequest<Result>
     */
    @JvmStatic
    fun readNotification(notificationId: Long?): ApiRequest<Result> {
        return GetRequest("/v1/notification/read", Result::class.java)
                .addParam("noti_id", notificationId)
    }
}
