/*
 * Read-only Gson model of one follow or friend notification item, Serializable so it can be passed
 * between components. It carries the item's text and image, read state, source, the related Person
 * and an optional answer reference. The raw relation string is kept and converted to a
 * RelationType only when asked for.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.RelationType;

import java.io.Serializable;

public class FollowFriend implements Serializable {

    @SerializedName("id")
    private long mId;

    /**
     * Defaults to an empty string, so getFrom returns "" rather than null when the key is absent.
     */
    @SerializedName("from")
    private String mFrom = "";

    @SerializedName("image")
    private String mImage;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("read")
    private boolean mRead;

    @SerializedName("from_id")
    private int mFromId;

    @SerializedName("updated_at")
    private String mUpdatedAt;

    @SerializedName("relation")
    private String mRelation;

    /**
     * Starts as an empty Person, so getPerson is non-null unless the JSON sends an explicit null.
     */
    @SerializedName("person")
    private Person mPerson = new Person();

    @SerializedName("answer_id")
    private long answerId;

    @SerializedName("answer_have_voice")
    private boolean mAnswerHaveVoice;

    public long getId() {
        return mId;
    }

    public Person getPerson() {
        return mPerson;
    }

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

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public long getAnswerId() {
        return answerId;
    }

    /**
     * Converts the stored string on every call instead of caching it, so the result always matches
     * the current mRelation.
     */
    public RelationType getRelationType() {
        return RelationType.toRelationType(mRelation);
    }

    public boolean isAnswerHaveVoice() {
        return mAnswerHaveVoice;
    }
}
