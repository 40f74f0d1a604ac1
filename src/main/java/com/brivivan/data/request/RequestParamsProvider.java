/*
 * Static settings shared by all requests: two swappable IRequestParams slots (PutRequest reads the
 * old one), a clock offset against the server, and a list of certificate streams. A slot that was
 * never registered, or was unregistered, returns null.
 */
package com.brivivan.data.request;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RequestParamsProvider {
    private static IRequestParams mOldRequestParams;
    private static IRequestParams mNewRequestParams;
    private static long mTimeDiffTimeMillis = 0;
    private static List<InputStream> mCertificates = new ArrayList<>();


    public static IRequestParams getOldRequestParams() {
        return mOldRequestParams;
    }

    public static IRequestParams getNewRequestParams() {
        return mNewRequestParams;
    }

    public static void registerOldRequestParams(IRequestParams requestParams) {
        mOldRequestParams = requestParams;
    }

    public static void unregisterOldRequestParams() {
        mOldRequestParams = null;
    }


    public static void registerNewRequestParams(IRequestParams requestParams) {
        mNewRequestParams = requestParams;
    }

    public static void unregisterNewRequestParams() {
        mNewRequestParams = null;
    }

    public synchronized static void setRequestTime(long timeMillis) {
        if (timeMillis > 0) {
            // Stores server time minus local time. For example, server 1,000,500 ms against local
            // 1,000,000 ms gives +500, which is added back on every later read. Zero or negative
            // input leaves the offset unchanged.
            mTimeDiffTimeMillis = timeMillis - System.currentTimeMillis();
        }
    }

    public static long getRequestServerTimeStamp() {
        // Whole seconds, truncated by integer division.
        return getRequestServerTimeMillis() / 1000;
    }

    public static long getRequestServerTimeMillis() {
        return System.currentTimeMillis() + mTimeDiffTimeMillis;
    }

    public static List<InputStream> getCertificates() {
        // Returns the live list, so callers see and can change the shared contents.
        return mCertificates;
    }

    public static void addCertificates(InputStream certificate) {
        mCertificates.add(certificate);
    }
}
