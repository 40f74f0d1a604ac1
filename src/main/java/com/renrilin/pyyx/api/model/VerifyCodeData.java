/*
 * Carries a captcha string and a status code from a response, and turns captcha text into a
 * Bitmap.
 */
package com.renrilin.pyyx.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;

public class VerifyCodeData {
    public static final int ERROR_VERIFY_CODE_1 = 12000;
    public static final int ERROR_VERIFY_CODE_2 = 12001;
    public static final int ERROR_VERIFY_CODE_3 = 12002;
    public static final int ERROR_VERIFY_CODE_4 = 12005;

    @SerializedName("captcha")
    private String mCaptcha;
    @SerializedName("status")
    private int mStatus;

    /**
     * Drops everything up to and including the first comma and Base64-decodes the rest, e.g.
     * "ab,cd" decodes "cd"; with no comma, indexOf gives -1 and the whole string is decoded. Empty
     * input or a thrown error gives null, and BitmapFactory also returns null for bytes that are
     * not an image.
     */
    public static Bitmap decodeData(String captchaData) {
        if (TextUtils.isEmpty(captchaData)) {
            return null;
        }
        try {
            int startIndex = captchaData.indexOf(",");
            String data = captchaData.substring(startIndex + 1);
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    public boolean verifyFailed() {
        // The range is inclusive, 12000 to 12005, so 12003 and 12004 also count as failures though
        // no constant names them; 0 does not.
        return mStatus >= ERROR_VERIFY_CODE_1 && mStatus <= ERROR_VERIFY_CODE_4;
    }

    public String getCaptcha() {
        return mCaptcha;
    }

    public int getStatus() {
        return mStatus;
    }
}
