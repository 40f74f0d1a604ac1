/*
 * Raw ListData subtype that also carries a single string read from the "word" key.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.brivivan.data.model.ListData;

public class Word extends ListData {

    @SerializedName("word")
    private String mWord;

    public String getWord() {
        return mWord;
    }
}
