/*
 * Draws a pulsing loading indicator from two half-transparent circles stacked in a FrameLayout.
 * One circle repeatedly grows from nothing to full size while the other shrinks from full size to
 * nothing, each over one second around its center. The animation starts on construction, and
 * mIsRunAnimation keeps startAnimation from restarting animations that are already running.
 * setVisibility ties the animation to visibility, stopping it for GONE and starting it for any
 * other value.
 */
package com.brivivan.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

public class LoadingView extends FrameLayout {

    /**
     * One static instance is shared by both circles of every LoadingView, so each circle fills its
     * parent and changing it would affect all of them.
     */
    private static final LayoutParams mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
    private ViewCircle mFirstView;
    private ViewCircle mSecondView;
    private boolean mIsRunAnimation;

    public LoadingView(Context context) {
        super(context);
        initVew();
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initVew();
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVew();
    }

    private void initVew() {
        mFirstView = new ViewCircle(getContext());
        mSecondView = new ViewCircle(getContext());
        mFirstView.setLayoutParams(mLayoutParams);
        mSecondView.setLayoutParams(mLayoutParams);
        int circleColor = Color.parseColor("#43FF8E");
        mFirstView.setCircleColor(circleColor);
        mSecondView.setCircleColor(circleColor);
        addView(mFirstView);
        addView(mSecondView);
        // Half alpha lets the overlapping circles show through each other.
        mFirstView.setAlpha(0.5f);
        mSecondView.setAlpha(0.5f);
        startAnimation();
    }

    public void setCircleColor(int color) {
        mFirstView.setCircleColor(color);
        mSecondView.setCircleColor(color);
    }

    public class ViewCircle extends View {

        private Paint mPaint;

        public ViewCircle(Context context) {
            super(context);
            mPaint = new Paint();
        }

        /**
         * Only sets the paint color; the circle shows it on its next draw.
         */
        private void setCircleColor(int color) {
            mPaint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            float radiusX = width / 2f;
            float radiusY = height / 2f;
            // The radius is half the width, so in a view 100 wide and 50 tall the circle reaches
            // past the top and bottom.
            canvas.drawCircle(radiusX, radiusY, radiusX, mPaint);
        }
    }

    private void startScaleBigAnimation() {
        // A pivot of 0.5 relative to self scales about the view's center; an INFINITE repeat count
        // keeps it running until clearAnimation.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setInterpolator(new DecelerateInterpolator(1.5f));
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        mFirstView.startAnimation(scaleAnimation);
    }

    private void startScaleSmallAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setInterpolator(new DecelerateInterpolator(1.5f));
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        mSecondView.startAnimation(scaleAnimation);
    }

    /**
     * Overloads View.startAnimation(Animation) rather than overriding it.
     */
    public void startAnimation() {
        if (!mIsRunAnimation) {
            startScaleBigAnimation();
            startScaleSmallAnimation();
            mIsRunAnimation = true;
        }
    }

    public boolean isRunAnimation() {
        return mIsRunAnimation;
    }

    public void stopAnimation() {
        mFirstView.clearAnimation();
        mSecondView.clearAnimation();
        mIsRunAnimation = false;
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == GONE) {
            stopAnimation();
        } else {
            // INVISIBLE also starts the animation, as VISIBLE does.
            startAnimation();
        }
        super.setVisibility(visibility);
    }
}
