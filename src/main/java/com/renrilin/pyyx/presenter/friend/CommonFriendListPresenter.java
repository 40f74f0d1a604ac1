/*
 * Loads, page by page, the friends the friend module reports as shared with one person; binding
 * results to the view is left to BaseFriendListPresenter.
 */
package com.renrilin.pyyx.presenter.friend;

import com.brivivan.module.friend.IFriendModule;

public class CommonFriendListPresenter extends BaseFriendListPresenter {

    IFriendModule mFriendModule;
    long mPersonId;

    public CommonFriendListPresenter(IFriendModule IFriendModule,
                                     ICommonFriendListView ICommonFriendListView, long personId) {
        super(IFriendModule, ICommonFriendListView);
        mFriendModule = IFriendModule;
        mPersonId = personId;
    }

    @Override
    public void loadData(int page) {
        // Every page request reuses the person id fixed at construction.
        mFriendModule.commonFriendList(mPersonId, page, getPageModuleListener());
    }
}
