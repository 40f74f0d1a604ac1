/*
 * Holds the "token" and "accid" strings read from JSON. Serializable so it can be stored or passed
 * as a whole.
 */
package com.renrilin.pyyx.api.model;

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
