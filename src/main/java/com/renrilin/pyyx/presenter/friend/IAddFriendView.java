/*
 * Single callback showing a FriendRelation, taken from a different package than the one
 * IAddFriendRequestView uses.
 */
package com.renrilin.pyyx.presenter.friend;

import com.brivivan.data.model.FriendRelation;
import com.renrilin.pyyx.user.presenter.base.IToastView;

public interface IAddFriendView extends IToastView {

    public void bindFriendView(FriendRelation friendRelation);

}
