/*
 * Serializable cache entry holding a raw JSON string and the time it was cached. It can be rebuilt
 * into an HttpResult that is marked as coming from cache.
 */
package com.brivivan.data.cache;

import com.brivivan.data.request.HttpResult;

import java.io.Serializable;
import java.util.Date;

public class CacheResult implements Serializable{

    private String mJson;

    private Date mDate;

    public CacheResult(String json, Date date) {
        this.mJson = json;
        this.mDate = date;
    }

    public HttpResult buildHttpResult(String url) {
        HttpResult result = new HttpResult(url, 0, mJson, mDate);
        result.setCacheResult(true);
        return result;
    }

    public String getJson() {
        return mJson;
    }

    public long getTime() {
        // With no date stored, the current time is returned, so such an entry always looks freshly
        // cached.
        return mDate == null ? System.currentTimeMillis() : mDate.getTime();
    }
}
