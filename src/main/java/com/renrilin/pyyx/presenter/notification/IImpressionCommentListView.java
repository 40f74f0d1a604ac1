/*
 * Paged view contract that receives impression comment items together with a flag marking the
 * first page.
 */
package com.renrilin.pyyx.presenter.notification;

import com.renrilin.pyyx.api.model.ImpressionCommentData;
import com.renrilin.pyyx.user.presenter.base.IPageView;

import java.util.List;

public interface IImpressionCommentListView extends IPageView {

    void bindNotificationList(boolean isFirstPage, List<ImpressionCommentData> notifications);
}
