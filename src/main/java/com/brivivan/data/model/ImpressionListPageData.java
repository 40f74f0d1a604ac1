/*
 * Adds a tag and a person to the paged impression data it extends; both stay null when the JSON
 * omits them.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class ImpressionListPageData extends ImpressionPageData {

    @SerializedName("tag")
    private ImpressionTag mTag;

    @SerializedName("person")
    private Person mPerson;

    public ImpressionTag getTag() {
        return mTag;
    }

    public void setTag(ImpressionTag mTag) {
        this.mTag = mTag;
    }

    public Person getPerson() {
        return mPerson;
    }

    public void setPerson(Person mPerson) {
        this.mPerson = mPerson;
    }
}
