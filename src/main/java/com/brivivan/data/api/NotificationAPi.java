/*
 * Builds request objects for the notification list and for deleting or marking single
 * notifications. The typed loaders call the notification list path with a fixed NotificationType
 * value and differ mainly in which response model the ResultType token names. The comment loader
 * uses a v2 path while the others use v1. Each method returns its request to the caller unsent.
 */
package com.brivivan.data.api;

import com.brivivan.data.model.ImpressionCommentData;
import com.brivivan.data.model.ImpressionLikeData;
import com.brivivan.data.model.ImpressionMatchData;
import com.brivivan.data.model.Notification;
import com.brivivan.data.model.NotificationType;
import com.brivivan.data.model.PageData;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.GetRequest;
import com.brivivan.data.request.PostRequest;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.data.type.ResultType;

public class NotificationAPi {
    /**
     * The general loader takes any NotificationType; it must be non-null because getValue() is
     * called on it. Items are parsed as the generic Notification model.
     */
    public static ApiRequest<DataResult<PageData<Notification>>> loadNotificationList(int page,
                                                                                      NotificationType type){
        ApiRequest<DataResult<PageData<Notification>>> apiRequest = new GetRequest<DataResult<PageData<Notification>>>(
                "/v1/notification/list",
                new ResultType<DataResult<PageData<Notification>>>() {
                });
        apiRequest.addParam("page", page);
        apiRequest.addParam("type", type.getValue());
        return apiRequest;
    }

    public static ApiRequest<DataResult<PageData<ImpressionLikeData>>> loadImpressionLikeList(int page) {
        ApiRequest<DataResult<PageData<ImpressionLikeData>>> apiRequest = new GetRequest<DataResult<PageData<ImpressionLikeData>>>(
                "/v1/notification/list",
                new ResultType<DataResult<PageData<ImpressionLikeData>>>() {
                });
        apiRequest.addParam("page", page);
        // The LIKE value is fixed, so these pages parse as ImpressionLikeData instead of
        // Notification.
        apiRequest.addParam("type", NotificationType.LIKE.getValue());
        return apiRequest;
    }

    public static ApiRequest<DataResult<PageData<ImpressionCommentData>>> loadImpressionCommentList(int page) {
        // Same list call for COMMENT notifications, but on the v2 path and parsed as
        // ImpressionCommentData.
        ApiRequest<DataResult<PageData<ImpressionCommentData>>> apiRequest = new GetRequest<DataResult<PageData<ImpressionCommentData>>>(
                "/v2/notification/list",
                new ResultType<DataResult<PageData<ImpressionCommentData>>>() {
                });
        apiRequest.addParam("page", page);
        apiRequest.addParam("type", NotificationType.COMMENT.getValue());
        return apiRequest;
    }

    public static ApiRequest<DataResult<PageData<ImpressionMatchData>>> loadImpressionMatchList(int page) {
        ApiRequest<DataResult<PageData<ImpressionMatchData>>> apiRequest = new GetRequest<DataResult<PageData<ImpressionMatchData>>>(
                "/v1/notification/list",
                new ResultType<DataResult<PageData<ImpressionMatchData>>>() {
                });
        apiRequest.addParam("page", page);
        // Fixed to IMPRESSION_MATCH, with items parsed as ImpressionMatchData.
        apiRequest.addParam("type", NotificationType.IMPRESSION_MATCH.getValue());
        return apiRequest;
    }

    public static ApiRequest<Result> deleteNotification(long notificationId) {
        ApiRequest<Result> apiRequest = new PostRequest<Result>(
                "/v1/notification/del",
                new ResultType<Result>() {
                });
        // Deletion is a POST that sends the id under nid, while readNotification below uses a GET
        // with noti_id.
        apiRequest.addParam("nid", notificationId);
        return apiRequest;
    }

    public static ApiRequest<Result> readNotification(long notification_id) {
        ApiRequest<Result> request = new GetRequest<Result>(
                "/v1/notification/read", new ResultType<Result>() {}
        );
        request.addParam("noti_id", notification_id);
        return request;
    }
}
