/*
 * Gson-mapped account record holding ids, token, profile fields and nested person, location and
 * anonymous-person objects. The nested objects and the token start with default values, so their
 * getters and getAnonymousName have an object to work on when the keys are absent. The raw state
 * integer is exposed only through getState, which maps it to the nested State enum and may return
 * null.
 */
package com.brivivan.data.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("id")
    private long mId;

    @SerializedName("person_id")
    private long mPersonId;

    @SerializedName("area_code")
    private int mAreaCode;

    @SerializedName("name")
    private String mUserName;

    @SerializedName("person")
    private Person mPerson = new Person();

    /**
     * Empty string, not null, when token is absent; an explicit JSON null still replaces it.
     */
    @SerializedName("token")
    private String mToken = "";

    @SerializedName("sex")
    private int mSex;

    @SerializedName("state")
    private int mState;

    @SerializedName("address")
    private LocationData mLocationData = new LocationData();

    @SerializedName("birthday")
    private String mBirthday;

    @SerializedName("avatar")
    private String mAvatar;

    /**
     * getAnonymousName reads through this instance, so an explicit JSON null for anonymous_person
     * makes that call throw NullPointerException.
     */
    @SerializedName("anonymous_person")
    private AnonymousPerson mAnonymousPerson = new AnonymousPerson();

    public String getAnonymousName() {
        return mAnonymousPerson.getName();
    }

    public AnonymousPerson getAnonymousPerson() {
        return mAnonymousPerson;
    }

    @SerializedName("age")
    private String mAge;

    @SerializedName("area")
    private String mArea;

    public long getId() {
        return mId;
    }

    public long getPersonId() {
        return mPersonId;
    }

    public int getAreaCode() {
        return mAreaCode;
    }

    public String getUserName() {
        return mUserName;
    }

    /**
     * Example: state 2 gives REGISTER_FINISH, while a missing key leaves 0, which matches no
     * constant, so the result is null.
     */
    @Nullable
    public State getState() {
        return State.toState(mState);
    }

    public Person getPerson() {
        return mPerson;
    }

    public void setPerson(Person person) {
        mPerson = person;
    }

    public String getToken() {
        return mToken;
    }

    @SerializedName("bind_weixin")
    private boolean mBindWeixin;

    public boolean isBindWeixin() {
        return mBindWeixin;
    }

    public void setBindWeixin(boolean bindWeixin) {
        mBindWeixin = bindWeixin;
    }

    public int getSex() {
        return mSex;
    }

    public String getBirthday() {
        return mBirthday;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getAge() {
        return mAge;
    }

    public String getArea() {
        return mArea;
    }

    public enum State {
        REGISTER(1),
        REGISTER_FINISH(2),
        REGISTER_DELETE(99);

        private int mValue;

        State(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Scans every constant in declaration order and returns the first whose value matches, or
         * null for unknown values such as 0 or 3.
         */
        public static State toState(int value) {
            for (State state : values()) {
                if (value == state.getValue()) {
                    return state;
                }
            }

            return null;
        }
    }
}
