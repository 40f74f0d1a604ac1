/*
 * Carries an object's type, id and sort position parsed from JSON, and orders instances by
 * ascending sort_id.
 */
package com.renrilin.pyyx.user.api.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeSortData  implements Serializable, Comparable<HomeSortData> {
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

    /**
     * Long.compare avoids the overflow that subtracting two longs could cause, and equal sort ids
     * compare as 0.
     */
    @Override
    public int compareTo(@NonNull HomeSortData o) {
        return Long.compare(mSortId, o.mSortId);
    }
}
