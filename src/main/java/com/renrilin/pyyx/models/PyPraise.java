/*
 * Holds two like counts, like_num and app_person_like_num, plus a warning_message, with one getter
 * and setter per field and no other logic.
 */
package com.renrilin.pyyx.models;

public class PyPraise {
    private long like_num;
    private long app_person_like_num;
    /**
     * Nothing assigns a default, so this stays null unless it is set.
     */
    private String warning_message;

    public long getLike_num() {
        return like_num;
    }

    public void setLike_num(long like_num) {
        this.like_num = like_num;
    }

    public long getApp_person_like_num() {
        return app_person_like_num;
    }

    public void setApp_person_like_num(long app_person_like_num) {
        this.app_person_like_num = app_person_like_num;
    }

    public String getWarning_message() {
        return warning_message;
    }

    public void setWarning_message(String warning_message) {
        this.warning_message = warning_message;
    }
}
