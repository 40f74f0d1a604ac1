/*
 * Implements the notification operations by building each request with NotificationAPi, running it
 * through BaseModule's executeRequestTaskOnSync, and turning the two callback outcomes into
 * ModuleListener calls. The four list loaders unwrap the DataResult and pass only its page payload
 * on success. Read and delete pass the whole Result instead. Every failure path forwards the
 * result's code and error message, and the class declares no fields of its own.
 */
package com.brivivan.module.notification;

import com.brivivan.data.api.NotificationAPi;
import com.brivivan.data.model.ImpressionCommentData;
import com.brivivan.data.model.ImpressionLikeData;
import com.brivivan.data.model.ImpressionMatchData;
import com.brivivan.data.model.Notification;
import com.brivivan.data.model.NotificationType;
import com.brivivan.data.model.PageData;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

public class NotificationModule extends BaseModule implements INotificationModule {

    @Override
    public void loadNotificationList(int page, NotificationType type, final ModuleListener<PageData<Notification>> listener) {
        executeRequestTaskOnSync(NotificationAPi.loadNotificationList(page, type), new RequestCallback<DataResult<PageData<Notification>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<Notification>> dataResult) {
                // Only the PageData payload reaches the listener; the rest of the successful
                // DataResult is dropped.
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                // The failure callback receives a plain Result, so only its code and error message
                // are available to forward.
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void loadImpressionLikeList(int page, final ModuleListener<PageData<ImpressionLikeData>> listener) {
        executeRequestTaskOnSync(NotificationAPi.loadImpressionLikeList(page), new RequestCallback<DataResult<PageData<ImpressionLikeData>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<ImpressionLikeData>> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void loadImpressionCommentList(int page, final ModuleListener<PageData<ImpressionCommentData>> listener) {
        executeRequestTaskOnSync(NotificationAPi.loadImpressionCommentList(page), new RequestCallback<DataResult<PageData<ImpressionCommentData>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<ImpressionCommentData>> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void loadImpressionMatchList(int page, final ModuleListener<PageData<ImpressionMatchData>> listener) {
        executeRequestTaskOnSync(NotificationAPi.loadImpressionMatchList(page), new RequestCallback<DataResult<PageData<ImpressionMatchData>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<ImpressionMatchData>> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void readNotification(long notificationId, final ModuleListener<Result> listener) {
        // The request is typed to a plain Result with no data to unwrap, so the whole Result is
        // passed on success.
        executeRequestTaskOnSync(NotificationAPi.readNotification(notificationId), new RequestCallback<Result>() {
            @Override
            public void onRequestSuccess(Result dataResult) {
                listener.onSuccess(dataResult);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void deleteNotification(long notificationId, final ModuleListener<Result> listener) {
        // Deletion has the same shape as readNotification: the whole Result on success, and the
        // code and message on failure.
        executeRequestTaskOnSync(NotificationAPi.deleteNotification(notificationId), new RequestCallback<Result>() {
            @Override
            public void onRequestSuccess(Result dataResult) {
                listener.onSuccess(dataResult);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }
}
