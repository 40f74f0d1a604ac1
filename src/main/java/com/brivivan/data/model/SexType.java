/*
 * Maps integer sex codes to constants; toString gives the code as text, so MALE prints "1" and ALL
 * prints "-1".
 */
package com.brivivan.data.model;

public enum SexType {
    FEMALE(0),
    MALE(1),
    ALL(-1);

    int mValue;

    SexType(int value) {
        this.mValue = value;
    }

    public String toString() {
        return String.valueOf(mValue);
    }

    /**
     * Any unmatched code, such as 2, yields ALL.
     */
    public static SexType toSexType(int type) {
        for (SexType sexType : SexType.values()) {
            if (sexType.mValue == type) {
                return sexType;
            }
        }
        return ALL;
    }

    public int getValue() {
        return mValue;
    }
}
