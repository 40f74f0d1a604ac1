/*
 * Pages through the user's own friends and sends friend requests on their behalf. Requests are
 * tagged with the CONTACT source, the same as in ContactFriendPresenter. Success updates nothing,
 * and a failure shows the server message as a toast through the shared list view.
 */
package com.renrilin.pyyx.presenter.friend;

import com.renrilin.pyyx.api.model.FriendRelation;
import com.renrilin.pyyx.api.model.FriendRequestFromType;
import com.renrilin.pyyx.module.friend.IFriendModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

public class FriendPresenter extends BaseFriendListPresenter {

    private IFriendModule mFriendModule;

    public FriendPresenter(IFriendModule iFriendModule, IFriendListView iFriendListView) {
        super(iFriendModule, iFriendListView);
        this.mFriendModule = iFriendModule;
    }

    @Override
    public void loadData(int page) {
        mFriendModule.myFriend(page, getPageModuleListener());
    }

    public void sendFriendRequest(long personId, String reason) {
        mFriendModule.sendAddFriendRequest(FriendRequestFromType.CONTACT, String.valueOf(personId), reason, new ModuleListener<FriendRelation>() {

            @Override
            public void onSuccess(FriendRelation result) {

            }

            @Override
            public void onFailure(int errorCode, String message) {
                mCommonFriendListView.showToast(message);
            }
        });
    }

}
