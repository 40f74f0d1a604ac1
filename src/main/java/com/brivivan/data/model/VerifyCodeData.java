/*
 * Gson-mapped captcha response with a status code, plus a static helper that turns a Base64 image
 * string into a Bitmap.
 */
package com.brivivan.data.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.annotations.SerializedName;

public class VerifyCodeData {

    /**
     * verifyFailed treats the whole inclusive range from the first to the last of these as
     * failure, so 12003 and 12004 count too although no constant names them.
     */
    public static final int ERROR_VERIFY_CODE_1 = 12000;
    public static final int ERROR_VERIFY_CODE_2 = 12001;
    public static final int ERROR_VERIFY_CODE_3 = 12002;
    public static final int ERROR_VERIFY_CODE_4 = 12005;

    @SerializedName("captcha")
    private String mCaptcha;

    @SerializedName("status")
    private int mStatus;

    public static Bitmap decodeData(String captchaData) {
        Bitmap bitmap = null;
        // Null or empty input skips decoding, and the method returns null.
        if (!TextUtils.isEmpty(captchaData)) {
            try {
                // Drops any prefix up to the first comma; with no comma indexOf gives -1, so
                // substring(0) decodes the whole string.
                int start = captchaData.indexOf(",");
                byte[] bitmapArray = Base64.decode(captchaData.substring(start + 1), Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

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
