/*
 * Implements the notification module by turning each call into a request built by NotificationAPi
 * and running it through executeRequestTaskOnSync, inherited from Module. Each method wraps the
 * caller's ModuleListener in an anonymous RequestListener that adapts the typed API result for it.
 * Paged loads hand over the PageData taken from the result's getData, while read and delete pass
 * the whole Result. Failures forward the error code and message untouched. The class keeps no
 * fields, so calls share no state and the class imposes no call order.
 */
package com.renrilin.pyyx.module.notification;

import api.ImpressionCommentPageResult;
import api.ImpressionLikePageResult;
import api.ImpressionMatchPageResult;
import api.NotificationAPi;
import api.NotificationListPageResult;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.api.model.ImpressionCommentData;
import com.renrilin.pyyx.api.model.ImpressionLikeData;
import com.renrilin.pyyx.api.model.ImpressionMatchData;
import com.renrilin.pyyx.api.model.Notification;
import com.renrilin.pyyx.api.model.NotificationType;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.base.RequestListener;

public class NotificationModule extends com.renrilin.pyyx.user.module.base.Module implements INotificationModule {

    @Override
    public void loadNotificationList(int pageIndex, NotificationType type, final ModuleListener<PageData<Notification>> listener) {
        // pageIndex and type go straight into the request with no range or null check here, so
        // invalid values reach the API layer unchanged.
        executeRequestTaskOnSync(NotificationAPi.loadNotificationList(pageIndex, type), new RequestListener<NotificationListPageResult>() {
            @Override
            public void onRequestSuccess(NotificationListPageResult pageData) {
                // Only the PageData inside the result reaches the listener, and the
                // NotificationListPageResult wrapper is dropped; if getData returns null, the
                // listener receives null.
                listener.onSuccess(pageData.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String exceptionMessage) {
                // Errors are not translated or retried here; the listener sees the same code and
                // message the request layer reported.
                listener.onFailure(errorCode, exceptionMessage);
            }
        });
    }

    @Override
    public void loadImpressionLikeList(int pageIndex, final ModuleListener<PageData<ImpressionLikeData>> listener) {
        executeRequestTaskOnSync(NotificationAPi.loadImpressionLikeList(pageIndex), new RequestListener<ImpressionLikePageResult>() {
            @Override
            public void onRequestSuccess(ImpressionLikePageResult data) {
                // Same unwrapping as the notification list, but typed to ImpressionLikePageResult
                // so the listener gets PageData of ImpressionLikeData.
                listener.onSuccess(data.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String exceptionMessage) {
                listener.onFailure(errorCode, exceptionMessage);
            }
        });
    }

    @Override
    public void loadImpressionCommentList(int pageIndex, final ModuleListener<PageData<ImpressionCommentData>> listener) {
        executeRequestTaskOnSync(NotificationAPi.loadImpressionCommentList(pageIndex), new RequestListener<ImpressionCommentPageResult>() {
            @Override
            public void onRequestSuccess(ImpressionCommentPageResult data) {
                listener.onSuccess(data.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String exceptionMessage) {
                listener.onFailure(errorCode, exceptionMessage);
            }
        });
    }

    @Override
    public void loadImpressionMatchList(int pageIndex, final ModuleListener<PageData<ImpressionMatchData>> listener) {
        // The match list is unwrapped the same way, from ImpressionMatchPageResult.
        executeRequestTaskOnSync(NotificationAPi.loadImpressionMatchList(pageIndex), new RequestListener<ImpressionMatchPageResult>() {
            @Override
            public void onRequestSuccess(ImpressionMatchPageResult data) {
                listener.onSuccess(data.getData());
            }

            @Override
            public void onRequestFailure(int errorCode, String exceptionMessage) {
                listener.onFailure(errorCode, exceptionMessage);
            }
        });
    }

    @Override
    public void readNotification(long notificationId, final ModuleListener<Result> listener) {
        // Unlike the list loaders, read and delete keep the Result type end to end, so the
        // listener receives the full Result object rather than an unwrapped payload.
        executeRequestTaskOnSync(NotificationAPi.readNotification(notificationId), new RequestListener<Result>() {
            @Override
            public void onRequestSuccess(Result data) {
                listener.onSuccess(data);
            }

            @Override
            public void onRequestFailure(int errorCode, String exceptionMessage) {
                listener.onFailure(errorCode, exceptionMessage);
            }
        });
    }

    @Override
    public void deleteNotification(long notificationId, final ModuleListener<Result> listener) {
        executeRequestTaskOnSync(NotificationAPi.deleteNotification(notificationId), new RequestListener<Result>() {
            @Override
            public void onRequestSuccess(Result data) {
                listener.onSuccess(data);
            }

            @Override
            public void onRequestFailure(int errorCode, String exceptionMessage) {
                listener.onFailure(errorCode, exceptionMessage);
            }
        });
    }

}
