/*
 * Holds a captcha response: the captcha string and a status code, plus a static helper that turns
 * base64 image text into a Bitmap, whether or not that text carries a prefix ending in a comma.
 */
package com.renrilin.pyyx.user.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.annotations.SerializedName;

public class VerifyCodeData {

    @SerializedName("captcha")
    private String mCaptcha;

    @SerializedName("status")
    private int mStatus;

    public static final int ERROR_VERIFY_CODE_1 = 12000;

    public static final int ERROR_VERIFY_CODE_2 = 12001;

    public static final int ERROR_VERIFY_CODE_3 = 12002;

    public static final int ERROR_VERIFY_CODE_4 = 12005;

    public static Bitmap decodeData(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        try {
            // 去掉 data URI 前缀(逗号之前的部分)
            int index = data.indexOf(",");
            // With no comma, indexOf gives -1, so substring(0) keeps the whole string and plain
            // base64 still decodes.
            String base64String = data.substring(index + 1);

            byte[] decodedString = Base64.decode(base64String, Base64.DEFAULT);
            // Returns null rather than throwing when the bytes are not a decodable image.
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            return decodedByte;
        } catch (Exception e) {
            // Any failure, such as malformed base64, is logged and the method falls through to
            // return null.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The check is an inclusive range, so 12003 and 12004 also count as failures even though no
     * constant names them, while 11999 and 12006 do not.
     */
    public boolean verifyFailed() {
        return mStatus >= ERROR_VERIFY_CODE_1 && mStatus <= ERROR_VERIFY_CODE_4;
    }

    public String getCaptcha() {
        return mCaptcha;
    }

    public int getStatus() {
        return mStatus;
    }
}
