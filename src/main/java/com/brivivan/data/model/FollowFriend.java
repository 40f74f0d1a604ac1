/*
 * Serializable Gson model of an item about a followed friend. It carries a person, source text,
 * title, description, read flag, image, update time and a relation string that getRelationType
 * converts. Defaults keep mPerson and mFrom non-null when keys are missing and the no-argument
 * constructor builds the object.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FollowFriend implements Serializable {

    @SerializedName("id")
    private long mId;
    /**
     * Starts as an empty Person so getPerson has an object to return when "person" is absent.
     */
    @SerializedName("person")
    private Person mPerson = new Person();

    @SerializedName("from")
    private String mFrom = "";
    @SerializedName("title")
    private String mTitle;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("read")
    private boolean mRead;
    @SerializedName("from_id")
    private int mFromId;
    @SerializedName("image")
    private String mImage;
    @SerializedName("updated_at")
    private String mUpdatedAt;
    @SerializedName("answer_have_voice")
    private boolean mAnswerHaveVoice;

    public long getId() {
        return mId;
    }

    public Person getPerson() {
        return mPerson;
    }

    /**
     * Kept as the raw JSON string; callers read it only through getRelationType, which converts it
     * on each call.
     */
    @SerializedName("relation")
    private String mRelation;

    @SerializedName("answer_id")
    private long answerId;

    public String getFrom() {
        return mFrom;
    }


    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public boolean isRead() {
        return mRead;
    }

    public int getFromId() {
        return mFromId;
    }

    public String getImage() {
        return mImage;
    }

    /**
     * Returned as the raw JSON string, not parsed into a date.
     */
    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public long getAnswerId() {
        return answerId;
    }

    /**
     * Converts the stored string on every call through RelationType.toRelationType instead of
     * caching the result.
     */
    public RelationType getRelationType() {
        return RelationType.toRelationType(mRelation);
    }

    public boolean isAnswerHaveVoice() {
        return mAnswerHaveVoice;
    }
}
