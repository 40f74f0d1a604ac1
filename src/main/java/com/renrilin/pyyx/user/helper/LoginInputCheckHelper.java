/*
 * Validates login form input before it is sent, showing a toast for the first rule that fails and
 * returning false so the caller can stop.
 */
package com.renrilin.pyyx.user.helper;

import com.renrilin.common.util.NumberUtil;
import com.renrilin.pyyx.user.R;
import com.renrilin.widget.MyToast;

public class LoginInputCheckHelper {

    public static boolean isPhoneNumberInputCorrect(Long countryCode, String phoneNumber) {
        // 86: 中国大陆区号，手机号须为 11 位
        if (countryCode == 86L && phoneNumber.length() != 11) {
            MyToast.showMsg(R.string.toast_invalid_phone_numbers);
            return false;
        }
        if (!NumberUtil.isNumeric(phoneNumber)) {
            MyToast.showMsg(R.string.toast_invalid_phone_numbers);
            return false;
        }
        return true;
    }

    public static boolean isPasswordLengthCorrect(String password) {
        int length = password.length();
        // Accepts 4 to 16 characters inclusive; for example, 3 or 17 fail while 4 or 16 pass.
        if (length < 4 || length > 16) {
            MyToast.showMsg(R.string.toast_password_length_invalid);
            return false;
        }
        return true;
    }

    /**
     * The phone is checked before the password, so when both are wrong only the phone toast
     * appears.
     */
    public static boolean isPhoneNumberAndPasswordCorrect(Long countryCode, String phoneNumber, String password) {
        if (!isPhoneNumberInputCorrect(countryCode, phoneNumber)) {
            return false;
        }
        if (!isPasswordLengthCorrect(password)) {
            return false;
        }
        return true;
    }
}
