/*
 * Keeps two integer values within 0-100 with min never above max. valueToX and xToValue map
 * between values and pixels, leaving a thumb radius of margin at each end. onTouchEvent picks
 * which thumb a gesture drags, moves it, and tells the listener about each changed value.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider over 0-100 with two thumbs, a lower and an upper value; dragging the thumb
 * nearest the touch moves it, and the listener hears each new value.
 */
public class MaterialRangeSlider extends View {

    private static final int MIN = 0;
    private static final int MAX = 100;

    public interface RangeSliderListener {
        void onMaxChanged(int newValue);

        void onMinChanged(int newValue);
    }

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private RangeSliderListener mListener;
    private int mMinValue = MIN;
    private int mMaxValue = MAX;
    /**
     * Chosen on ACTION_DOWN and kept for the gesture, except when the thumbs meet.
     */
    private boolean mDraggingMin;

    public MaterialRangeSlider(Context context) {
        this(context, null);
    }

    public MaterialRangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mThumbRadius = 8 * density;
        mTrackPaint.setColor(Color.LTGRAY);
        mTrackPaint.setStrokeWidth(2 * density);
        mRangePaint.setColor(0xFF43D19E);
        mRangePaint.setStrokeWidth(2 * density);
    }

    public void setRangeSliderListener(RangeSliderListener listener) {
        mListener = listener;
    }

    public void setStartingMinMax(int startingMin, int startingMax) {
        mMinValue = clamp(startingMin);
        // Max is raised to min if given lower. The listener is not told about these starting
        // values.
        mMaxValue = Math.max(mMinValue, clamp(startingMax));
        invalidate();
    }

    private static int clamp(int value) {
        return Math.max(MIN, Math.min(MAX, value));
    }

    private float valueToX(int value) {
        float width = getWidth() - 2 * mThumbRadius;
        // Example: width 216px at density 1 leaves a 200px track, so value 25 sits at x 8 + 50 =
        // 58.
        return mThumbRadius + width * (value - MIN) / (MAX - MIN);
    }

    private int xToValue(float x) {
        float width = getWidth() - 2 * mThumbRadius;
        // Inverse of valueToX, rounded and clamped, so touches past either end give 0 or 100. x 58
        // gives back 25.
        return clamp(Math.round(MIN + (x - mThumbRadius) / width * (MAX - MIN)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        canvas.drawLine(mThumbRadius, cy, getWidth() - mThumbRadius, cy, mTrackPaint);
        float minX = valueToX(mMinValue);
        float maxX = valueToX(mMaxValue);
        canvas.drawLine(minX, cy, maxX, cy, mRangePaint);
        canvas.drawCircle(minX, cy, mThumbRadius, mRangePaint);
        canvas.drawCircle(maxX, cy, mThumbRadius, mRangePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int value = xToValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the min thumb.
                mDraggingMin = Math.abs(value - mMinValue) <= Math.abs(value - mMaxValue);
                // Stops a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the touched thumb jumps to the touch point
            case MotionEvent.ACTION_MOVE:
                if (mMinValue == mMaxValue && value != mMinValue) {
                    // When both thumbs sit on one value, the drag direction picks the thumb:
                    // moving left takes min and moving right takes max, so they can separate.
                    mDraggingMin = value < mMinValue;
                }
                if (mDraggingMin) {
                    // Min cannot pass max, and max cannot drop below min.
                    int newMin = Math.min(value, mMaxValue);
                    if (newMin != mMinValue) {
                        mMinValue = newMin;
                        if (mListener != null) {
                            mListener.onMinChanged(newMin);
                        }
                    }
                } else {
                    int newMax = Math.max(value, mMinValue);
                    if (newMax != mMaxValue) {
                        mMaxValue = newMax;
                        if (mListener != null) {
                            mListener.onMaxChanged(newMax);
                        }
                    }
                }
                invalidate();
                return true;
            default:
                // Up and cancel are consumed without changing values.
                return true;
        }
    }
}
