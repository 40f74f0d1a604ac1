/*
 * A LinearLayout that wires every CompoundButton in each added child's subtree to one shared
 * listener. That listener unchecks the previously checked button and reports the new one, so
 * buttons nested in other layouts act as a single radio group.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * A radio group whose buttons may sit anywhere inside its children: checking one unchecks the
 * others.
 */
public class RadioGroupExtend extends LinearLayout {

    public interface OnCheckedChangeListener {
        /**
         * isCheck is always true here, because unchecks are not reported.
         */
        void onCheckedChanged(RadioGroupExtend group, int checkedId, boolean isCheck);
    }

    private OnCheckedChangeListener mOnCheckedChangeListener;
    private CompoundButton mChecked;
    private boolean mUpdating;

    private final CompoundButton.OnCheckedChangeListener mButtonListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Ignoring unchecks also means a button turned off on its own leaves mChecked pointing
            // at it with no callback.
            if (mUpdating || !isChecked) {
                return;
            }
            // The flag blocks re-entry while the old button is unchecked, since that fires this
            // same listener.
            mUpdating = true;
            if (mChecked != null && mChecked != button) {
                mChecked.setChecked(false);
            }
            mUpdating = false;
            mChecked = button;
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(RadioGroupExtend.this, button.getId(), true);
            }
        }
    };

    public RadioGroupExtend(Context context) {
        super(context);
    }

    public RadioGroupExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // All ViewGroup addView overloads, layout inflation included, end up in this one. Only the
        // subtree present when the child is added gets walked.
        super.addView(child, index, params);
        attachButtons(child);
    }

    private void attachButtons(View view) {
        if (view instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) view;
            // This replaces any listener the button already had.
            button.setOnCheckedChangeListener(mButtonListener);
            if (button.isChecked()) {
                // Buttons that are already checked register as current. If two arrive checked, the
                // later one wins and unchecks the earlier one.
                mButtonListener.onCheckedChanged(button, true);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachButtons(group.getChildAt(i));
            }
        }
    }
}
