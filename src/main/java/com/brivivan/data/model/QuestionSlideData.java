/*
 * Holds a bingo flag and the Person read from the person key; getBingoPerson returns null when
 * that key is absent.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * slide question list data set
 */
public class QuestionSlideData implements Serializable {
    @SerializedName("bingo")
    private boolean mBingo;

    @SerializedName("person")
    private Person mBingoPerson;

    public boolean isBingo() {
        return mBingo;
    }

    public Person getBingoPerson() {
        return mBingoPerson;
    }
}
