/*
 * View callbacks for friend-request results: a normal request yields a FriendRelation, while an
 * anonymous one yields the personKey it targeted plus AnonymousFriendData.
 */
package com.renrilin.pyyx.presenter.friend;

import com.renrilin.pyyx.api.model.AnonymousFriendData;
import com.renrilin.pyyx.api.model.FriendRelation;
import com.renrilin.pyyx.user.presenter.base.IToastView;

public interface IAddFriendRequestView extends IToastView {

    public void bindAddFriendSuccess(FriendRelation friendRelation);

    public void bindAnonymousAddFriendSuccess(String personKey,
                                              AnonymousFriendData data);

}
