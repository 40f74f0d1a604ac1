/*
 * Gson-mapped comment notification holding its id, the commenting person, the source id, a read
 * flag and expanded data. The person and the data default to empty objects when absent. Only the
 * read flag can be changed locally, through setRead.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class ImpressionCommentData {
    /**
     * 通知ID
     */
    @SerializedName("id")
    private long mId;

    /**
     * 发此评论的用户数据
     */
    @SerializedName("person")
    private Person mPerson = new Person();

    /**
     * 源ID
     */
    @SerializedName("src_id")
    private long mSrcId;

    /**
     * 是否已读
     */
    @SerializedName("read")
    private boolean mRead = false;

    /**
     * 此评论对应印象、标签及问题描述
     */
    @SerializedName("data")
    private ImpCommentExpandData mExpandData = new ImpCommentExpandData();

    public Person getPerson() {
        return mPerson;
    }

    public boolean isRead() {
        return mRead;
    }

    public void setRead(boolean isRead) {
        this.mRead = isRead;
    }

    public ImpCommentExpandData getExpandData() {
        return mExpandData;
    }

    public long getSrcId() {
        return mSrcId;
    }

    public long getId() {
        return mId;
    }

}
