/*
 * Pages notifications of one message type and marks single notifications as read. The base
 * PageCachePresenter drives paging: loadData asks the module for a page using the base class's
 * page listener, and the two overridden bind hooks forward fresh or cached pages straight to the
 * view. readNotification uses its own listener and reports only failures.
 */
package com.renrilin.pyyx.presenter.notification;

import com.brivivan.data.model.notification.Notification;
import com.brivivan.data.model.notification.NotificationMessageType;
import com.brivivan.data.model.notification.NotificationPage;
import com.brivivan.data.result.Result;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.notification.INotificationModule;
import com.brivivan.module.notification.NotificationModule;
import com.renrilin.pyyx.presenter.PageCachePresenter;

public class NotificationPresenter extends PageCachePresenter<NotificationPage<Notification>> {

    private INotificationModule mINotificationModule;
    private INotificationView mINotificationView;
    /**
     * Fixed at construction, so every page request from this presenter filters by the same type.
     */
    private NotificationMessageType mNotificationMessageType;

    /**
     * Takes the concrete NotificationModule but stores it through the INotificationModule
     * interface.
     */
    public NotificationPresenter(NotificationModule iNotificationModule, INotificationView iNotificationView, NotificationMessageType notificationMessageType) {
        super(iNotificationModule, iNotificationView);
        mINotificationView = iNotificationView;
        mINotificationModule = iNotificationModule;
        mNotificationMessageType = notificationMessageType;
    }

    @Override
    public void loadData(int page) {
        mINotificationModule.getNotifications(page, mNotificationMessageType, getPageModuleListener());
    }

    /**
     * Success is ignored, so the view gets no confirmation; only a failure message is shown as a
     * toast.
     */
    public void readNotification(long notifyId) {
        mINotificationModule.readNotification(notifyId, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result data) {
            }

            @Override
            public void onFailure(int code, String msg) {
                mINotificationView.showToast(msg);
            }
        });
    }

    @Override
    public void bindData(NotificationPage<Notification> data) {
        mINotificationView.bindData(data);
    }

    @Override
    public void bindCacheData(NotificationPage<Notification> data) {
        mINotificationView.bindCacheData(data);
    }

}
