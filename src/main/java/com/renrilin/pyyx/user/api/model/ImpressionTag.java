/*
 * Models a tag that groups impressions, parsed from JSON. It extends HomeSortData, so tags can be
 * ordered by sort_id, but it overrides getType to return its own type key rather than the
 * inherited object_type. Timestamps stored as Date come back as epoch milliseconds, with 0 when
 * absent. The impressions list is created lazily, so callers always get a list to add to.
 */
package com.renrilin.pyyx.user.api.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrilin.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImpressionTag extends HomeSortData {

    @Expose
    @SerializedName("created_at")
    private Date mCreatedAt;
    @Expose
    @SerializedName("desc")
    private String mDescription;
    @Expose
    @SerializedName("id")
    private long mId;
    @Expose
    @SerializedName("imp_num")
    private long mImpressionNumber;
    /**
     * Unlike created_at and updated_at, this timestamp is kept as a raw long from the JSON.
     */
    @SerializedName("imp_updated_at")
    private long mImpressionUpdatedAt;
    @SerializedName("more_imps")
    private boolean hasMoreImpressions;
    @Expose
    @SerializedName("impressions")
    private List<Impression> mImpressions;
    @Expose
    @SerializedName("name")
    private String mName;
    /**
     * Kept as a string; isSomeoneWantSee interprets it.
     */
    @SerializedName("want_to_see_num")
    private String mWantSeeNum;
    @SerializedName("can_edit")
    private boolean mEditable;
    @SerializedName("is_invite")
    private int mIsInvite;
    @SerializedName("self_visible")
    private int mSelfVisible;
    /**
     * Hides the inherited field of the same name: the parent maps object_type, this one maps type,
     * and getType below returns only this one.
     */
    @Expose
    @SerializedName("type")
    private int mType;
    @Expose
    @SerializedName("updated_at")
    private Date mUpdatedAt;
    @Expose
    @SerializedName("url")
    private String mUrl;
    @SerializedName("top")
    private int mTop;

    public ImpressionTag() {
    }

    /**
     * Builds a tag with only id and name set; its dates read back as 0, and its impressions list
     * starts empty on first access.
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

    /**
     * Returns epoch milliseconds, or 0 when no date was parsed or set; getUpdatedAt follows the
     * same rule.
     */
    public long getCreatedAt() {
        return mCreatedAt != null ? mCreatedAt.getTime() : 0;
    }

    public long getUpdatedAt() {
        return mUpdatedAt != null ? mUpdatedAt.getTime() : 0;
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

    /**
     * The created list is stored, so additions made through it remain on the tag.
     */
    @NonNull
    public List<Impression> getImpressions() {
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

    public boolean isEditable() {
        return mEditable;
    }

    /**
     * True only when the count text is not empty and is not "0" after trimming: "3" gives true,
     * while "0" and " 0 " give false.
     */
    public static boolean isSomeoneWantSee(String wantSeeNum) {
        return StringUtils.isNotEmpty(wantSeeNum) && !"0".equals(wantSeeNum.trim());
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

    /**
     * Only the value 1 counts as set for top and for private; any other value reads as false.
     */
    public boolean isTop() {
        return mTop == 1;
    }

    public boolean isPrivate() {
        return mSelfVisible == 1;
    }
}
