/*
 * View for a notification list; receives pages from the network and from the cache through
 * separate callbacks.
 */
package com.renrilin.pyyx.presenter.notification;

import com.brivivan.data.model.notification.Notification;
import com.brivivan.data.model.notification.NotificationPage;
import com.renrilin.pyyx.presenter.IPageView;

public interface INotificationView extends IPageView {
    void bindData(NotificationPage<Notification> notificationPage);
    /**
     * Fed by NotificationPresenter.bindCacheData, kept apart from bindData so the view can treat
     * cached pages differently.
     */
    void bindCacheData(NotificationPage<Notification> notificationPage);
}
