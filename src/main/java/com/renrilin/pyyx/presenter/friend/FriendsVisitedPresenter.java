/*
 * Pages through friends who have viewed the user, sending the page number and a fixed page size to
 * the module and handing each page's person list to IFriendListView.
 */
package com.renrilin.pyyx.presenter.friend;

import com.renrilin.pyyx.module.friend.IFriendModule;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.presenter.base.PagePresenter;

public class FriendsVisitedPresenter extends PagePresenter<PageData<Person>> {

    private IFriendModule mFriendModule;
    private IFriendListView mFriendListView;

    /**
     * Page size sent with every friendsSeenMe request.
     */
    private static final int LIMIT = 20;

    public FriendsVisitedPresenter(IFriendModule iFriendModule, IFriendListView iFriendListView) {
        super(iFriendModule, iFriendListView);
        this.mFriendListView = iFriendListView;
        this.mFriendModule = iFriendModule;
    }

    @Override
    public void loadData(int page) {
        mFriendModule.friendsSeenMe(page, LIMIT, getPageModuleListener());
    }

    @Override
    public void bindData(PageData<Person> data) {
        mFriendListView.bindFriendList(data.getDataList());
    }

}
