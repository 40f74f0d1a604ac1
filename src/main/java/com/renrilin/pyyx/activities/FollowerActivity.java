/*
 * Follower list screen: the shared follow-list activity is given a FollowerPresenter built on a
 * new FriendModule, which decides who is loaded.
 */
package com.renrilin.pyyx.activities;

import com.brivivan.module.friend.FriendModule;
import com.renrilin.pyyx.presenter.friend.FollowerPresenter;
import com.renrilin.pyyx.presenter.friend.FriendPresenter;

@Deprecated
public class FollowerActivity extends BaseFollowActivity {
    @Override
    public FriendPresenter getFriendPresenter() {
        return new FollowerPresenter(this, new FriendModule());
    }
}
