/*
 * Pages impression comment notifications from the notification module into the view, and sends
 * mark-read and delete requests for single notifications. Loading goes through the PagePresenter
 * listener, which calls bindData with each loaded page. The read and delete calls run
 * independently and never refresh or edit the shown list.
 */
package com.renrilin.pyyx.presenter.notification;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.api.model.ImpressionCommentData;
import com.renrilin.pyyx.module.notification.INotificationModule;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.PagePresenter;
import com.renrilin.widget.MyToast;

public class ImpressionCommentListPresenter extends PagePresenter<PageData<ImpressionCommentData>> {
    private INotificationModule mNotificationModule;
    private IImpressionCommentListView mImpressionCommentListView;

    public ImpressionCommentListPresenter(INotificationModule notificationModule, IImpressionCommentListView impressionCommentListView) {
        super(notificationModule, impressionCommentListView);
        this.mNotificationModule = notificationModule;
        this.mImpressionCommentListView = impressionCommentListView;
    }

    @Override
    public void loadData(int pageIndex) {
        // The page index is passed through unchanged, and the listener comes from the base class
        // so that results reach bindData.
        mNotificationModule.loadImpressionCommentList(pageIndex, getPageModuleListener());
    }

    @Override
    public void bindData(PageData<ImpressionCommentData> impressionCommentDataPageData) {
        mImpressionCommentListView.bindNotificationList(impressionCommentDataPageData.isFirstPage(), impressionCommentDataPageData.getDataList());
    }

    public void readNotification(long id) {
        // Both outcomes are ignored, so a failed mark-read leaves no trace in the UI.
        mNotificationModule.readNotification(id, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result result) {

            }

            @Override
            public void onFailure(int errorCode, String message) {

            }
        });
    }

    public void deleteComment(long notificationId) {
        // Deletes by notification id. Success changes nothing locally, and a failure is shown
        // through MyToast directly rather than through the view's showToast.
        mNotificationModule.deleteNotification(notificationId, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result result) {

            }

            @Override
            public void onFailure(int errorCode, String message) {
                MyToast.showMsg(message);
            }
        });
    }
}
