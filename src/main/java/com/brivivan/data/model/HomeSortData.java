/*
 * Serializable Gson model pairing an object type and id with a sort id. Its natural order is
 * ascending sort id.
 */
package com.brivivan.data.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeSortData implements Serializable, Comparable<HomeSortData> {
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
    public int compareTo(@NonNull HomeSortData another) {
        // Uses comparisons instead of subtraction, so very large or negative long ids cannot
        // overflow; sort ids 5 and 9 give -1, equal ids give 0.
        return mSortId < another.mSortId ? -1 : (mSortId == another.mSortId ? 0 : 1);
    }
}
