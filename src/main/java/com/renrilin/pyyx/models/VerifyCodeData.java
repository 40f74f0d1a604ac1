/*
 * Holds a response status and a captcha string. verifyFailed tests the status against a range of
 * error codes, and decodeData turns a base64 image string into a Bitmap.
 */
package com.renrilin.pyyx.models;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

public class VerifyCodeData {
    // 验证码错误
    public static final int ERROR_VERIFY_CODE_1 = 12000;
    public static final int ERROR_VERIFY_CODE_2 = 12001;
    public static final int ERROR_VERIFY_CODE_3 = 12002;
    public static final int ERROR_VERIFY_CODE_4 = 12005;

    public int status;
    public String captcha;

    /**
     * Drops everything up to the first comma and base64-decodes the rest; with no comma, indexOf
     * returns -1 and the whole string is decoded. Returns null for null or empty input. On an
     * exception it prints the stack trace and returns null, and image bytes BitmapFactory cannot
     * decode also give null.
     */
    public static Bitmap decodeData(String s) {
        Bitmap bitmap = null;
        if(!TextUtils.isEmpty(s)) {
            try {
                byte[] data = Base64.decode(s.substring(s.indexOf(",")+1), Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * The range check is inclusive at both ends, so 12003 and 12004 also count as failures even
     * though no constant names them.
     */
    public boolean verifyFailed() {
        return status >= ERROR_VERIFY_CODE_1 && status <= ERROR_VERIFY_CODE_4;
    }
}
