/*
 * Serializable read-only pair of accid and token; there are no setters, so the values come from
 * deserialization.
 */
package com.renrilin.pyyx.models;

import java.io.Serializable;

public class IMTokenResult implements Serializable {
    private String accid;
    private String token;

    public String getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }
}
