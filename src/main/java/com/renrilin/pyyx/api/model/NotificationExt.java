/*
 * Describes what a notification leads to: a numeric type code mapped to the Type enum, plus the
 * link, the scheme, a target id and an Other block with a question id.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationExt implements Serializable {

    public enum Type {
        WEB_VIEW(10001),
        ANSWER_DETAIL(20001),
        ANSWER_EDIT(20002),
        IMPRESSION_DETAIL(30001),
        IMPRESSION_EDIT(30002),
        USER_AVATAR_SHOW(40001),
        USER_AVATAR_EDIT(40002),
        SCHEME(10000),
        OTHER(0);

        private int mType;

        Type(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }

        /**
         * Scans all constants in order; a code with no match, including 0 from a missing type key,
         * returns OTHER. For example, 20002 gives ANSWER_EDIT and 12345 gives OTHER. Overloads the
         * built-in valueOf(String) by parameter type.
         */
        public static Type valueOf(int type) {
            Type[] types = values();
            for (Type type1 : types) {
                if (type1.getType() == type) {
                    return type1;
                }
            }
            return OTHER;
        }
    }

    @SerializedName("link")
    private String mLink = "";

    @SerializedName("other")
    private Other mOther;

    @SerializedName("type")
    private int mType;

    @SerializedName("type_id")
    private long mId;

    @SerializedName("scheme")
    private String mScheme;

    public String getLink() {
        return mLink;
    }

    /**
     * Converts the code on each call, so the stored int stays whatever the JSON sent.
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

    public String getScheme() {
        return mScheme;
    }

    public static class Other implements Serializable {
        @SerializedName("question_id")
        private long mQuestionId;

        public long getQuestionId() {
            return mQuestionId;
        }
    }
}
