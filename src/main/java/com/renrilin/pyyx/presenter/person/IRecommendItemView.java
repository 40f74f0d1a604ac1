/*
 * Per-item view for recommended people: it shows and hides progress for a friend request and hides
 * the add button for a given person and relation type.
 */
package com.renrilin.pyyx.presenter.person;

import com.brivivan.data.model.RelationType;
import com.renrilin.pyyx.presenter.friend.IAddFriendView;

public interface IRecommendItemView extends IAddFriendView {
    void showAddFriendProgress();

    void hideAddFriendProgress();

    void hideButtonAddFriend(long personId, RelationType relationType);
}
