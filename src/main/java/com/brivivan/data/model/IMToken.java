/*
 * Serializable Gson model holding an IM token and its account id, each read through a getter only.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IMToken implements Serializable {

    @SerializedName("token")
    private String mToken;

    @SerializedName("accid")
    private String mAccid;


    public String getAccid() {
        return mAccid;
    }

    public String getToken() {
        return mToken;
    }

}
