/*
 * Pages impression match notifications into the view and deletes single notifications. Loaded
 * pages reach bindData through the PagePresenter listener, while delete runs separately and does
 * not change the shown list.
 */
package com.renrilin.pyyx.presenter.notification;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.api.model.ImpressionMatchData;
import com.renrilin.pyyx.module.notification.INotificationModule;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.PagePresenter;

public class ImpressionMatchListPresenter extends PagePresenter<PageData<ImpressionMatchData>> {
    private INotificationModule mNotificationModule;
    /**
     * Holds the match list view, which receives both the page data and the delete-failure toasts.
     */
    private IImpressionMatchListView mImpressionLikeListView;

    public ImpressionMatchListPresenter(INotificationModule notificationModule, IImpressionMatchListView impressionLikeListView) {
        super(notificationModule, impressionLikeListView);
        this.mNotificationModule = notificationModule;
        this.mImpressionLikeListView = impressionLikeListView;
    }

    @Override
    public void loadData(int pageIndex) {
        mNotificationModule.loadImpressionMatchList(pageIndex, getPageModuleListener());
    }

    @Override
    public void bindData(PageData<ImpressionMatchData> impressionMatchDataPageData) {
        // Passes the page's first-page flag and item list to the view unchanged.
        mImpressionLikeListView.bindNotificationList(impressionMatchDataPageData.isFirstPage(), impressionMatchDataPageData.getDataList());
    }

    public void deleteNotification(long id) {
        // Only failures are reported, as a toast on the view. A successful delete leaves the list
        // as it is, so the list is not updated here.
        mNotificationModule.deleteNotification(id, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result result) {

            }

            @Override
            public void onFailure(int errorCode, String message) {
                mImpressionLikeListView.showToast(message);
            }
        });
    }
}
