/*
 * Extends the impression page with the tag, the person and a QR flag for an impression list.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.api.model.Person;

public class ImpressionListPageData extends ImpressionPageData {
    @SerializedName("tag")
    private ImpressionTag mTag;

    public ImpressionTag getTag() {
        return mTag;
    }

    /**
     * True only when is_show_qr is exactly 1; 0, 2 or a missing key all give false.
     */
    public boolean isShowQr() {
        return mShowQr == 1;
    }

    @SerializedName("is_show_qr")
    private int mShowQr;

    @SerializedName("person")
    private Person mPerson;

    public Person getPerson() {
        return mPerson;
    }
}
