/*
 * Gson model of one slide card that is either an impression or a person, chosen by the string in
 * mType. getType parses that string through SlideCardType on each call, and getId and
 * getOwnerPerson branch on the result.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SlideCard implements Serializable {

    @SerializedName("type")
    protected String mType; // impression or person
    @SerializedName("desc")
    protected String mDescription;
    @SerializedName("imp")
    protected Impression mImpression = new Impression();
    @SerializedName("person")
    protected Person mPerson = new Person();

    public SlideCardType getType() {
        return SlideCardType.toSlideCardType(mType);
    }

    public String getDescription() {
        return mDescription;
    }

    public Impression getImpression() {
        return mImpression;
    }

    public Person getPerson() {
        return mPerson;
    }

    public long getPersonId() { // 印象归属人的id
        return getOwnerPerson().getId();
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    /**
     * IMPRESSION gives the impression id, PERSON gives the person id, and an unrecognised type
     * gives -1.
     */
    public long getId() {
        return (getType() == SlideCardType.IMPRESSION ? getImpression().getId()
                : (getType() == SlideCardType.PERSON ? getPerson().getId() : -1));
    }

    /**
     * Every type other than IMPRESSION, including UNKNOWN, falls back to mPerson.
     */
    public Person getOwnerPerson() { // 获得印象或者本人的所有人
        return (getType() == SlideCardType.IMPRESSION ? getImpression().getOwner() : getPerson());
    }
}
