/*
 * Validates login phone numbers and passwords, showing a toast and returning false at the first
 * rule that fails.
 */
package com.renrilin.pyyx.helper;

import com.renrilin.pyyx.R;
import com.renrilin.util.NumberUtils;
import com.renrilin.widget.MyToast;

public class LoginInputCheckHelper {

    /**
     * Only country code 86 enforces a length, exactly 11 characters; every code then requires a
     * numeric string. countryCode is unboxed, so it must not be null.
     */
    public static boolean isPhoneNumberInputCorrect(Long countryCode, String phoneNumber) {
        if (countryCode.longValue() == 86L && phoneNumber.length() != 11) {
            MyToast.showMsg(R.string.toast_invalid_phone_numbers);
            return false;
        }

        if (!NumberUtils.isNumeric(phoneNumber)) {
            MyToast.showMsg(R.string.toast_invalid_phone_numbers);
            return false;
        }

        return true;
    }


    public static boolean isPasswordLengthCorrect(String password) {
        int length = password.length();
        // Accepts 4 to 16 characters inclusive; for example, a 3-character password fails.
        if (length < 4 || length > 16) {
            MyToast.showMsg(R.string.toast_password_length_invalid);
            return false;
        }
        return true;
    }

    public static boolean isPhoneNumberAndPasswordCorrect(Long countryCode, String phoneNumber, String password) {
        // Stops at a failed phone check, so at most one toast is shown.
        if (!isPhoneNumberInputCorrect(countryCode, phoneNumber)) {
            return false;
        }

        if (!isPasswordLengthCorrect(password)) {
            return false;
        }

        return true;
    }


}
