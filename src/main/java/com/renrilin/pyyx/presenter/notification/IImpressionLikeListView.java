/*
 * Paged view contract that receives impression like items along with a flag marking the first
 * page.
 */
package com.renrilin.pyyx.presenter.notification;

import com.renrilin.pyyx.api.model.ImpressionLikeData;
import com.renrilin.pyyx.user.presenter.base.IPageView;

import java.util.List;

public interface IImpressionLikeListView extends IPageView {
    void bindNotificationList(boolean isFirstPage, List<ImpressionLikeData> notifications);
}
