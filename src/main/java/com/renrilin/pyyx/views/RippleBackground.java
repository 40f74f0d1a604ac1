/*
 * Draws RIPPLE_COUNT rings behind the children, growing from the centre and fading as they grow.
 * startRippleAnimation creates an endless linear animator that writes its value into mProgress and
 * asks for a redraw. onDraw then turns that value into a radius and an alpha for each ring. The
 * view draws rings only while mAnimator is set. stopRippleAnimation and detaching clear mAnimator
 * and reset the progress, so the rings vanish on the next draw.
 */
package com.renrilin.pyyx.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * A layout behind whose children rings spread out from the centre and fade, while the ripple
 * animation runs.
 */
public class RippleBackground extends RelativeLayout {

    /**
     * Rings are offset by 1/RIPPLE_COUNT of a cycle each, so with 3 they start a third of a cycle
     * apart.
     */
    private static final int RIPPLE_COUNT = 3;
    /**
     * Length of one cycle in milliseconds, which is the time a ring takes to grow from the centre
     * to the edge.
     */
    private static final long DURATION = 3000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    /**
     * Runs 0 to 1 over each cycle, and is 0 while stopped.
     */
    private float mProgress;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF43D19E);
        // A ViewGroup skips onDraw by default, so without this no ring would ever be drawn.
        setWillNotDraw(false);
    }

    public void startRippleAnimation() {
        // Keeps a second animator from being created while one still runs.
        if (isRippleAnimationRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopRippleAnimation() {
        if (mAnimator != null) {
            // Cancel before dropping the reference, or the old animator would keep invalidating
            // the view.
            mAnimator.cancel();
            mAnimator = null;
        }
        mProgress = 0f;
        invalidate();
    }

    public void setMarginTop(int marginTop) {
        // Needs layout params of a margin type from the parent; without them the cast or the field
        // write throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.topMargin = marginTop;
        setLayoutParams(params);
    }

    public boolean isRippleAnimationRunning() {
        return mAnimator != null && mAnimator.isRunning();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stopped view draws only its children.
        if (mAnimator == null) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // The rings are spread evenly over one cycle.
            float fraction = (mProgress + (float) i / RIPPLE_COUNT) % 1f;
            // Alpha runs from 127 at the centre (255 × 0.5, truncated) down to 0 at the full
            // radius.
            mPaint.setAlpha((int) (255 * (1f - fraction) * 0.5f));
            // The radius stops at half the smaller side, so a ring never leaves the view.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator before detaching so it does not keep invalidating a view that is off
        // screen.
        stopRippleAnimation();
        super.onDetachedFromWindow();
    }
}
