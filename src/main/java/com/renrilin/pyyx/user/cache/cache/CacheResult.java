/*
 * Pairs cached JSON text with its date, and is Serializable so DiskCache can write it with object
 * streams.
 */
package com.renrilin.pyyx.user.cache.cache;

import java.io.Serializable;
import java.util.Date;

public class CacheResult implements Serializable {
    private String mJson;
    private Date mDate;

    public CacheResult(String json, Date date) {
        mJson = json;
        mDate = date;
    }

    public String getJson() {
        return mJson;
    }

    /**
     * Falls back to the current time when no date was given, so a null date never yields 0.
     */
    public long getTime() {
        if (mDate == null) {
            return System.currentTimeMillis();
        } else {
            return mDate.getTime();
        }
    }
}
