/*
 * Notification list presenter fixed to the ANSWER_MATCH category. Page loading, binding and
 * deletion all come unchanged from the base list presenter.
 */
package com.renrilin.pyyx.presenter.notification;

import com.renrilin.pyyx.api.model.NotificationType;
import com.renrilin.pyyx.module.notification.INotificationModule;

public class AnswerMatchListPresenter extends BaseNotificationListPresenter {
    public AnswerMatchListPresenter(INotificationModule notificationModule, INotificationListView notificationListView) {
        super(notificationModule, notificationListView);
    }

    @Override
    protected NotificationType getNotificationType() {
        return NotificationType.ANSWER_MATCH;
    }
}
