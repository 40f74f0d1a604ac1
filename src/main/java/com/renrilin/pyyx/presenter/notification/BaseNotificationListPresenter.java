/*
 * Shared paging presenter for notification lists. A subclass picks the notification type, loadData
 * requests that page from the notification module, and the PagePresenter listener passes each
 * loaded page to bindData, which forwards it to the view. Deletion is a separate call that reports
 * only failures.
 */
package com.renrilin.pyyx.presenter.notification;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.api.model.Notification;
import com.renrilin.pyyx.api.model.NotificationType;
import com.renrilin.pyyx.module.notification.INotificationModule;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.PagePresenter;

public abstract class BaseNotificationListPresenter extends PagePresenter<PageData<Notification>> {
    private INotificationModule mNotificationModule;
    private INotificationListView mNotificationListView;

    public BaseNotificationListPresenter(INotificationModule notificationModule, INotificationListView notificationListView) {
        super(notificationModule, notificationListView);
        this.mNotificationModule = notificationModule;
        this.mNotificationListView = notificationListView;
    }

    /**
     * Read again on every page load, so a subclass should return the same type for every page or
     * the pages will mix categories.
     */
    abstract protected NotificationType getNotificationType();

    @Override
    public void loadData(int pageIndex) {
        mNotificationModule.loadNotificationList(pageIndex, getNotificationType(), getPageModuleListener());
    }

    @Override
    public void bindData(PageData<Notification> notificationPageData) {
        // Forwards the page's first-page flag and its item list to the view unchanged.
        mNotificationListView.bindNotificationList(notificationPageData.isFirstPage(), notificationPageData.getDataList());
    }

    public void deleteNotification(long id) {
        // Success does nothing here, so the shown list is not updated by this call. Only a failure
        // reaches the view, as a toast.
        mNotificationModule.deleteNotification(id, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result result) {

            }

            @Override
            public void onFailure(int errorCode, String message) {
                mNotificationListView.showToast(message);
            }
        });
    }
}
