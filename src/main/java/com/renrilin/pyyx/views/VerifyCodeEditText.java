/*
 * An EditText for a numeric code that calls back each time its text changes, telling whether the
 * text length now equals the code length. The code length is the max of the first LengthFilter on
 * the field. When no length filter is set, the constructor installs one of DEFAULT_CODE_LENGTH.
 * The listener is optional and can be set at any time. Later edits report against it.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

/**
 * A digit field for a verification code; the listener hears when the code is complete (the
 * field's maxLength, 4 digits when none is set).
 */
public class VerifyCodeEditText extends AppCompatEditText {

    private static final int DEFAULT_CODE_LENGTH = 4;

    public interface OnFilledListener {
        void onFilled();

        void onNotFilled();
    }

    private OnFilledListener mOnFilledListener;

    public VerifyCodeEditText(Context context) {
        this(context, null);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        // Passing the standard editTextStyle keeps the usual EditText look, which the two-argument
        // chain would otherwise lose.
        super(context, attrs, android.R.attr.editTextStyle);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // A maxLength from the layout already set a LengthFilter in super, so only fields without
        // one get the default.
        if (!hasLengthFilter()) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(DEFAULT_CODE_LENGTH)});
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mOnFilledListener == null) {
                    return;
                }
                // With length 4, "123" calls onNotFilled and "1234" calls onFilled; every edit
                // reports again, so a listener can hear the same result many times.
                if (s.length() == getCodeLength()) {
                    mOnFilledListener.onFilled();
                } else {
                    mOnFilledListener.onNotFilled();
                }
            }
        });
    }

    private boolean hasLengthFilter() {
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return true;
            }
        }
        return false;
    }

    private int getCodeLength() {
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                // The first LengthFilter found decides the length.
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return DEFAULT_CODE_LENGTH;
    }

    public void setOnFilledListener(OnFilledListener listener) {
        mOnFilledListener = listener;
    }

    public String getVerifyCode() {
        // Returns "" rather than null when there is no text.
        return getText() == null ? "" : getText().toString();
    }

    public void clearAll() {
        // Clearing also runs afterTextChanged, so a set listener hears onNotFilled.
        setText("");
    }

    public void showSoftKeyBoard() {
        // The field takes focus first so that the keyboard opens for this view.
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
