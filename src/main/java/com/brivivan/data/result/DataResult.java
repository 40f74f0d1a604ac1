/*
 * Result carrying one typed "data" object. It has a factory that fills the data with a fresh
 * no-argument instance, and a check for whether that payload is the first page of paged data.
 */
package com.brivivan.data.result;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.brivivan.data.model.PageData;

public class DataResult<T> extends Result {
    private static final String TAG = DataResult.class.getSimpleName();
    @SerializedName("data")
    private T mData;

    public T getData() {
        return mData;
    }

    private void setData(T data) {
        this.mData = data;
    }

    public static DataResult instance(Class cls) {
        DataResult dataResult = new DataResult();
        // If the class cannot be instantiated, the error is logged and the result is returned with
        // null data.
        try {
            dataResult.setData(cls.newInstance());
        } catch (InstantiationException e) {
            Log.e(TAG, e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e(TAG, e.getMessage());
        }
        return dataResult;
    }

    public boolean isFirstPage() {
        boolean isFirstPage = false;
        // Payloads that are not PageData, including null, count as not being the first page.
        if (mData instanceof PageData) {
            PageData pageData = (PageData) mData;
            isFirstPage = pageData.isFirstPage();
        }
        return isFirstPage;
    }
}
