/*
 * Read-only Gson-mapped subject of an impression, with type, title, id, description, rating,
 * normal and large cover, and link. Every field carries @Expose, so all of them are kept even when
 * Gson is set to skip fields without that annotation. Nothing has a default, so missing strings
 * are null and missing numbers are 0.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImpressionSubject implements Serializable {
    /**
     * 主体类型
     */
    @Expose
    @SerializedName("type")
    private String mType;

    /**
     * 印象主体名称
     */
    @Expose
    @SerializedName("title")
    private String mTitle;


    /**
     * 印象主体id
     */
    @Expose
    @SerializedName("id")
    private long mId;

    /**
     * 字，时间等等
     */
    @Expose
    @SerializedName("desc")
    private String mDesc;

    /**
     * 评分
     */
    @Expose
    @SerializedName("rate")
    private float mRate;

    /**
     * 封面图
     */
    @Expose
    @SerializedName("cover")
    private String mCover;

    /**
     * 封面大图
     */
    @Expose
    @SerializedName("cover_big")
    private String mBigCover;

    /**
     * 外部链接
     */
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

    /**
     * Held as a float; 0 when rate is absent.
     */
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
