/*
 * Following list screen: the shared follow-list activity is given a FollowingPresenter built on a
 * new FriendModule, which decides who is loaded.
 */
package com.renrilin.pyyx.activities;

import com.brivivan.module.friend.FriendModule;
import com.renrilin.pyyx.presenter.friend.FollowingPresenter;
import com.renrilin.pyyx.presenter.friend.FriendPresenter;

@Deprecated
public class FollowingActivity extends BaseFollowActivity {

    @Override
    public FriendPresenter getFriendPresenter() {
        return new FollowingPresenter(this, new FriendModule());
    }
}
