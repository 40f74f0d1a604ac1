/*
 * Holds an account id and token pair parsed from JSON under the keys accid and token, and returns
 * both strings as parsed.
 */
package com.renrilin.pyyx.user.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IMToken implements Serializable{
    @SerializedName("accid")
    private String mAccid;
    @SerializedName("token")
    private String mToken;

    public String getAccid() {
        return mAccid;
    }

    public String getToken() {
        return mToken;
    }
}
