/*
 * Shared base for paged lists of Person. Subclasses supply only loadData, passing
 * getPageModuleListener() to their module, while bindData here hands each page's list to
 * IFriendListView. The protected view field also lets subclasses show toasts.
 */
package com.renrilin.pyyx.presenter.friend;

import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.presenter.base.PagePresenter;

public abstract class BaseFriendListPresenter extends PagePresenter<PageData<Person>> {

    protected IFriendListView mCommonFriendListView;

    public BaseFriendListPresenter(IModule iModule, IFriendListView iFriendListView) {
        super(iModule, iFriendListView);
        this.mCommonFriendListView = iFriendListView;
    }

    @Override
    public void bindData(PageData<Person> data) {
        mCommonFriendListView.bindFriendList(data.getDataList());
    }

}
