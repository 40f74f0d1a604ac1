/*
 * Sort orders for an answer list, each tied to an int code. The static lookup turns a code back
 * into a constant.
 */
package com.brivivan.data.model;

public enum AnswerListSortType {
    HOT(1),
    TIME(2);

    private int mValue;

    AnswerListSortType(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Scans every constant and falls back to HOT for unknown codes. 2 gives TIME, while 3 or 0
     * gives HOT.
     */
    public static AnswerListSortType toAnswerListSortType(int value) {
        for(AnswerListSortType answerListSortType : AnswerListSortType.values()) {
            if (answerListSortType.getValue() == value) {
                return answerListSortType;
            }
        }
        return HOT;
    }
}
