/*
 * One message line inside a notification: the text, its writer and a keyword.
 */
package com.brivivan.data.model.notification;

import com.google.gson.annotations.SerializedName;
import com.brivivan.data.model.Person;

public class NotificationDesc {

    @SerializedName("message")
    private String mMessage;

    /**
     * Starts as an empty Person, so getWriter returns an object even when "writer" is absent.
     */
    @SerializedName("writer")
    private Person mWriter = new Person();

    @SerializedName("key_word")
    private String mKeyword;

    public String getMessage() {
        return mMessage;
    }

    public Person getWriter() {
        return mWriter;
    }

    public String getKeyword() {
        return mKeyword;
    }
}
