/*
 * Declares the notification operations a module offers: paged loading of notifications and of
 * three impression-related lists, plus marking and deleting a single notification by id. Every
 * method returns void and reports its outcome only through the ModuleListener it is given, so
 * callers must act on results inside that callback.
 */
package com.renrilin.pyyx.module.notification;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.api.model.ImpressionCommentData;
import com.renrilin.pyyx.api.model.ImpressionLikeData;
import com.renrilin.pyyx.api.model.ImpressionMatchData;
import com.renrilin.pyyx.api.model.Notification;
import com.renrilin.pyyx.api.model.NotificationType;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

public interface INotificationModule extends IModule {

    void loadNotificationList(int pageIndex, NotificationType type, ModuleListener<PageData<Notification>> listener);

    void loadImpressionLikeList(int pageIndex, ModuleListener<PageData<ImpressionLikeData>> listener);

    void loadImpressionCommentList(int pageIndex, ModuleListener<PageData<ImpressionCommentData>> listener);

    void loadImpressionMatchList(int pageIndex, ModuleListener<PageData<ImpressionMatchData>> listener);

    void readNotification(long notificationId, ModuleListener<Result> listener);

    void deleteNotification(long notificationId, ModuleListener<Result> listener);

}
