package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One reason in a recommended person's "reason_list". A positive face match percent makes it a
 * face-match row; otherwise it is a card of texts, images, tags and praises. Serializable because
 * RecommendPageData is.
 */
public class RecommendItem implements Serializable {
    @SerializedName("label")
    private String mLabel;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("desc")
    private String mDesc;

    @SerializedName("content")
    private String mContent;

    @SerializedName("locked")
    private boolean mLocked;

    /**
     * When set, content holds one match key per line.
     */
    @SerializedName("has_match_keys")
    private boolean mHasMatchKeys;

    @SerializedName("face_match_percent")
    private int mFaceMatchPercent;

    @SerializedName("images")
    private List<String> mImages;

    @SerializedName("tags")
    private List<String> mTags;

    @SerializedName("answer_tags")
    private List<AnswerTag> mAnswerTags;

    @SerializedName("praise_list")
    private List<PraiseData> mPraiseDataList;

    public String getLabel() {
        return mLabel;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getContent() {
        return mContent;
    }

    public boolean isLocked() {
        return mLocked;
    }

    public boolean hasMatchKeys() {
        return mHasMatchKeys;
    }

    public int getFaceMatchPercent() {
        return mFaceMatchPercent;
    }

    public List<String> getImages() {
        return mImages;
    }

    public List<String> getTags() {
        return mTags;
    }

    public List<AnswerTag> getAnswerTags() {
        return mAnswerTags;
    }

    public List<PraiseData> getPraiseDataList() {
        return mPraiseDataList;
    }
}
