/*
 * Gson-mapped tag that groups impressions, with name, description, times, counts, type, URL, flags
 * and a nested impression list. Only some fields carry @Expose: can_edit, imp_updated_at,
 * more_imps, want_to_see_num, is_invite, top and self_visible do not, so a Gson set to use exposed
 * fields only leaves them out. Dates are returned as epoch milliseconds, or 0 when null. The
 * impression list is created on first read. Every field except can_edit, top and self_visible has
 * a setter, so tags can also be built locally.
 */
package com.brivivan.data.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brivivan.sdk.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 印象标签类
 */

public class ImpressionTag extends HomeSortData {

    /**
     * 标签ID
     */
    @Expose
    @SerializedName("id")
    private long mId;

    /**
     * 标签名称
     */
    @Expose
    @SerializedName("name")
    private String mName;

    /**
     * 标签描述
     */
    @Expose
    @SerializedName("desc")
    private String mDescription;

    /**
     * 标签创建时间
     */
    @Expose
    @SerializedName("created_at")
    private Date mCreatedAt;

    /**
     * 更新时间
     */
    @Expose
    @SerializedName("updated_at")
    private Date mUpdatedAt;

    @SerializedName("can_edit")
    private boolean mEditable;

    /**
     * 标签包含印象数量
     */
    @Expose
    @SerializedName("imp_num")
    private long mImpressionNumber;

    /**
     * 印象标签的印象更新时间, timestamp
     */
    @SerializedName("imp_updated_at")
    private long mImpressionUpdatedAt;

    /**
     * 标签类型
     */
    @Expose
    @SerializedName("type")
    private int mType;

    /**
     * 标签指向的URL
     */
    @Expose
    @SerializedName("url")
    private String mUrl;

    /**
     * 是否有更多的印象
     */
    @SerializedName("more_imps")
    private boolean hasMoreImpressions;

    /**
     * Nested impressions; getImpressions replaces null with a stored empty list.
     */
    @Expose
    @SerializedName("impressions")
    private List<Impression> mImpressions;

    /**
     * 想看及说明文字
     */
    @SerializedName("want_to_see_num")
    private String mWantSeeNum;

    @SerializedName("is_invite")
    private int mIsInvite;

    /**
     * 置顶
     */
    @SerializedName("top")
    private int mTop;

    /**
     * 仅自己可见
     */
    @SerializedName("self_visible")
    private int mSelfVisible;

    public boolean isEditable() {
        return mEditable;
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
        // Converts the Date to epoch milliseconds, and gives 0 when created_at is missing.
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

    @NonNull
    public List<Impression> getImpressions() {
        // Creating and storing the list lets callers add to it and have the change kept.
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

    /**
     * 是否有人想看
     *
     * @param wantSeeNumStr
     * @return
     */
    public static boolean isSomeoneWantSee(String wantSeeNumStr) {
        // True only for text that passes StringUtils.isNotEmpty and is not "0" after trimming. For
        // example, " 0 " trims to "0" and gives false, while "12" gives true.
        return StringUtils.isNotEmpty(wantSeeNumStr)
                && !("0".equals(wantSeeNumStr.trim()));
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setCreatedAt(Date mCreatedAt) {
        this.mCreatedAt = mCreatedAt;
    }

    public void setUpdatedAt(Date mUpdatedAt) {
        this.mUpdatedAt = mUpdatedAt;
    }

    public void setImpressionNumber(long mImpressionNumber) {
        this.mImpressionNumber = mImpressionNumber;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public void setImpressionUpdatedAt(long mImpressionUpdatedAt) {
        this.mImpressionUpdatedAt = mImpressionUpdatedAt;
    }

    public void setHasMoreImpressions(boolean hasMoreImpressions) {
        this.hasMoreImpressions = hasMoreImpressions;
    }

    public void setImpressions(List<Impression> impressions) {
        this.mImpressions = impressions;
    }

    public void setWantSeeNum(String mWantSeeNum) {
        this.mWantSeeNum = mWantSeeNum;
    }

    public void setIsInvite(int mIsInvite) {
        this.mIsInvite = mIsInvite;
    }

    public boolean isTop() {
        // Only top equal to 1 counts as pinned.
        return mTop == 1;
    }

    public boolean isPrivate() {
        // Only self_visible equal to 1 counts as private.
        return mSelfVisible == 1;
    }
}
