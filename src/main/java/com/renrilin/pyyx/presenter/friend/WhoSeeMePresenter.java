/*
 * Pages through the friends who have seen the current user, twenty per request. Each whole
 * FriendsSeenMePageData page is bound to the view, rather than just its items.
 */
package com.renrilin.pyyx.presenter.friend;

import com.brivivan.data.model.FriendsSeenMePageData;
import com.brivivan.module.friend.IFriendModule;
import com.renrilin.pyyx.presenter.PagePresenter;

public class WhoSeeMePresenter extends PagePresenter<FriendsSeenMePageData> {
    private IWhoSeeMeView mWhoSeeMeView;
    private IFriendModule mFriendModule;

    /**
     * Page size passed to friendsSeenMe; changing it changes how many entries each page request
     * asks for.
     */
    private static final int LIMIT = 20;

    public WhoSeeMePresenter(IFriendModule module, IWhoSeeMeView view) {
        super(module, view);
        this.mWhoSeeMeView = view;
        this.mFriendModule = module;
    }

    @Override
    public void loadData(int page) {
        mFriendModule.friendsSeenMe(page, LIMIT, getPageModuleListener());
    }

    @Override
    public void bindData(FriendsSeenMePageData data) {
        mWhoSeeMeView.bindFriendsSeenMePageData(data);
    }
}
