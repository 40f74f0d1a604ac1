/*
 * Gson model of a tag that groups impressions; it extends HomeSortData and overrides getType with
 * the JSON "type" value. Created and updated dates come in as Date and are returned as epoch
 * milliseconds. The impression list is created lazily, the want-to-see count stays a string
 * checked by a static helper, and top and private are flags set by the value 1. The fields without
 * @Expose (imp_updated_at, more_imps, want_to_see_num, is_invite, can_edit, self_visible, top) are
 * skipped by a Gson that requires that annotation.
 */
package com.renrilin.pyyx.api.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrilin.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImpressionTag extends HomeSortData {
    @Expose
    @SerializedName("id")
    private long mId;
    @Expose
    @SerializedName("name")
    private String mName;
    @Expose
    @SerializedName("desc")
    private String mDescription;
    @Expose
    @SerializedName("created_at")
    private Date mCreatedAt;
    @Expose
    @SerializedName("updated_at")
    private Date mUpdatedAt;
    @Expose
    @SerializedName("imp_num")
    private long mImpressionNumber;
    @Expose
    @SerializedName("type")
    private int mType;
    @Expose
    @SerializedName("url")
    private String mUrl;
    /**
     * Kept as a raw long rather than a Date, unlike created_at and updated_at.
     */
    @SerializedName("imp_updated_at")
    private long mImpressionUpdatedAt;
    @SerializedName("more_imps")
    private boolean hasMoreImpressions;
    @Expose
    @SerializedName("impressions")
    private List<Impression> mImpressions;
    @SerializedName("want_to_see_num")
    private String mWantSeeNum;
    @SerializedName("is_invite")
    private int mIsInvite;
    @SerializedName("can_edit")
    private boolean mEditable;

    @SerializedName("self_visible")
    private int mSelfVisible;
    @SerializedName("top")
    private int mTop;



    public ImpressionTag() {

    }

    /**
     * Builds a tag known only by id and name. Other fields keep their defaults, so the dates read
     * as 0 and the impression list is empty.
     */
    public ImpressionTag(long id, String name) {
        mId = id;
        mName = name;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public long getCreatedAt() {
        // Returns 0 for a missing date, so callers cannot tell an absent date from the epoch
        // itself.
        if (mCreatedAt != null) {
            return mCreatedAt.getTime();
        }
        return 0;
    }

    public long getUpdatedAt() {
        if (mUpdatedAt != null) {
            return mUpdatedAt.getTime();
        }
        return 0;
    }

    public long getImpressionNumber() {
        return mImpressionNumber;
    }

    @Override
    public int getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public long getImpressionUpdatedAt() {
        return mImpressionUpdatedAt;
    }

    public boolean hasMoreImpressions() {
        return hasMoreImpressions;
    }

    @NonNull
    public List<Impression> getImpressions() {
        // Creates and stores the list, so additions through the returned list stay on the tag.
        if (mImpressions == null) {
            mImpressions = new ArrayList<>();
        }
        return mImpressions;
    }

    public String getWantSeeNum() {
        return mWantSeeNum;
    }

    public int getIsInvite() {
        return mIsInvite;
    }

    public static boolean isSomeoneWantSee(String seeNum) {
        // True only for a non-empty value that does not trim to "0". For example, "12" gives true,
        // while " 0 " or an empty string gives false.
        return StringUtils.isNotEmpty(seeNum) && !"0".equals(seeNum.trim());
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setCreatedAt(Date createdAt) {
        mCreatedAt = createdAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public void setImpressionNumber(long impressionNumber) {
        mImpressionNumber = impressionNumber;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setImpressionUpdatedAt(long impressionUpdatedAt) {
        mImpressionUpdatedAt = impressionUpdatedAt;
    }

    public void setHasMoreImpressions(boolean hasMoreImpressions) {
        this.hasMoreImpressions = hasMoreImpressions;
    }

    public void setImpressions(List<Impression> impressions) {
        mImpressions = impressions;
    }

    public void setWantSeeNum(String wantSeeNum) {
        mWantSeeNum = wantSeeNum;
    }

    public void setIsInvite(int isInvite) {
        mIsInvite = isInvite;
    }

    public boolean isEditable() {
        return mEditable;
    }

    public boolean isTop(){
        return mTop==1;
    }

    public boolean isPrivate(){
        return mSelfVisible==1;
    }

}
