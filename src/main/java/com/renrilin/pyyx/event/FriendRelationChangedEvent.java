/*
 * Message describing a change in relation to one person: the person id, the new RelationType and
 * whether the friendship was deleted, all fixed at construction with no setters.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.user.api.model.RelationType;

public class FriendRelationChangedEvent {
    private long mPersonId;
    private RelationType mRelationType;
    private boolean mIsDeleteFriend;

    public FriendRelationChangedEvent(long personId, RelationType relationType, boolean isDeleteFriend) {
        mPersonId = personId;
        // Stored as given, so a null relation type passes through unchecked.
        mRelationType = relationType;
        mIsDeleteFriend = isDeleteFriend;
    }

    public RelationType getRelationType() {
        return mRelationType;
    }

    public long getPersonId() {
        return mPersonId;
    }

    public boolean isDeleteFriend() {
        return mIsDeleteFriend;
    }
}
