/*
 * Maps the relation strings used in payloads to constants and back, with toString returning the
 * stored string.
 */
package com.renrilin.pyyx.user.api.model;

import java.io.Serializable;

public enum RelationType implements Serializable {
    NONE("none"),
    FRIEND("friend"),
    FANS("fans");

    RelationType(String relation) {
        mValue = relation;
    }


    String mValue;

    @Override
    public String toString() {
        return mValue;
    }

    public static RelationType toRelationType(String relationType) {
        return toRelationType(relationType, NONE);
    }


    public static RelationType toRelationType(String relationType, RelationType defaultValue) {
        // Case-sensitive match on the stored string; null or an unknown value such as "Friend"
        // falls through to defaultValue.
        for (RelationType type : RelationType.values())
            if (type.mValue.equals(relationType))
                return type;
        return defaultValue;
    }
}
