/*
 * Models a user account parsed by Gson, with nested location, person and anonymous-person objects.
 * The nested objects and the token start filled in, so a response that omits those keys still
 * yields non-null values for them, while plain strings such as name or avatar stay null instead.
 * The numeric state from the server is mapped to the nested State enum on each call to getState.
 */
package com.renrilin.pyyx.user.api.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("address")
    private LocationData mLocationData = new LocationData();

    @SerializedName("anonymous_person")
    private AnonymousPerson mAnonymousPerson = new AnonymousPerson();

    /**
     * Delegates to the nested anonymous person, which is created up front so this call does not
     * hit null when "anonymous_person" is absent from the JSON.
     */
    public String getAnonymousName() {
        return mAnonymousPerson.getName();
    }

    public AnonymousPerson getAnonymousPerson() {
        return mAnonymousPerson;
    }

    @SerializedName("id")
    private long mId;

    @SerializedName("person_id")
    private long mPersonId;

    @SerializedName("area_code")
    private int mAreaCode;

    @SerializedName("name")
    private String mUserName;

    @SerializedName("state")
    private int mState;

    @SerializedName("person")
    private Person mPerson = new Person();

    @SerializedName("token")
    private String mToken = "";

    @SerializedName("bind_weixin")
    private boolean mBindWeixin;

    @SerializedName("sex")
    private int mSex;

    @SerializedName("birthday")
    private String mBirthday;

    @SerializedName("avatar")
    private String mAvatar;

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
     * Converts mState on each call through State.toState; a value other than 1, 2 or 99, such as
     * the 0 left by a missing "state", gives null.
     */
    @Nullable
    public User.State getState() {
        return User.State.toState(mState);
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
        /**
         * 注册
         */
        REGISTER(1),
        /**
         * 注册完成
         */
        REGISTER_FINISH(2),
        /**
         * 注销账户
         */
        REGISTER_DELETE(99);

        private int mValue;

        State(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Linear scan comparing each constant's server value; for example 2 returns
         * REGISTER_FINISH and 3 returns null, so callers must handle null.
         */
        public static User.State toState(int value) {
            User.State[] states = User.State.values();
            for (User.State state : states) {
                if (value == state.getValue()) {
                    return state;
                }
            }
            return null;
        }
    }
}
