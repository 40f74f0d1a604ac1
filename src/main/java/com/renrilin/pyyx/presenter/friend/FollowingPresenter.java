/*
 * Pages through the following list: FriendPresenter calls loadData with a page number, and this
 * class asks IFriendModule for 20 FOLLOWING entries through the shared page listener.
 */
package com.renrilin.pyyx.presenter.friend;

import com.renrilin.pyyx.api.model.FriendType;
import com.renrilin.pyyx.module.friend.IFriendModule;

public class FollowingPresenter extends FriendPresenter {
    private static final int LIMIT = 20;
    private final IFriendModule mFriendModule;

    public FollowingPresenter(IFriendModule module, IFriendListView view) {
        super(module, view);
        mFriendModule = module;
    }

    @Override
    public void loadData(int page) {
        mFriendModule.friendList(getFriendType(), page, LIMIT, getPageModuleListener());
    }

    public FriendType getFriendType() {
        return FriendType.FOLLOWING;
    }
}
