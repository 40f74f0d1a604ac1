/*
 * Category of a person with its wire string; toString returns that string and toPersonCategoryType
 * maps it back.
 */
package com.brivivan.data.model;

public enum PersonCategoryType {
    RECOMMEND("recommend"),
    OTHER("other");

    String mValue;
    private PersonCategoryType(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }

    /**
     * Null or unmatched input falls back to OTHER. For example, "recommend" gives RECOMMEND, but
     * "Recommend" gives OTHER because matching is case-sensitive.
     */
    public static PersonCategoryType toPersonCategoryType(String value) {
        for (PersonCategoryType type: PersonCategoryType.values()) {
            if (type.toString().equals(value)) {
                return type;
            }
        }
        return OTHER;
    }
}
