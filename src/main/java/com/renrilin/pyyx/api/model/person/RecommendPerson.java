/*
 * Gson model of a recommended user. It extends Person with a connection-request tip, a same-count
 * string and a list of RecommendItem reasons, each read only through its getter.
 */
package com.renrilin.pyyx.api.model.person;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.api.model.RecommendItem;
import com.renrilin.pyyx.user.api.model.Person;

import java.util.List;

/**
 * 推荐用户
 */

public class RecommendPerson extends Person{

    @SerializedName("request_tip")
    private String mRequestTip = "";// 请求连接介绍语句
    @SerializedName("same_count")
    private String mSameCount;  // 包含相同信息：    【相同约局】  【相同偏好的人】
    @SerializedName("reason_list")
    private List<RecommendItem> mRecommendItems;

    public String getRequestTip() {
        return mRequestTip;
    }

    public String getSameCount() {
        return mSameCount;
    }

    public List<RecommendItem> getRecommendItems() {
        return mRecommendItems;
    }
}
