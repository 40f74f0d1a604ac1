/*
 * Describes the subject an impression refers to: id, type, title, rating, two cover sizes,
 * description and URL, all read from JSON. Every field carries @Expose, so it is also included
 * when Gson is set to handle only exposed fields. The class has only getters, so nothing here
 * changes a subject after parsing.
 */
package com.renrilin.pyyx.user.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImpressionSubject implements Serializable{

    @Expose
    @SerializedName("id")
    private long mId;
    @Expose
    @SerializedName("type")
    private String mType;
    @Expose
    @SerializedName("title")
    private String mTitle;
    @Expose
    @SerializedName("rate")
    private float mRate;
    @Expose
    @SerializedName("cover")
    private String mCover;
    @Expose
    @SerializedName("cover_big")
    private String mBigCover;
    @Expose
    @SerializedName("desc")
    private String mDesc;
    @Expose
    @SerializedName("url")
    private String mUrl;

    public long getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    public float getRate() {
        return mRate;
    }

    public String getCover() {
        return mCover;
    }

    public String getBigCover() {
        return mBigCover;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getUrl() {
        return mUrl;
    }
}
