/*
 * Lets the user pull a content child down to slide it out of view, revealing a built-in
 * background, refresh label and tip behind it. The content (the target) is the first child that is
 * not one of the three views added in the constructor. While the target cannot scroll up, touch
 * handling moves the target, the background and the label together. On release the target either
 * springs back or, past a quarter of the height, animates to the bottom. When that slide ends the
 * view enters the refreshing state, removes the target, fades in the tip and tells the
 * VideoListener; showTarget leaves that state, and the next layout resets all offsets.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivan.common.drawable.IconFontDrawable;
import com.brivivan.common.drawable.IconFontDrawableFactory;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.utils.DimenUtils;

public class LivePullToRefreshView extends ViewGroup {

    private static final long MAX_OFFSET_ANIMATION_DURATION = 700;
    private static final long SHOW_TIP_ANIMATION_DURATION = 250;

    private static final float DRAG_RATE = 1f;
    private static final float DECELERATE_INTERPOLATION_FACTOR = 2f;

    /**
     * No-op listener base, so the anonymous listeners below override only the callback they use.
     */
    private static class SimpleAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private DragListener mDragListener;

    private VideoListener mVideoListener;

    private int mTouchSlop;

    /**
     * The target's top as last read after a move; onLayout places the target at this offset, and
     * reset() sets it back to zero.
     */
    private int mCurrentOffsetTop;

    /**
     * mFrom is the target top an animation starts from. mFromPercent is the released pull as a
     * fraction of getTotalDistance(), and it scales both animation durations.
     */
    private int mFrom;
    private float mFromPercent;

    private final Animation mAnimateToStartPosition = new Animation() {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Called on each frame of the target's animation with the interpolated progress.
            moveToStartPosition(interpolatedTime);
        }
    };

    private final Animation.AnimationListener mStartAnimationListener = new SimpleAnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            // Syncs the stored offset with where the spring-back left the target.
            mCurrentOffsetTop = mTarget.getTop();
        }
    };

    private final Animation mAnimateToEndPosition = new Animation() {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            Log.d(LivePullToRefreshView.class.getName(), "moveToEndPosition ==> " + interpolatedTime);
            moveToEndPosition(interpolatedTime);
        }
    };

    private final Animation.AnimationListener mEndAnimationListener = new SimpleAnimationListener() {

        @Override
        public void onAnimationEnd(Animation animation) {
            Log.d(LivePullToRefreshView.class.getName(), "mEndAnimationListener onAnimationEnd");
            // Refreshing is set first, so that touch handling and the next layout leave the
            // offsets alone. Then the target is removed and the tip faded in, before the listener
            // learns whether the user dragged.
            mRefreshing = true;
            clearTarget();
            animateShowTip();
            if (mVideoListener != null) {
                mVideoListener.onSlideFinished(mDragByUser);
            }
        }
    };

    /**
     * Fades the tip in by setting its alpha to the interpolated time.
     */
    private final Animation mAnimateShowTip = new Animation() {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            mTipLayout.setAlpha(interpolatedTime);
        }
    };
    private final Animation.AnimationListener mShowTipAnimationListener = new SimpleAnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // Starts the fade from fully transparent.
            mTipLayout.setAlpha(0);
        }
    };

    private Interpolator mDecelerateInterpolator = new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR);

    private View mTarget;

    private View mBackground;
    private TextView mRefreshView;
    private LinearLayout mTipLayout;
    private TextView mTipTitle;
    private TextView mTipDesc;

    private float mInitialDownY;

    /**
     * Gap in pixels (16dp) between the bottom of the refresh label and the top padding.
     */
    private int mRefreshViewOffset;

    /**
     * True from the end of a slide-out until showTarget; while it is set, touches are ignored and
     * layout keeps the offsets.
     */
    private boolean mRefreshing = false;

    /**
     * Pointer being tracked; -1 means none, as after an up or a cancel.
     */
    private int mActivePointerId;

    private boolean mIsBeingDragged;
    /**
     * Whether the last slide-out came from a user drag; this value is passed to the VideoListener.
     */
    private boolean mDragByUser = false;

    public LivePullToRefreshView(Context context) {
        this(context, null);
    }

    public LivePullToRefreshView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Downward movement under this slop does not count as a drag.
        mTouchSlop = configuration.getScaledTouchSlop();
        mRefreshViewOffset = (int) DimenUtils.dipToPix(context, 16f);

        mBackground = new View(context);
        mBackground.setBackgroundResource(R.drawable.bg_live_refresh);
        addView(mBackground);

        mRefreshView = new TextView(context);
        mRefreshView.setTextColor(Color.WHITE);
        mRefreshView.setTextSize(14);
        mRefreshView.setText(R.string.label_live_refresh);
        mRefreshView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The icon drawable is skipped in the layout editor.
        if (!isInEditMode()) {
            final IconFontDrawable drawableTop = IconFontDrawableFactory.createIconFontDrawable(context,
                    R.string.icon_drop_down, R.dimen.dp_32, R.color.green_1, R.dimen.dp_32);
            mRefreshView.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
            mRefreshView.setCompoundDrawablePadding((int) DimenUtils.dipToPix(context, 8f));
        }
        addView(mRefreshView);

        mTipLayout = new LinearLayout(context);
        mTipLayout.setOrientation(LinearLayout.VERTICAL);
        mTipLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The tip stays gone and transparent until animateShowTip makes it visible and fades it
        // in.
        mTipLayout.setVisibility(GONE);
        mTipTitle = new TextView(context);
        mTipTitle.setTextColor(Color.WHITE);
        mTipTitle.setText(R.string.label_tip_title);
        mTipTitle.setTextSize(16);
        final LinearLayout.LayoutParams tipLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipLayoutParams.bottomMargin = 4;
        mTipLayout.addView(mTipTitle, tipLayoutParams);
        mTipDesc = new TextView(context);
        mTipDesc.setTextColor(ContextCompat.getColor(context, R.color.white_2));
        mTipDesc.setText(R.string.label_tip_desc);
        mTipDesc.setTextSize(14);
        mTipLayout.addView(mTipDesc, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mTipLayout);
        mTipLayout.setAlpha(0);
        setWillNotDraw(false);
        ViewCompat.setChildrenDrawingOrderEnabled(this, true);
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Finds the target before laying it out. Outside the refreshing state reset() zeroes the
        // offset, so a layout pass during a drag or after showTarget puts the target back at rest.
        ensureTarget();
        if (!mRefreshing) {
            reset();
        }
        PyyxLog.d(LivePullToRefreshView.class.getName(), "onLayout changed.");
        final int height = getMeasuredHeight();
        final int width = getMeasuredWidth();
        final int left = getPaddingLeft();
        final int top = getPaddingTop();
        final int right = getPaddingRight();
        final int bottom = getPaddingBottom();
        if (mTarget != null) {
            mTarget.layout(left, (top + mCurrentOffsetTop), left + width - right, top + height - bottom + mCurrentOffsetTop);
        }
        // The label's bottom sits mRefreshViewOffset px above the top padding, and only the
        // offsets applied while dragging bring it into view.
        mRefreshView.layout(left, top - mRefreshView.getMeasuredHeight() - mRefreshViewOffset,
                left + width - right, top - mRefreshViewOffset);
        // The background sits one full height above the target, so it slides in from the top as
        // the target moves down; with height 1200, no padding and offset 300, its top is at -900.
        mBackground.layout(left, top + mCurrentOffsetTop - height,
                left + width - right, top + height - bottom + mCurrentOffsetTop - height);
        final int tipHeight = mTipLayout.getMeasuredHeight();
        // Centres the tip vertically in the measured height.
        mTipLayout.layout(left, (height - tipHeight) / 2, left + width - right, (height + tipHeight) / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();

        // The target and background get the padded width and a height of exactly
        // getTotalDistance(); the label and the tip measure their own height.
        final int substractPadding = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        final int widthMeasureSpecTemp = MeasureSpec.makeMeasureSpec(substractPadding, MeasureSpec.EXACTLY);
        final int heightMeasureSpecTemp = MeasureSpec.makeMeasureSpec(getTotalDistance(), MeasureSpec.EXACTLY);

        if (mTarget != null) {
            mTarget.measure(widthMeasureSpecTemp, heightMeasureSpecTemp);
        }
        mBackground.measure(widthMeasureSpecTemp, heightMeasureSpecTemp);

        final int refreshMeasureSpec = MeasureSpec.makeMeasureSpec(getTotalDistance(), MeasureSpec.UNSPECIFIED);
        mRefreshView.measure(widthMeasureSpecTemp, refreshMeasureSpec);

        final int tipLayoutMeasureSpec = MeasureSpec.makeMeasureSpec(getTotalDistance(), MeasureSpec.UNSPECIFIED);
        mTipLayout.measure(widthMeasureSpecTemp, tipLayoutMeasureSpec);
    }

    private void ensureTarget() {
        // Keeps the target once found; it stays null until some other child is added.
        if (mTarget != null || getChildCount() <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); ++i) {
            final View view = getChildAt(i);
            if (view != mRefreshView && view != mBackground && view != mTipLayout) {
                mTarget = view;
                break;
            }
        }
    }

    private boolean canChildScrollUp() {
        if (mTarget == null) {
            return false;
        }
        // Below API 14 a list counts as scrolled if its first visible item is not the first, or if
        // that item is pushed above the padding; other views are checked through scrollY. From API
        // 14 the platform check with direction -1 asks whether the view can scroll up.
        if (Build.VERSION.SDK_INT < 14) {
            if (mTarget instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) mTarget;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return mTarget.getScrollY() > 0;
            }
        } else {
            return ViewCompat.canScrollVertically(mTarget, -1);
        }
    }

    /**
     * offset is a delta added to the current positions, not an absolute top; the stored offset is
     * then re-read from the target.
     */
    private void setTargetOffsetTop(int offset, boolean requiresUpdate) {
        mBackground.offsetTopAndBottom(offset);
        mRefreshView.offsetTopAndBottom(offset);
        if (mTarget != null) {
            mTarget.offsetTopAndBottom(offset);
            mCurrentOffsetTop = mTarget.getTop();
        }

        if (requiresUpdate) {
            invalidate();
        }
    }

    private float getMotionEventY(MotionEvent ev, int activePointerId) {
        final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
        // -1 tells callers that the tracked pointer is not in this event.
        if (index < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, index);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never steals events while the content can scroll up, while refreshing or when disabled,
        // so the child keeps its own scrolling.
        if (!isEnabled() || canChildScrollUp() || mRefreshing) {
            return false;
        }

        ensureTarget();

        if (mTarget == null) {
            return false;
        }

        final int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A zero shift only syncs mCurrentOffsetTop with the target and redraws.
                setTargetOffsetTop(0, true);
                mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                mIsBeingDragged = false;
                final float initialDownY = getMotionEventY(ev, mActivePointerId);
                if (initialDownY == -1) {
                    return false;
                }
                // Both touch handlers measure the pull from this Y.
                mInitialDownY = initialDownY;
                Log.d(LivePullToRefreshView.class.getName(), "onInterceptTouchEvent  ACTION_DOWN");
                break;

            case MotionEvent.ACTION_MOVE:
                if (mActivePointerId == -1) {
                    return false;
                }

                final float y = getMotionEventY(ev, mActivePointerId);
                if (y == -1) {
                    return false;
                }
                // Once the finger has moved down more than the touch slop, mIsBeingDragged turns
                // true and the return below starts intercepting.
                startDragging(y);
                Log.d(LivePullToRefreshView.class.getName(), "onInterceptTouchEvent  ACTION_MOVE");

                break;

            case MotionEventCompat.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mActivePointerId = -1;
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent.
        return mIsBeingDragged;
    }

    private void startDragging(float y) {
        final float yDiff = y - mInitialDownY;
        // Only downward movement past the slop counts, and onDragStart fires once per drag.
        if (yDiff > mTouchSlop && !mIsBeingDragged) {
            mIsBeingDragged = true;
            if (mDragListener != null) {
                mDragListener.onDragStart();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || canChildScrollUp() || mRefreshing) {
            return false;
        }

        ensureTarget();

        if (null == mTarget) {
            return false;
        }

        final int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                mActivePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                mIsBeingDragged = false;
                break;

            case MotionEventCompat.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(ev);
                // A new finger takes over tracking, but mInitialDownY is kept.
                mActivePointerId = MotionEventCompat.getPointerId(ev, index);
                break;
            }

            case MotionEventCompat.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mActivePointerId == -1) {
                    return false;
                }
                final float slideOffset = getMotionEventY(ev, mActivePointerId);
                // A lost pointer gives a Y of -1, which clamps to no pull and so springs back.
                final float overScrollTop = Math.max(slideOffset - mInitialDownY, 0) * DRAG_RATE;
                mIsBeingDragged = false;
                mFrom = mCurrentOffsetTop;
                // With a height of 1200 px and no padding the threshold is 300. A 400 px pull
                // gives mFromPercent 0.33 and slides out over 466 ms; a 200 px pull gives 0.17 and
                // springs back over 116 ms.
                mFromPercent = overScrollTop / getTotalDistance();
                // Past a quarter of the height the content slides out, otherwise it snaps back
                if (overScrollTop >= getMeasuredHeight() / 4) {
                    animateOffsetToEndPosition(true);
                } else {
                    animateOffsetToStartPosition();
                }
                // Clearing the pointer makes a later up or cancel that arrives without a down
                // return early.
                mActivePointerId = -1;
                break;

            case MotionEvent.ACTION_MOVE: {
                final float y = getMotionEventY(ev, mActivePointerId);
                if (y == -1) {
                    return false;
                }
                startDragging(y);
                if (mIsBeingDragged) {
                    // Negative pulls clamp to zero, so the target never rises above its rest
                    // position.
                    final float yDiff = Math.max(y - mInitialDownY, 0);
                    final float scrollTop = yDiff * DRAG_RATE;
                    // Turns the wanted absolute top into the delta that setTargetOffsetTop
                    // expects; a pull of 150 with a current offset of 100 moves the views by 50.
                    setTargetOffsetTop((int) (scrollTop - mCurrentOffsetTop), true);
                    dispatchChildAnimation(getCurrentPercent());
                }
                break;
            }
        }
        // Consumes every event once the checks above pass, including the initial down.
        return true;
    }

    private int getTotalDistance() {
        // Height inside the padding; it is both the target's measured height and the distance the
        // target travels to its end position.
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        if (pointerId == mActivePointerId) {
            // Picks the other of the first two pointers as the new active one.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    private void animateOffsetToStartPosition() {
        mFrom = mCurrentOffsetTop;
        // Springing back takes time in proportion to the distance to cover, up to 700 ms for a
        // full pull.
        final long animationDuration = Math.abs((long) (MAX_OFFSET_ANIMATION_DURATION * mFromPercent));
        mAnimateToStartPosition.reset();
        mAnimateToStartPosition.setDuration(animationDuration);
        mAnimateToStartPosition.setInterpolator(mDecelerateInterpolator);
        mAnimateToStartPosition.setAnimationListener(mStartAnimationListener);
        // Running the animation on the target drives moveToStartPosition on every frame through
        // applyTransformation.
        mTarget.startAnimation(mAnimateToStartPosition);
    }

    private void animateOffsetToEndPosition(boolean dragByUser) {
        mFrom = mCurrentOffsetTop;
        mDragByUser = dragByUser;
        // The slide-out takes time in proportion to the distance left. Outside a drag mFromPercent
        // keeps its last value; after a layout reset it is 0, which gives the full 700 ms.
        final long animationDuration = Math.abs((long) (MAX_OFFSET_ANIMATION_DURATION * (1 - mFromPercent)));
        mAnimateToEndPosition.reset();
        mAnimateToEndPosition.setDuration(animationDuration);
        mAnimateToEndPosition.setInterpolator(mDecelerateInterpolator);
        mAnimateToEndPosition.setAnimationListener(mEndAnimationListener);
        mTarget.startAnimation(mAnimateToEndPosition);
    }

    public void startSlideToBottomAnimation(boolean dragByUser) {
        if (mTarget != null) {
            // When already refreshing, the current target is removed at once and the listener is
            // called without animating. Otherwise this acts like a drag start followed by the
            // slide-out.
            if (mRefreshing) {
                clearTarget();
                if (mVideoListener != null) {
                    mVideoListener.onSlideFinished(dragByUser);
                }
            } else {
                if (mDragListener != null) {
                    mDragListener.onDragStart();
                }
                animateOffsetToEndPosition(dragByUser);
            }
        }
    }

    public void showTarget() {
        if (mTarget != null && mRefreshing) {
            mRefreshing = false;
            // The new layout runs reset(), which zeroes the offsets and makes the tip transparent
            // again.
            requestLayout();
        }
    }

    public void clearTarget() {
        if (mTarget != null) {
            // Clearing the animation first stops further frames from moving a removed view;
            // nulling mTarget lets ensureTarget pick the next child added.
            mTarget.clearAnimation();
            removeView(mTarget);
            Log.d(LivePullToRefreshView.class.getName(), "clearTarget()");
            mTarget = null;
        }
    }

    private float getCurrentPercent() {
        // Fraction of getTotalDistance() the target has moved, e.g. 300 of 1200 gives 0.25.
        return (float) mCurrentOffsetTop / getTotalDistance();
    }

    private void moveToStartPosition(float interpolatedTime) {
        if (mTarget != null) {
            // Moves linearly from mFrom to 0 as the interpolated time goes from 0 to 1; with mFrom
            // 200 at time 0.25 the top is 150.
            final int targetTop = (int) (mFrom * (1 - interpolatedTime));
            final int offset = targetTop - mTarget.getTop();
            Log.d(LivePullToRefreshView.class.getName(), "moveToStartPosition offset " + offset);
            setTargetOffsetTop(offset, false);
            dispatchChildAnimation(getCurrentPercent());
        }
    }

    private void moveToEndPosition(float interpolatedTime) {
        if (mTarget != null) {
            // Moves from mFrom to getTotalDistance(); with mFrom 400 and a total of 1200, time 0.5
            // gives a top of 800.
            final int targetTop = mFrom + (int) ((getTotalDistance() - mFrom) * interpolatedTime);
            final int offset = targetTop - mTarget.getTop();
            Log.d(LivePullToRefreshView.class.getName(), "moveToEndPosition offset " + offset + " targetTop " + targetTop + " mTarget.getTop() " + mTarget.getTop());
            setTargetOffsetTop(offset, false);
            dispatchChildAnimation(getCurrentPercent());
        }
    }

    private void dispatchChildAnimation(float percent) {
        // The label fades twice as fast as the pull: alpha is 1 at rest, 0.5 at a quarter of the
        // distance and 0 from half onward.
        final float alpha = 1f - Math.min(1f, percent * DECELERATE_INTERPOLATION_FACTOR);
        mRefreshView.setAlpha(alpha);
    }

    private void animateShowTip() {
        // Made visible before the fade, which runs from alpha 0 to 1 over 250 ms.
        mTipLayout.setVisibility(VISIBLE);
        mAnimateShowTip.reset();
        mAnimateShowTip.setDuration(SHOW_TIP_ANIMATION_DURATION);
        mAnimateShowTip.setInterpolator(mDecelerateInterpolator);
        mAnimateShowTip.setAnimationListener(mShowTipAnimationListener);
        mTipLayout.startAnimation(mAnimateShowTip);
    }

    private void reset() {
        // Restores the rest state that onLayout relies on; after a slide the tip stays VISIBLE but
        // is made transparent.
        mCurrentOffsetTop = 0;
        mFrom = 0;
        mFromPercent = 0;
        mTipLayout.setAlpha(0);
    }

    public void setTipTitleText(CharSequence s) {
        mTipTitle.setText(s);
    }

    public void setTipDescText(CharSequence s) {
        mTipDesc.setText(s);
    }

    public void setRefreshText(CharSequence s) {
        mRefreshView.setText(s);
    }

    public void setRefreshViewText(@StringRes int resId) {
        mRefreshView.setText(resId);
    }

    public void setVideoListener(VideoListener videoListener) {
        mVideoListener = videoListener;
    }

    public void setDragListener(DragListener dragListener) {
        mDragListener = dragListener;
    }

    public interface VideoListener {
        void onSlideFinished(boolean dragByUser);
    }

    public interface DragListener {
        void onDragStart();
    }
}
