/*
 * Gson-mapped, Serializable card that holds an Impression or a Person, picked by the string "type"
 * field, which getType converts through SlideCardType on each call. getId, getOwnerPerson and
 * getPersonId branch on that result, and both nested objects start as empty instances.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.Person;

import java.io.Serializable;

public class SlideCard implements Serializable {

    @SerializedName("type")
    protected String mType;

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

    public long getPersonId() {
        return getOwnerPerson().getId();
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * Returns the impression id for "imp", the person id for "person", and -1 for any other type
     * string or for null.
     */
    public long getId() {
        if (getType() == SlideCardType.IMPRESSION) {
            return getImpression().getId();
        } else if (getType() == SlideCardType.PERSON) {
            return getPerson().getId();
        } else {
            return -1;
        }
    }

    /**
     * Any type other than IMPRESSION, UNKNOWN included, falls back to the person field.
     */
    public Person getOwnerPerson() {
        if (getType() == SlideCardType.IMPRESSION) {
            return getImpression().getOwner();
        } else {
            return getPerson();
        }
    }

}
