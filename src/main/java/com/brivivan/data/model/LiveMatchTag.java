/*
 * Two tag lists for a live match, the shared and the differing tags, settable after parsing.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LiveMatchTag implements Serializable {
    /**
     * There is no default, so the list stays null when Gson finds no same key.
     */
    @SerializedName("same")
    private List<String> mSameTags;
    @SerializedName("not_same")
    private List<String> mNotSameTags;

    public List<String> getSameTags() {
        return mSameTags;
    }

    public void setSameTags(List<String> sameTags) {
        mSameTags = sameTags;
    }

    public List<String> getNotSameTags() {
        return mNotSameTags;
    }

    public void setNotSameTags(List<String> notSameTags) {
        mNotSameTags = notSameTags;
    }
}
