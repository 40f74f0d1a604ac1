/*
 * Maps relation strings used in serialized data to enum constants and back; toString returns that
 * string rather than the constant name.
 */
package com.brivivan.data.model;

import java.io.Serializable;

public enum RelationType implements Serializable {
    NONE("none"),
    FRIEND("friend"),
    FOLLOWING("following"),
    FANS("fans"),
    UNKNOWN("unknown");

    String mValue;

    RelationType(String value) {
        this.mValue = value;
    }

    public String toString() {
        return mValue;
    }

    public static RelationType toRelationType(String value) {
        return toRelationType(value, UNKNOWN);
    }

    /**
     * Uses an exact, case-sensitive match on the string, so a null or unmatched value returns
     * defaultType; for example, "Friend" yields the default, not FRIEND.
     */
    public static RelationType toRelationType(String value, RelationType defaultType) {
        for (RelationType type : RelationType.values()) {
            if (type.mValue.equals(value)) {
                return type;
            }
        }
        return defaultType;
    }
}
