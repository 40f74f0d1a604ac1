/*
 * Base response envelope mapped from JSON: a code, a message, a time, a warning and an extension
 * block, plus an HTTP result attached in code. Success means code 0.
 */
package com.brivivan.data.result;

import com.google.gson.annotations.SerializedName;
import com.brivivan.data.request.HttpResult;

import java.io.Serializable;
import java.util.Date;

import org.jetbrains.annotations.Nullable;

import request.ResultExt;

public class Result implements Serializable {
    /**
     * Defaults to -1, so a response without a code is not treated as success.
     */
    @SerializedName("code")
    private int mCode = -1;
    @SerializedName("message")
    private String mErrorMessage;
    @SerializedName("time")
    private Date mTime;
    @SerializedName("warning")
    private String mWarning;
    @SerializedName("data_ext")
    private ResultExt mResultExt;

    /**
     * Unlike the other fields, this one has no SerializedName mapping; it is filled by the
     * three-argument constructor or by setHttpResult.
     */
    private HttpResult mHttpResult;

    public Result() {}

    public Result(int code, String errorMessage, HttpResult httpResult) {
        mCode = code;
        mErrorMessage = errorMessage;
        mHttpResult = httpResult;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.mErrorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return mCode == 0;
    }

    public HttpResult getHttpResult() {
        return mHttpResult;
    }

    public void setHttpResult(HttpResult httpResult) {
        this.mHttpResult = httpResult;
    }

    public String getWarning() {
        return mWarning;
    }

    public long getTime() {
        // Returns epoch milliseconds, or 0 when the response had no time.
        return mTime != null ? mTime.getTime() : 0;
    }

    @Nullable
    public ResultExt getResultExt() {
        return mResultExt;
    }
}
