/*
 * Sends a friend request for one recommended person and updates that item's view. A progress
 * indicator is shown before the request, and both the success and the failure paths hide it. On
 * success the returned relation is bound, and the add button is hidden only when the relation
 * became FRIEND or FOLLOWING.
 */
package com.renrilin.pyyx.presenter.person;

import com.brivivan.data.model.FriendRelation;
import com.brivivan.data.model.FriendRequestFromType;
import com.brivivan.data.model.RelationType;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.friend.IFriendModule;
import com.renrilin.pyyx.presenter.BasePresenter;

public class RecommendItemPresenter extends BasePresenter {

    private IFriendModule mFriendModule;
    private IRecommendItemView mRecommendItemView;

    public RecommendItemPresenter(IFriendModule friendModule, IRecommendItemView recommendItemView) {
        super(friendModule);
        mFriendModule = friendModule;
        mRecommendItemView = recommendItemView;
    }

    /**
     * personId is final so the listener can pass it back to hideButtonAddFriend.
     */
    public void addFriend(final long personId) {
        mRecommendItemView.showAddFriendProgress();
        // The id is sent as its decimal string, for example 42 becomes "42", with IMPRESSION_HOME
        // as the source and null for the third argument.
        mFriendModule.sendAddFriendRequest(FriendRequestFromType.IMPRESSION_HOME, String.valueOf(personId), null, new ModuleListener<FriendRelation>() {
            @Override
            public void onSuccess(FriendRelation data) {
                mRecommendItemView.hideAddFriendProgress();
                mRecommendItemView.bindFriendView(data);
                RelationType relationType = data.getRelationType();
                // Any other relation type leaves the button visible after the view is rebound.
                if (relationType == RelationType.FRIEND || relationType == RelationType.FOLLOWING) {
                    mRecommendItemView.hideButtonAddFriend(personId, relationType);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mRecommendItemView.showToast(msg);
                mRecommendItemView.hideAddFriendProgress();
            }
        });
    }
}
