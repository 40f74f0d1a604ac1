/*
 * Notification list presenter fixed to the SYSTEM_NOTIFICATION category. Page loading, binding and
 * deletion are inherited unchanged from the base list presenter.
 */
package com.renrilin.pyyx.presenter.notification;

import com.renrilin.pyyx.api.model.NotificationType;
import com.renrilin.pyyx.module.notification.INotificationModule;

public class SystemNotificationListPresenter extends BaseNotificationListPresenter {
    public SystemNotificationListPresenter(INotificationModule notificationModule, INotificationListView notificationListView) {
        super(notificationModule, notificationListView);
    }

    @Override
    protected NotificationType getNotificationType() {
        return NotificationType.SYSTEM_NOTIFICATION;
    }
}
