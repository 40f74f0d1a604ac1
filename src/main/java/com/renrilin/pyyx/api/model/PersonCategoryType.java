/*
 * Person categories whose toString yields the wire string.
 */
package com.renrilin.pyyx.api.model;

public enum PersonCategoryType {
    RECOMMEND("recommend"),
    OTHER("other");

    String mValue;

    PersonCategoryType(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }

    /**
     * Case-sensitive match on the wire string; null or unknown input, such as "Recommend", returns
     * OTHER.
     */
    public static PersonCategoryType toPersonCategoryType(String value) {
        for (PersonCategoryType type : PersonCategoryType.values()) {
            if (type.mValue.equals(value)) {
                return type;
            }
        }

        return OTHER;
    }
}
