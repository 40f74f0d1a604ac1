/*
 * Paged view contract that receives general notification items together with a flag marking the
 * first page.
 */
package com.renrilin.pyyx.presenter.notification;

import com.renrilin.pyyx.api.model.Notification;
import com.renrilin.pyyx.user.presenter.base.IPageView;

import java.util.List;

public interface INotificationListView extends IPageView {

    void bindNotificationList(boolean isFirstPage, List<Notification> notifications);
}
