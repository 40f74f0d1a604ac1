/*
 * Serializable Gson model that pairs a tag id and tag name, a name, a type, an impression count
 * and the more_imps flag with one Person and a list of Impression objects. Every field has a plain
 * getter and setter with no checks, so instances can be built or changed in code as well as
 * decoded.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendImpression implements Serializable {

    /**
     * These two keys are camelCase while the others are snake_case, so each must match the payload
     * exactly.
     */
    @SerializedName("tagId")
    private long mTagId;

    @SerializedName("tagName")
    private String mTagName;

    @SerializedName("name")
    private String mName;

    @SerializedName("type")
    private int mType;

    @SerializedName("imp_num")
    private long mImpNum;

    @SerializedName("more_imps")
    private boolean mMoreImps;

    /**
     * This starts as an empty Person, so getFriend returns a non-null value when the friend key is
     * absent or the object is built in code. setFriend(null) can still clear it.
     */
    @SerializedName("friend")
    private Person mFriend = new Person();

    /**
     * This starts as an empty list for the same reason, so callers can iterate it without a null
     * check unless a setter or the JSON replaced it with null.
     */
    @SerializedName("impressions")
    private List<Impression> mImpressions = new ArrayList<>();

    public long getTagId() {
        return mTagId;
    }

    public String getTagName() {
        return mTagName;
    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }

    public long getImpNum() {
        return mImpNum;
    }

    public boolean isMoreImps() {
        return mMoreImps;
    }

    public Person getFriend() {
        return mFriend;
    }

    public List<Impression> getImpressions() {
        return mImpressions;
    }

    public void setTagId(long tagId) {
        mTagId = tagId;
    }

    public void setTagName(String tagName) {
        mTagName = tagName;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setImpNum(long impNum) {
        mImpNum = impNum;
    }

    public void setMoreImps(boolean moreImps) {
        mMoreImps = moreImps;
    }

    /**
     * The setters store the given reference and do not copy it.
     */
    public void setFriend(Person friend) {
        mFriend = friend;
    }

    public void setImpressions(List<Impression> impressions) {
        mImpressions = impressions;
    }
}
