/*
 * Gson model for an impression home page: person, statistics, relation string, tags and share
 * info. The statistics and tag list start non-null, and the other object fields start null.
 * simpleClone builds a reduced copy holding only the stat, person and relation.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImpressionHomeData extends PageData implements Serializable {
    @SerializedName("stat")
    private ImpressionHomeStatistics mStat = new ImpressionHomeStatistics();
    @SerializedName("person")
    private Person mPerson;
    @SerializedName("relation")
    private String mRelation;
    @SerializedName("relation_from")
    private int mRelationFrom;
    @SerializedName("timeline")
    private long mTimeline;
    @SerializedName("tags")
    private List<ImpressionTag> mTags = new ArrayList<>();
    @SerializedName("share")
    private Share mShare;

    public Person getPerson() {
        return mPerson;
    }

    /**
     * Converts the stored relation string through RelationType.toRelationType, passing NONE as the
     * fallback.
     */
    public RelationType getRelationType() {
        return RelationType.toRelationType(mRelation, RelationType.NONE);
    }

    public void setStat(ImpressionHomeStatistics stat) {
        this.mStat = stat;
    }

    public void setPerson(Person person) {
        this.mPerson = person;
    }

    public void setRelation(String relation) {
        this.mRelation = relation;
    }

    public ImpressionHomeStatistics getStatistics() {
        return mStat;
    }

    public List<ImpressionTag> getTags() {
        return mTags;
    }

    public Share getShare() {
        return mShare;
    }

    /**
     * Copies references, not contents, so the clone shares the same statistics and Person objects.
     * Tags start as a new empty list and share stays null. relationFrom and timeline stay 0.
     */
    public ImpressionHomeData simpleClone() {
        ImpressionHomeData copy = new ImpressionHomeData();
        copy.setStat(mStat);
        copy.setPerson(mPerson);
        copy.setRelation(mRelation);
        return copy;
    }
}
