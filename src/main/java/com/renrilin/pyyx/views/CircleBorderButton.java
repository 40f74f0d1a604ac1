/*
 * Inflates a layout into this frame and insets its button view by one margin on every side, so a
 * border of that width surrounds it. The drawable and the border width come from XML attributes,
 * and the public methods act on the inner view only.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.pyyx.R;

public class CircleBorderButton extends FrameLayout {
    private View mButton;
    private int mBorderWidth;

    public CircleBorderButton(@NonNull Context context) {
        this(context, null);
    }

    public CircleBorderButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The layout is attached to this frame; every other method assumes the button id is found.
        mButton = LayoutInflater.from(context).inflate(R.layout.layout_circle_border_button, this, true).
                findViewById(R.id.button_action);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleBorderButton);
        try {
            // Index 1 is the button drawable and index 0 the border width, which defaults to 1dp
            // in pixels.
            Drawable buttonDrawable = a.getDrawable(1);
            mButton.setBackground(buttonDrawable);

            int defaultBorderWidth = DisplayHelper.dp2px(1);
            mBorderWidth = a.getDimensionPixelOffset(0, defaultBorderWidth);
            setBorderWidth(mBorderWidth);
        } finally {
            a.recycle();
        }
    }

    public void setButtonImageResource(@DrawableRes int resId) {
        mButton.setBackgroundResource(resId);
    }

    public View getButton() {
        return mButton;
    }

    public void setButtonEnabled(boolean enabled) {
        mButton.setEnabled(enabled);
    }

    public boolean isButtonEnabled() {
        return mButton.isEnabled();
    }

    private void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        // The cast needs the button's parent to be a FrameLayout; all four margins get the same
        // width.
        LayoutParams params = (LayoutParams) mButton.getLayoutParams();
        params.leftMargin = borderWidth;
        params.topMargin = borderWidth;
        params.rightMargin = borderWidth;
        params.bottomMargin = borderWidth;
        mButton.setLayoutParams(params);
    }

    /**
     * Scaling leaves layout untouched, so the margins stay and only the drawn button grows or
     * shrinks inside them.
     */
    public void scale(float scale) {
        mButton.setScaleX(scale);
        mButton.setScaleY(scale);
    }
}
