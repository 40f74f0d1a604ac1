/*
 * Pairs an object type and id with a sort id, and orders items by that sort id so a list can be
 * sorted for the home feed.
 */
package com.renrilin.pyyx.api.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeSortData implements Serializable, Comparable<HomeSortData>  {

    //object type
    @SerializedName("object_type")
    private int mType;

    @SerializedName("object_id")
    private long mObjId;

    @SerializedName("sort_id")
    private long mSortId;

    public int getType() {
        return mType;
    }

    public long getObjId() {
        return mObjId;
    }

    public long getSortId() {
        return mSortId;
    }

    @Override
    public int compareTo(@NonNull HomeSortData homeSortData) {
        return mSortId < homeSortData.mSortId ? -1 : (mSortId == homeSortData.mSortId ? 0 : 1);
    }
}
