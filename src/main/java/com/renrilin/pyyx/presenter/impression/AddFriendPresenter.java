/*
 * Sends friend requests through the friend module and forwards each outcome to the add-friend
 * view: a bound result on success, a toast with the server message on failure. The anonymous path
 * is guarded by a loading flag, so taps made while a request is in flight are dropped. The request
 * to a known user id has no such guard.
 */
package com.renrilin.pyyx.presenter.impression;

import com.renrilin.pyyx.api.model.AnonymousFriendData;
import com.renrilin.pyyx.api.model.FriendRelation;
import com.renrilin.pyyx.api.model.FriendRequestFromType;
import com.renrilin.pyyx.module.friend.IFriendModule;
import com.renrilin.pyyx.presenter.friend.IAddFriendRequestView;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

public class AddFriendPresenter extends BasePresenter {

    private IFriendModule mFriendModule;
    private IAddFriendRequestView mAddFriendView;
    /**
     * True from the moment an anonymous request is sent until its callback arrives, and cleared in
     * both success and failure so later requests are accepted again.
     */
    private boolean loading;

    public AddFriendPresenter(IFriendModule friendModule,
                              IAddFriendRequestView addFriendRequestView) {
        super(friendModule);
        this.mFriendModule = friendModule;
        this.mAddFriendView = addFriendRequestView;
    }

    public void sendAnonymousAddFriendRequest(FriendRequestFromType friendRequestFromType,
                                              final String relationId,
                                              final String message) {
        // A second call while the first is pending returns without sending, so at most one
        // anonymous request is outstanding per presenter.
        if (loading) {
            return;
        }
        loading = true;
        mFriendModule.sendAnonymousFriendRequest(friendRequestFromType, relationId, message,
                new ModuleListener<AnonymousFriendData>() {
                    @Override
                    public void onSuccess(AnonymousFriendData friendRelation) {
                        loading = false;
                        // Uses the message captured from the outer call; in the failure callback
                        // below, the parameter of the same name shadows it and holds the server's
                        // text instead.
                        mAddFriendView.bindAnonymousAddFriendSuccess(message, friendRelation);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        loading = false;
                        mAddFriendView.showToast(message);
                    }
                });
    }

    public void sendFriendRequest(FriendRequestFromType friendRequestFromType,
                                  long friendId,
                                  String message) {
        // The numeric id is sent as its decimal string, e.g. 42 becomes "42"; this path never
        // reads or sets the loading flag, so several requests can be in flight at once.
        mFriendModule.sendAddFriendRequest(friendRequestFromType, String.valueOf(friendId),
                message, new ModuleListener<FriendRelation>() {
            @Override
            public void onSuccess(FriendRelation friendRelation) {
                mAddFriendView.bindAddFriendSuccess(friendRelation);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mAddFriendView.showToast(message);
            }
        });
    }
}
