/*
 * View callbacks for prompting the user to add a chat partner, given their relation.
 */
package com.renrilin.pyyx.presenter.chat;

import com.brivivan.data.model.RelationType;
import com.renrilin.pyyx.presenter.IToastView;

public interface ICheckChatPersonRelationView extends IToastView {
    void needSHowAddFriendView(RelationType relationType);
}
