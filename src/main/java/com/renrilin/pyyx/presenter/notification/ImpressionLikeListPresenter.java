/*
 * Pages impression like notifications into the view, and issues mark-read and delete requests for
 * single notifications. Pages load through the PagePresenter listener, which hands each result to
 * bindData. The read and delete calls run on their own and never reload or edit the list.
 */
package com.renrilin.pyyx.presenter.notification;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.api.model.ImpressionLikeData;
import com.renrilin.pyyx.module.notification.INotificationModule;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.PagePresenter;
import com.renrilin.widget.MyToast;

public class ImpressionLikeListPresenter extends PagePresenter<PageData<ImpressionLikeData>> {
    private INotificationModule mNotificationModule;
    private IImpressionLikeListView mImpressionLikeListView;

    public ImpressionLikeListPresenter(INotificationModule notificationModule, IImpressionLikeListView impressionLikeListView) {
        super(notificationModule, impressionLikeListView);
        this.mNotificationModule = notificationModule;
        this.mImpressionLikeListView = impressionLikeListView;
    }

    @Override
    public void loadData(int pageIndex) {
        // Unlike the general notification list, no type argument is passed; the module method
        // itself selects the like list.
        mNotificationModule.loadImpressionLikeList(pageIndex, getPageModuleListener());
    }

    @Override
    public void bindData(PageData<ImpressionLikeData> impressionLikeDataPageData) {
        mImpressionLikeListView.bindNotificationList(impressionLikeDataPageData.isFirstPage(), impressionLikeDataPageData.getDataList());
    }

    public void readNotification(long id) {
        // Both callbacks are empty, so the caller gets no sign of whether marking as read worked.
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
        // Success leaves the list untouched, and a failure goes to the global MyToast instead of
        // the view's toast method.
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
