/*
 * Pages through friend requests: loadData asks the friend module for one page with the inherited
 * page listener, and bindData hands the received page whole to the view.
 */
package com.renrilin.pyyx.presenter.friend;

import com.brivivan.data.model.FriendRequest;
import com.brivivan.data.model.PageData;
import com.brivivan.module.friend.IFriendModule;
import com.renrilin.pyyx.presenter.PagePresenter;

public class FriendRequestPresenter extends PagePresenter<PageData<FriendRequest>> {

    IFriendModule mFriendModule;
    IFriendRequestView mFriendRequestView;

    public FriendRequestPresenter(IFriendModule IFriendModule,
                                  IFriendRequestView IFriendRequestView) {
        // The module and view also go to PagePresenter; keeping typed copies here lets this class
        // call friendRequestList and bindFriendRequestPage without casts.
        super(IFriendModule, IFriendRequestView);
        mFriendModule = IFriendModule;
        mFriendRequestView = IFriendRequestView;
    }

    @Override
    public void loadData(int page) {
        mFriendModule.friendRequestList(page, getPageModuleListener());
    }

    @Override
    public void bindData(PageData<FriendRequest> friendRequestPageData) {
        mFriendRequestView.bindFriendRequestPage(friendRequestPageData);
    }
}
