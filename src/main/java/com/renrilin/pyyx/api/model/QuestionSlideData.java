/*
 * Result of a question slide: the bingo flag and the matched person; getBingoPerson is null when
 * no person key is present.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.Person;

import java.io.Serializable;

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
