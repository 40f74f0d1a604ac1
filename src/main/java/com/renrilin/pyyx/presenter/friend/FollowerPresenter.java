package com.renrilin.pyyx.presenter.friend;

import com.brivivan.data.model.FriendType;
import com.brivivan.module.friend.IFriendModule;

public class FollowerPresenter extends FriendPresenter {
    public FollowerPresenter(IFriendView view, IFriendModule module) {
        super(view, module);
    }

    @Override
    public FriendType getFriendType() {
        return FriendType.FOLLOWER;
    }
}
