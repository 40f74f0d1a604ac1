/*
 * Toggles a password field between masked and visible text and swaps the eye icon to match,
 * returning the new visibility.
 */
package com.renrilin.pyyx.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.widget.EditText;

import com.renrilin.pyyx.R;
import com.renrilin.widget.IconFontTextView;

public class PasswordInputHelper {

    /**
     * Takes the current state and returns its inverse; for example, passing true masks the text
     * and returns false, which the caller keeps for the next toggle.
     */
    public static boolean switchPasswordVisiblility(boolean isPasswordVisible, EditText etPassword, IconFontTextView tvShowPassword) {
        Context context = etPassword.getContext();

        if (isPasswordVisible) {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            tvShowPassword.setText(context.getString(R.string.icon_eye_off_hl));
            tvShowPassword.setTextColor(context.getResources().getColor(R.color.h6));
        } else {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            tvShowPassword.setText(context.getString(R.string.icon_eye_hl));
            tvShowPassword.setTextColor(context.getResources().getColor(R.color.h6));
        }
        // Re-applied after changing the input type, which can reset the typeface; the cursor is
        // then moved to the end of the text.
        etPassword.setTypeface(null, Typeface.BOLD);
        etPassword.setSelection(etPassword.getText().length());

        return !isPasswordVisible;
    }
}
