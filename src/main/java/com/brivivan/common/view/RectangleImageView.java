/*
 * Measures an ImageView so its height follows its width: the height is the width divided by the
 * aspect ratio. The ratio defaults to 1 and can come from an XML attribute or setAspectRatio. When
 * the scale type is FIT_CENTER, which is the ImageView default, and the drawable has an intrinsic
 * size, the height follows the drawable's proportions instead, and the view switches itself to
 * CENTER_CROP.
 */
package com.brivivan.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.brivivan.common.R;

public class RectangleImageView extends ImageView {

    private final static float DEFAULT_RADIO = 1.f;

    private float mAspectRatio = DEFAULT_RADIO;

    private boolean mFitDrawable;

    /**
     * This constructor reads no attributes, so the ratio stays at its default of 1.
     */
    public RectangleImageView(Context context) {
        super(context);
    }

    public RectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RectangleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectangleImageView);
        setAspectRatio(typedArray.getFloat(R.styleable.RectangleImageView_aspect_ratio, mAspectRatio));
        typedArray.recycle();
    }

    /**
     * ImageView 默认是在内部有一个填充的配置, 这里的可以直接计算高宽，部分场景进行不需要做过多的约束
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = View.MeasureSpec.getMode(widthMeasureSpec);
        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        final int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

        // An unspecified width, as inside a horizontal scroller, gives no size to derive the
        // height from.
        if (modeWidth == View.MeasureSpec.UNSPECIFIED) {
            throw new IllegalStateException("Width must have an exact value or MATCH_PARENT " +
                    "mode=" + modeWidth + " width=" + widthSize);
        }

        if (mAspectRatio <= 0) {
            // derive the ratio from the measured size, falling back to the default
            mAspectRatio = height > 0 && width > 0 ? (float) height / width : DEFAULT_RADIO;
        }

        // For a width of 300 and a ratio of 1.5 the exact height spec is 200.
        int calHeightMeasureSpec = (int) (widthSize / mAspectRatio);
        int contentHeight = View.MeasureSpec.makeMeasureSpec(calHeightMeasureSpec, View.MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, contentHeight);

        // ImageView 在设置 FIT_CENTER 时必然会重新设置为 CENTER_CROP
        ScaleType scaleType = getScaleType();
        // With FIT_CENTER and a drawable of known size, the height follows the drawable's own
        // proportions and the scale type becomes CENTER_CROP; later passes keep those proportions.
        if (scaleType == ScaleType.FIT_CENTER || mFitDrawable) {
            Drawable d = getDrawable();
            if (d != null) {
                final int dwidth = d.getIntrinsicWidth();
                final int dheight = d.getIntrinsicHeight();
                if (dwidth > 0 && dheight > 0) {
                    final int measuredWidth = getMeasuredWidth();
                    int measuredHeight = getMeasuredHeight();

                    final int vwidth = measuredWidth - getPaddingLeft() - getPaddingRight();
                    // For a measured width of 300, no padding and a 600 by 400 drawable this gives
                    // ceil(300 * 400 / 600) = 200.
                    int hheight = (int)Math.ceil((float)(vwidth * dheight)/dwidth);
                    hheight += getPaddingTop() + getPaddingBottom();

                    View.MeasureSpec.getMode(contentHeight);

                    mFitDrawable = true;
                    setScaleType(ScaleType.CENTER_CROP);
                    // This replaces the height just measured from the aspect ratio, whatever the
                    // parent's height spec was.
                    setMeasuredDimension(measuredWidth, hheight);
                }
            }
        }

    }

    public void setAspectRatio(float aspectRatio) {
        this.mAspectRatio = aspectRatio;
    }
}
