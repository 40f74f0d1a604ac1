/*
 * Carries a person id and a relation type, both set in the constructor and only readable
 * afterwards, since no setters exist.
 */
package com.renrilin.pyyx.event;

import com.brivivan.data.model.RelationType;

public class AddFriendEvent {
    private long mPersonId;
    private RelationType mRelationType;
    public AddFriendEvent(long personId, RelationType relationType){
        this.mPersonId = personId;
        this.mRelationType = relationType;
    }

    public RelationType getRelationType() {
        return mRelationType;
    }

    public long getPersonId() {
        return mPersonId;
    }
}
