/*
 * Serializable cache entry pairing a JSON string with the time it was stored; DiskCache writes it
 * whole.
 */
package com.renrilin.pyyx.cache;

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
     * With no date this returns the current time, so an undated entry reads as fresh.
     */
    public long getTime() {
        if (mDate == null) {
            return System.currentTimeMillis();
        }
        return mDate.getTime();
    }
}
