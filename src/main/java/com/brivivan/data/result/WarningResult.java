/*
 * Result that also reads a "warning_op" string from the response.
 */
package com.brivivan.data.result;

import com.google.gson.annotations.SerializedName;

public class WarningResult extends Result {
    @SerializedName("warning_op")
    private String mWarningOp;

    public String getWarningOp() {
        return mWarningOp;
    }
}
