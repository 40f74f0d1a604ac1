/*
 * Gson model of one group in the person list response: an id, some title texts, a count, a type
 * string and the group's people. Gson fills the fields only through their @SerializedName keys,
 * and callers read them only through getters, since no setters exist. A key missing from the JSON
 * leaves the field at its initial value, so count is then 0.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One titled group of people on the person list page (/v1/person/list with id -1). Its id is the
 * list id that the group's own person list is loaded with.
 */
public class PersonCategory {
    @SerializedName("id")
    private long mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("count")
    private int mCount;

    @SerializedName("hint")
    private String mHint;

    @SerializedName("button")
    private String mButton;

    @SerializedName("type")
    private String mType;

    @SerializedName("list")
    private List<Person> mPersonList = new ArrayList<>();

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getCount() {
        return mCount;
    }

    public String getHint() {
        return mHint;
    }

    public String getButton() {
        return mButton;
    }

    /**
     * The raw "type" text is kept as parsed and converted again on every call.
     */
    public PersonCategoryType getType() {
        return PersonCategoryType.toPersonCategoryType(mType);
    }

    /**
     * Empty, not null, when "list" is absent.
     */
    public List<Person> getPersonList() {
        return mPersonList;
    }
}
