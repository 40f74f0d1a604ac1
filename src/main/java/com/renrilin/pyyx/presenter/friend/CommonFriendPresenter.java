/*
 * Pages through the friends shared with one person. That person's id is fixed at construction and
 * sent with every page request, and list binding comes from BaseFriendListPresenter.
 */
package com.renrilin.pyyx.presenter.friend;

import com.renrilin.pyyx.module.friend.IFriendModule;

public class CommonFriendPresenter extends BaseFriendListPresenter {

    private IFriendModule mFriendModule;
    private long mPersonId;


    public CommonFriendPresenter(IFriendModule iFriendModule, IFriendListView iFriendListView, long personId) {
        super(iFriendModule, iFriendListView);
        this.mFriendModule = iFriendModule;
        this.mPersonId = personId;
    }

    @Override
    public void loadData(int page) {
        mFriendModule.commonFriendList(mPersonId, page, getPageModuleListener());
    }
}
