/*
 * A Person with an extra title from the JSON, empty when the key is absent.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.Person;

public class NearbyData extends Person {
    @SerializedName("title")
    private String mTitle = "";

    public String getTitle() {
        return mTitle;
    }
}
