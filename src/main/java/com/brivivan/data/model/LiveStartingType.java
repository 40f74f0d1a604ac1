/*
 * Maps integer live states 0, 1 and 2 to constants, with UNKNOWN for anything else.
 */
package com.brivivan.data.model;

/**
 * 0  未开始
 * 1 是进行中，
 * 2 是结束
 */
public enum  LiveStartingType {
    LIVE_NOT_START(0),
    LIVE_START(1),
    LIVE_END(2),
    UNKNOWN(-1);


    int value;
    LiveStartingType(int value) {
        this.value = value;
    }
 public int getValue(){
     return value;
 }
    /**
     * Scans values() in order; an unmatched input such as 5 falls through to UNKNOWN, and -1 also
     * resolves to UNKNOWN.
     */
    public static LiveStartingType toLiveStartingType(int value){
        for (LiveStartingType type: LiveStartingType.values()){
            if (type.getValue()==value)
                return type;
        }
        return UNKNOWN;
    }
}
