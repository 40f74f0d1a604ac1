/*
 * Serializable ext block of a notification: a numeric type code with an id, an optional Other
 * payload carrying a question id, and a link string. The raw code is kept as an int and turned
 * into the Type enum on each getType call, so unknown codes never fail deserialization.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationExt implements Serializable {

    @SerializedName("type_id")
    private long mId;

    @SerializedName("type")
    private int mType;

    /**
     * Null when the JSON has no other object, so callers must check it before calling
     * getQuestionId.
     */
    @SerializedName("other")
    private Other mOther;

    @SerializedName("link")
    private String mLink = "";

    public String getLink() {
        return mLink;
    }

    /**
     * Unknown codes, including the default 0 when type is absent, come back as OTHER; for example
     * 30002 gives IMPRESSION_EDIT and 12345 gives OTHER.
     */
    public Type getType() {
        return Type.valueOf(mType);
    }

    public long getId() {
        return mId;
    }

    public Other getOther() {
        return mOther;
    }

    public static class Other implements Serializable {

        @SerializedName("question_id")
        private long mQuestionId;

        public long getQuestionId() {
            return mQuestionId;
        }
    }

    public enum  Type {
        WEB_VIEW(10001),
        ANSWER_DETAIL(20001),
        ANSWER_EDIT(20002),
        IMPRESSION_DETAIL( 30001),
        IMPRESSION_EDIT(30002),
        USER_AVATAR_SHOW(40001),
        USER_AVATAR_EDIT(40002),
        OTHER(0);

        private int mType;

        Type(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }

        /**
         * Overloads the built-in valueOf(String) with a linear scan over values(). Every constant
         * has a distinct code, so at most one can match, and OTHER is returned when none does.
         */
        public static Type valueOf(int type) {
            for (Type value : Type.values()) {
                if (value.getType() == type) {
                    return value;
                }
            }
            return OTHER;
        }
    }
}
