/*
 * Sex codes with their numeric wire values, the same numbers as Person's MALE, FEMALE and
 * NOT_CHOOSE_SEX; toString gives the number as text.
 */
package com.renrilin.pyyx.user.api.model;

public enum SexType {
    FEMALE(0),
    MALE(1),
    ALL(-1);

    SexType(int value) {
        mValue = value;
    }

    int mValue;

    @Override
    public String toString() {
        return String.valueOf(mValue);
    }

    public static SexType toSexType(int value) {
        // Unknown codes such as 5 fall back to ALL.
        for (SexType type : SexType.values())
            if (type.mValue == value)
                return type;
        return ALL;
    }

    public int getValue() {
        return mValue;
    }
}
