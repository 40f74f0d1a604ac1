/*
 * Declares the notification operations: paged loading of notifications of a given type and of
 * impression likes, comments and matches, plus marking one notification read and deleting one by
 * id. Each call returns nothing and reports its outcome through the ModuleListener it receives,
 * typed to the page or result that call produces.
 */
package com.brivivan.module.notification;

import com.brivivan.data.model.ImpressionCommentData;
import com.brivivan.data.model.ImpressionLikeData;
import com.brivivan.data.model.ImpressionMatchData;
import com.brivivan.data.model.Notification;
import com.brivivan.data.model.NotificationType;
import com.brivivan.data.model.PageData;
import com.brivivan.data.result.Result;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

public interface INotificationModule extends IModule {

    void loadNotificationList(int page, NotificationType type, ModuleListener<PageData<Notification>> listener);

    void loadImpressionLikeList(int page, ModuleListener<PageData<ImpressionLikeData>> listener);

    void loadImpressionCommentList(int page, ModuleListener<PageData<ImpressionCommentData>> listener);

    void loadImpressionMatchList(int page, ModuleListener<PageData<ImpressionMatchData>> listener);

    void readNotification(long notificationId, ModuleListener<Result> listener);

    void deleteNotification(long notificationId, ModuleListener<Result> listener);
}
