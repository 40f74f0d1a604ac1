/*
 * Receives the requested person's id and the resulting relation; failures arrive as a toast.
 */
package com.renrilin.pyyx.presenter.chat;

import com.renrilin.pyyx.api.model.FriendRelation;
import com.renrilin.pyyx.user.presenter.base.IToastView;

public interface IAddChatFriendView extends IToastView {

    void addRecommendFriendSuccess(long personId, FriendRelation friendRelation);
}
