/*
 * Holds the signed-in account read from JSON: ids, token, profile fields, an embedded Person, an
 * address and an anonymous identity. The registration state arrives as an integer and is turned
 * into the nested enum on each getState call. Person, token, address and anonymous person start
 * non-null, so getAnonymousName reads through mAnonymousPerson without a null check.
 */
package com.renrilin.pyyx.api.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.Person;

public class User {
  @SerializedName("id")
  private long mId;
  @SerializedName("person_id")
  private long mPersonId;
  @SerializedName("person")
  private Person mPerson = new Person();
  @SerializedName("token")
  private String mToken = "";
  @SerializedName("area_code")
  private int mAreaCode;
  @SerializedName("name")
  private String mUserName;
  @SerializedName("state")
  private int mState;
  @SerializedName("bind_weixin")
  private boolean mBindWeixin;
  @SerializedName("sex")
  private int mSex;
  @SerializedName("birthday")
  private String mBirthday;
  @SerializedName("area")
  private String mArea;
  @SerializedName("avatar")
  private String mAvatar;
  @SerializedName("age")
  private String mAge;
  @SerializedName("address")
  private LocationData mLocationData = new LocationData();
  @SerializedName("anonymous_person")
  private AnonymousPerson mAnonymousPerson = new AnonymousPerson();

  public String getAnonymousName() {
    return mAnonymousPerson.getName();
  }

  public AnonymousPerson getAnonymousPerson() {
    return mAnonymousPerson;
  }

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

  @Nullable
  public State getState() {
    // Looks the raw value up in State; for example 99 gives REGISTER_DELETE, while a value with no
    // matching constant, such as 0 or 3, gives null, hence Nullable.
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
     * Linear scan over the constants comparing codes; returns the first match, or null when none
     * matches, so callers must handle an unknown code.
     */
    public static State toState(int value) {
      for (State state : State.values()) {
        if (value == state.getValue()) {
          return state;
        }
      }
      return null;
    }
  }
}
