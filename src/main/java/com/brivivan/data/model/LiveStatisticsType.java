/*
 * Gives three statistics actions fixed event-key strings, read back through getValue.
 */
package com.brivivan.data.model;

public enum LiveStatisticsType {
   CREATE_ROOM("click_create_room"),
   RANDOM("click_random_join_room"),
    SELECT_CATEGORY("change_room_category");


    private String mValue;

    LiveStatisticsType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
