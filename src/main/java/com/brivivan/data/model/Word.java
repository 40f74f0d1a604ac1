/*
 * Gson-mapped entry holding one string read from the word key.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class Word extends ListData {
    @SerializedName("word")
    private String mWord;

    public String getWord() {
        return mWord;
    }

}
