/*
 * Gson-mapped list of Word entries with a version string, which is null when the version key is
 * absent.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class WordListData extends ListData<Word> {

    @SerializedName("version")
    private String mVersion;

    public String getVersion() {
        return mVersion;
    }

}
