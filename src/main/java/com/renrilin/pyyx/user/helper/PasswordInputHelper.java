/*
 * Toggles an EditText between masked and plain password input and switches the eye icon beside it
 * to match.
 */
package com.renrilin.pyyx.user.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.widget.EditText;

import com.renrilin.pyyx.user.R;
import com.renrilin.widget.IconFontTextView;

public class PasswordInputHelper {

    /**
     * isPasswordVisible is the state before the toggle: true switches to masked input with the
     * eye-off icon, and false switches to visible input with the eye icon. The return value is the
     * new state, which the caller stores and passes back on the next toggle.
     */
    public static boolean switchPasswordVisiblility(boolean isPasswordVisible,
                                                    EditText etPass,
                                                    IconFontTextView passwordVisibilityToggle) {
        Context context = etPass.getContext();

        if (isPasswordVisible) {
            etPass.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordVisibilityToggle.setText(context.getString(R.string.icon_eye_off_hl));
            passwordVisibilityToggle.setTextColor(
                    context.getResources().getColor(R.color.colorPrimary));
        } else {
            etPass.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordVisibilityToggle.setText(context.getString(R.string.icon_eye_hl));
            passwordVisibilityToggle.setTextColor(
                    context.getResources().getColor(R.color.colorPrimary));
        }
        // Changing the input type can reset the typeface and cursor, so bold is set again and the
        // cursor is moved to the end of the text.
        etPass.setTypeface(null, Typeface.BOLD);
        etPass.setSelection(etPass.getText().length());
        return !isPasswordVisible;
    }
}
