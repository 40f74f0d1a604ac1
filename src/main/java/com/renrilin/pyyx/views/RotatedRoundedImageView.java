/*
 * Displays a rounded image turned by an angle read from its RotatedRoundedImageView layout
 * attribute at index 0, with 0 degrees as the default. The angle is applied through setRotation on
 * every draw, after the parent class has drawn. The one-argument constructor reads no attributes,
 * so its angle stays 0.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renrilin.pyyx.R;

public class RotatedRoundedImageView extends RoundedImageView {

    private float mDegrees;

    public RotatedRoundedImageView(Context context) {
        super(context);
    }

    public RotatedRoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotatedRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RotatedRoundedImageView, defStyle, 0);

        // rotation in degrees
        mDegrees = a.getFloat(0, 0.0F);

        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setRotation(mDegrees);
    }

}
