/*
 * Lists friend recommendations drawn from contacts, page by page, and sends friend requests tagged
 * with the CONTACT source.
 */
package com.renrilin.pyyx.presenter.friend;

import com.renrilin.pyyx.api.model.FriendRecommentype;
import com.renrilin.pyyx.api.model.FriendRelation;
import com.renrilin.pyyx.api.model.FriendRequestFromType;
import com.renrilin.pyyx.module.friend.IFriendModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

public class ContactFriendPresenter extends BaseFriendListPresenter {

    private IFriendModule mFriendModule;

    public ContactFriendPresenter(IFriendModule iFriendModule, IFriendListView iFriendListView) {
        super(iFriendModule, iFriendListView);
        mFriendModule = iFriendModule;
    }

    @Override
    public void loadData(int page) {
        mFriendModule.friendRecommentList(FriendRecommentype.CONTACT, page, getPageModuleListener());
    }

    public void sendFriendRequest(long personId, String reason) {
        // The person id is sent as a string. Success needs no screen update here; only a failure
        // reaches the user, as a toast carrying the server message.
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
