/*
 * Lists friend recommendations from WeChat, page by page, and sends friend requests tagged with
 * the WECHAT source. It matches ContactFriendPresenter except for those two type values. A
 * successful request changes nothing on screen, and a failure shows the server message through the
 * shared list view's toast.
 */
package com.renrilin.pyyx.presenter.friend;

import com.renrilin.pyyx.api.model.FriendRecommentype;
import com.renrilin.pyyx.api.model.FriendRelation;
import com.renrilin.pyyx.api.model.FriendRequestFromType;
import com.renrilin.pyyx.module.friend.IFriendModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

public class WechatFriendPresenter extends BaseFriendListPresenter {

    private IFriendModule mFriendModule;

    public WechatFriendPresenter(IFriendModule iFriendModule, IFriendListView iFriendListView) {
        super(iFriendModule, iFriendListView);
        mFriendModule = iFriendModule;
    }

    @Override
    public void loadData(int page) {
        mFriendModule.friendRecommentList(FriendRecommentype.WECHAT, page, getPageModuleListener());
    }

    public void sendFriendRequest(long personId, String reason) {
        mFriendModule.sendAddFriendRequest(FriendRequestFromType.WECHAT, String.valueOf(personId), reason, new ModuleListener<FriendRelation>() {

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
