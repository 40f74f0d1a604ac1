/*
 * Sends a friend request for one user id through the friend module and reports the outcome to the
 * add-friend view. On success the view gets a toast plus the returned relation; on failure it gets
 * a toast alone.
 */
package com.renrilin.pyyx.presenter.friend;

import com.brivivan.data.model.FriendRelation;
import com.brivivan.data.model.FriendRequestFromType;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.friend.IFriendModule;
import com.renrilin.pyyx.presenter.BasePresenter;

public class AddFriendPresenter extends BasePresenter {
    private IAddFriendView mIAddFriendView;
    private IFriendModule mIFriendModule;

    public AddFriendPresenter(IFriendModule iFriendModule, IAddFriendView iAddFriendView) {
        super(iFriendModule);
        this.mIAddFriendView = iAddFriendView;
        this.mIFriendModule = iFriendModule;
    }

    /**
     * Sends IMPRESSION_HOME as the request-from type and null as the third argument. On success
     * the relation's message is toasted before the relation itself is bound.
     */
    public void addFriend(long friendId) {
        mIFriendModule.addFriend(FriendRequestFromType.IMPRESSION_HOME, friendId, null, new ModuleListener<FriendRelation>() {
            @Override
            public void onSuccess(FriendRelation data) {
                mIAddFriendView.showToast(data.getMessage());
                mIAddFriendView.bindFriendView(data);
            }

            @Override
            public void onFailure(int code, String message) {
                mIAddFriendView.showToast(message);
            }
        });
    }
}
