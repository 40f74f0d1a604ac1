/*
 * Sends a friend request from a chat screen and reports the outcome to the view, with at most one
 * request pending per presenter.
 */
package com.renrilin.pyyx.presenter.chat;

import com.renrilin.pyyx.api.model.FriendRelation;
import com.renrilin.pyyx.api.model.FriendRequestFromType;
import com.renrilin.pyyx.module.friend.IFriendModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

public class AddChatFriendPresenter extends BasePresenter {

    private IFriendModule mIFriendModule;
    private IAddChatFriendView mIAddChatFriendView;


    /**
     * Set while a request is pending and cleared in both the success and the failure callback, so
     * later taps work again.
     */
    private boolean isLoading = false;


    public AddChatFriendPresenter(IFriendModule mIFriendModule, IAddChatFriendView mIAddChatFriendView) {
        super(mIFriendModule);
        this.mIFriendModule = mIFriendModule;
        this.mIAddChatFriendView = mIAddChatFriendView;

    }

    public void addChatFriend(final long personId) {
        // A call made while the first is still pending is dropped, not queued.
        if (isLoading) return;

        isLoading = true;

        mIFriendModule.sendAddFriendRequest(FriendRequestFromType.CHAT_ADD_FRIEND, String.valueOf(personId), null, new ModuleListener<FriendRelation>() {
            @Override
            public void onSuccess(FriendRelation data) {
                // The personId captured by the call is handed back so the view knows whose
                // relation was returned.
                mIAddChatFriendView.addRecommendFriendSuccess(personId, data);
                isLoading = false;
            }

            @Override
            public void onFailure(int code, String msg) {
                mIAddChatFriendView.showToast(msg);
                isLoading = false;
            }
        });
    }

}
