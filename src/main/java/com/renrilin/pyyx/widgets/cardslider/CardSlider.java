/*
 * Shows adapter items as a stack of cards whose top card can be dragged or flung away, driven by a
 * ViewDragHelper. onLayout rebuilds only while the helper is idle, adding up to four cards from
 * the bottom of the stack to the top so the current card is the last child and is drawn uppermost.
 * drawChild then shrinks and fades the cards below by depth, easing each one toward the next level
 * as the top card moves. Drag callbacks record the direction and a signed slide offset, and on
 * release the card settles either one full range away or back home. When settling ends at a full
 * offset, the position advances, listeners are told, and a new layout shows the next cards.
 */
package com.renrilin.pyyx.widgets.cardslider;

import android.support.v4.widget.ViewDragHelper;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.AdapterView;

import com.renrilin.pyyx.R;

public class CardSlider extends AdapterView<SliderAdapter> {

    private static final String TAG = CardSlider.class.getName();

    /**
     * Values match ViewDragHelper's STATE_IDLE, STATE_DRAGGING and STATE_SETTLING, so they are
     * compared directly with getViewDragState().
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    /**
     * Direction of the current slide, reported to listeners and to the DirectionEnableProvider;
     * DIRECTION_NONE until a drag moves the card or a slideTo method sets it.
     */
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;
    public static final int DIRECTION_TOP = 2;
    public static final int DIRECTION_BOTTOM = 3;
    public static final int DIRECTION_NONE = -1;

    private static final int INVALID_POSITION = -1;
    /**
     * Default fraction of the slider width that a drag must cover, on either axis, for release to
     * send the card away.
     */
    private static final float DEFAULT_SETTLE_TRIGGER_RATE = 0.15f;
    private static final float DEFAULT_ROTATE_DEGREE = 10;
    private static final int DEFAULT_VERTICAL_OFFSET = 0;
    /**
     * In dp per second; the constructor multiplies it by the screen density before passing it to
     * ViewDragHelper.
     */
    private static final int DEFAULT_MIN_FLING_VELOCITY = 100;


    private int mMinFlingVelocity = DEFAULT_MIN_FLING_VELOCITY;

    /**
     * Alpha per stack depth, index 0 for the top card; filled only from XML attributes, by
     * setupChildAlphaTransforms.
     */
    private float[] mChildAlphaTransforms = new float[4];
    /**
     * Scale per stack depth; all zero until the first layout that has a top card, and index 0
     * being 1 is what marks the table as built.
     */
    private float[] mChildScaleTransforms = new float[4];


    /**
     * Optional veto on directions; when null, every direction may slide away.
     */
    private DirectionEnableProvider mDirectionEnableProvider;

    private int mDirection = DIRECTION_NONE;

    /**
     * Adapter position of the top card, INVALID_POSITION when there is none; it may equal the item
     * count after the last card slides away.
     */
    private int mCurrentTopChildPosition = INVALID_POSITION;
    private boolean mSlideEnabled = true;

    // ViewDragHelper
    private ViewDragHelper mDragHelper;
    /**
     * Set when a down event lands outside the top card; onTouchEvent and tryCaptureView then
     * refuse the gesture until the next down.
     */
    private boolean mIsUnableToDrag;
    /**
     * Home position of the top card, taken once at the first layout and used as the reference for
     * offsets, direction and settle targets.
     */
    private int mInitialChildTop;
    private int mInitialChildLeft;
    /**
     * Distances in pixels that map to a slide offset of 1; each is computed once and kept while it
     * is non-zero.
     */
    private int mHorizontalSlideRange;
    private int mVerticalSlideRange;
    /**
     * Signed offsets in [-1, 1]: negative for left or up, positive for right or down.
     */
    private float mHorizontalSlideOffset;
    private float mVerticalSlideOffset;

    private SliderAdapter mAdapter;
    private View mTopChild;
    private int mItemCount;
    private int mOldItemCount;
    private boolean mDataChanged;
    private AdapterDataSetObserver mDataSetObserver;

    // cached child views by adapter position
    private SparseArray<View> mChildViewCache = new SparseArray<>(5);

    private int mChildMarginLeft;  // default 0
    private int mChildMarginTop;
    private int mChildMarginRight;
    private int mChildMarginBottom;
    /**
     * Width in pixels by which each deeper card looks narrower through scaling; 50 when the
     * attribute is absent.
     */
    private int mChildScaleWidthOffset;
    private float mSettleTriggerRate = DEFAULT_SETTLE_TRIGGER_RATE;
    /**
     * When false, cards only fly horizontally, and drags that are mostly vertical still count as
     * horizontal.
     */
    private boolean mEnableVerticalSlide;
    /**
     * Pixel distance from home that a released card must have moved along its dominant axis;
     * derived in onMeasure.
     */
    private int mSettleTriggerSize;

    /**
     * EXACTLY specs of this view's measured size, from which setupChild subtracts padding and
     * margins.
     */
    private int mChildWidthSpec;
    private int mChildHeightSpec;


    public CardSlider(Context context) {
        this(context, null);
    }

    public CardSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Interpolator scrollerInterpolator = null;
        if (attrs != null) {
            // Attributes are read by their index in the CardSlider styleable, with the defaults
            // given here when they are absent.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CardSlider);
            if (a != null) {
                int interpolatorId = a.getResourceId(0, -1);
                if (interpolatorId != -1) {
                    scrollerInterpolator = AnimationUtils.loadInterpolator(context, interpolatorId);
                }
                mChildMarginLeft = a.getDimensionPixelOffset(2, 0);
                mChildMarginTop = a.getDimensionPixelOffset(1, 0);
                mChildMarginRight = a.getDimensionPixelOffset(3, 0);
                mChildMarginBottom = a.getDimensionPixelOffset(4, 0);
                mChildScaleWidthOffset = a.getDimensionPixelOffset(5, 50);
                float childAlphaOffset = a.getFloat(6, 0);
                mSettleTriggerRate = a.getFloat(7, DEFAULT_SETTLE_TRIGGER_RATE);
                mEnableVerticalSlide = a.getBoolean(8, false);
                // The alpha table depends only on this attribute, so it is built here; the scale
                // table needs a measured card and waits for onLayout.
                setupChildAlphaTransforms(childAlphaOffset);
                a.recycle();
            }
        }

        // ViewGroups skip their own drawing by default; clearing the flag gives this view full
        // draw passes.
        setWillNotDraw(false);
        final float density = context.getResources().getDisplayMetrics().density;
        final float sensitivity = 0.5f;
        // ViewDragHelper divides its touch slop by the sensitivity, so 0.5 doubles the distance a
        // finger must move before a drag starts.
        mDragHelper = ViewDragHelper.create(this, sensitivity, new DragHelperCallback());
        // Release velocities below this many pixels per second reach onViewReleased as zero.
        mDragHelper.setMinVelocity(density * mMinFlingVelocity);

    }

    /**
     * Depths 1 and 2 fade by one and two offsets, clamped at 0, while depths 0 and 3 stay opaque.
     * With 0.3 the table is 1, 0.7, 0.4, 1, and with 0.6 it is 1, 0.4, 0, 1.
     */
    private void setupChildAlphaTransforms(float childAlphaOffset) {
        mChildAlphaTransforms[0] = 1f;
        mChildAlphaTransforms[1] = Math.max(1 - childAlphaOffset, 0);
        mChildAlphaTransforms[2] = Math.max(1 - childAlphaOffset * 2, 0);
        mChildAlphaTransforms[3] = 1f;
    }


    /**
     * Each depth shrinks by the offset as a fraction of the top card's width, clamped at 0. A 500
     * px card with offset 50 gives 1, 0.9, 0.8, 0.7, so each card below looks 50 px narrower than
     * the one above it.
     */
    private void setupChildScaleTransforms(float firstChildWidth, float scaleWidthOffset) {
        mChildScaleTransforms[0] = 1f;
        mChildScaleTransforms[1] = Math.max(1 - scaleWidthOffset / firstChildWidth, 0);
        mChildScaleTransforms[2] = Math.max(1 - scaleWidthOffset * 2 / firstChildWidth, 0);
        mChildScaleTransforms[3] = Math.max(1 - scaleWidthOffset * 3 / firstChildWidth, 0);
        Log.d(TAG, String.format("setupChildScaleTransforms %f,%f,%f,%f", mChildScaleTransforms[0],
                mChildScaleTransforms[1], mChildScaleTransforms[2], mChildScaleTransforms[3]));
    }

    public void setDirectionEnableProvider(DirectionEnableProvider directionEnableProvider) {
        mDirectionEnableProvider = directionEnableProvider;
    }

    public View getTopChild() {
        return mTopChild;
    }

    public int getChildMarginTop() {
        return mChildMarginTop;
    }

    /**
     * Cached cards are dropped, so the next layout asks the adapter for new views and measures
     * them with the new margin.
     */
    public void setChildMarginBottom(int marginBottom) {
        if (marginBottom != mChildMarginBottom) {
            mChildMarginBottom = marginBottom;
            mChildViewCache.clear();
            requestLayout();
        }
    }

    public int getChildMarginBottom() {
        return mChildMarginBottom;
    }

    /**
     * Clears views, cache, count and position before another adapter is attached; setAdapter then
     * sets the count and position again.
     */
    private void reset() {
        removeAllViewsInLayout();
        mChildViewCache.clear();
        mDataChanged = false;
        mOldItemCount = mItemCount;
        mItemCount = 0;
        mCurrentTopChildPosition = INVALID_POSITION;
        resetSlideOffset();
    }

    private void resetSlideOffset() {
        mHorizontalSlideOffset = 0;
        mVerticalSlideOffset = 0;
    }

    @Override
    public SliderAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(SliderAdapter adapter) {
        // The old adapter must stop notifying this view before reset clears its state.
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        reset();
        mAdapter = adapter;
        if (mAdapter != null) {
            mOldItemCount = mItemCount;
            mItemCount = mAdapter.getCount();
            mDataSetObserver = new AdapterDataSetObserver();
            mAdapter.registerDataSetObserver(mDataSetObserver);
            // Starts at the first card; no position change is dispatched here.
            mCurrentTopChildPosition = mItemCount > 0 ? 0 : -1;
        } else {
            mCurrentTopChildPosition = -1;
        }
        Log.d(TAG, "setAdapter");
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cards are measured against the full measured size; setupChild removes padding and
        // margins from these specs.
        mChildWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        mChildHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        // One threshold serves both axes: a 1080 px wide slider with rate 0.15 gives 162 px,
        // truncated toward zero.
        mSettleTriggerSize = (int) (getMeasuredWidth() * mSettleTriggerRate);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rebuilding removes every child, so it is skipped while the helper is dragging or
        // settling the top card; the end of a settle requests layout again.
        if (mDragHelper.getViewDragState() == STATE_IDLE) {
            removeAllViewsInLayout();
            if (mAdapter != null) {
                Log.d(TAG, "onLayout called. mCurrentTopChildPosition : " +
                        mCurrentTopChildPosition + " itemCount:" + mAdapter.getCount());
                // Also covers the state after the last card has left, when the position equals the
                // count.
                if (mCurrentTopChildPosition >= 0 && mCurrentTopChildPosition < mAdapter.getCount()) {
                    // order of visible item layout : childCount-1, childCount-2, ... , 1, 0
                    int bottomNthChildPosition = Math.min(mCurrentTopChildPosition + MAX_VISIBLE_CHILD_COUNT,
                            mAdapter.getCount() - 1);
                    // With the top at 2 and 10 items, positions 5, 4, 3, 2 are added in that
                    // order, so the top card is the last child and the deepest card the first;
                    // with 4 items only 3 and 2 are added.
                    for (int i = bottomNthChildPosition; i >= mCurrentTopChildPosition; i--) {
                        View child = mChildViewCache.get(i);
                        // Cached views are reused as they are; new ones come from the adapter
                        // without a convertView.
                        if (child == null) {
                            child = mAdapter.getView(i, null, this);
                            setupChild(child);
                            mChildViewCache.put(i, child);
                        } else {
                            setupChild(child);
                        }
                        if (i == mCurrentTopChildPosition) {
                            // Measured once: moving a centred card by (W + w) / 2 puts its left
                            // edge at W or at -w, just off either side. With W 1080 and w 900 the
                            // range is 990 and the home left is 90, so the card flies to left 1080
                            // or -900.
                            if (mHorizontalSlideRange == 0) {
                                mHorizontalSlideRange = (getMeasuredWidth() + child.getMeasuredWidth()) / 2;
                                // first initialize top child original left relative to parent
                                mInitialChildLeft = child.getLeft();
                                mInitialChildTop = child.getTop();
                            }
                            // Taken once, and only when vertical slide is on, from the same
                            // half-sum formula using heights.
                            if (mEnableVerticalSlide && mVerticalSlideRange == 0) {
                                mVerticalSlideRange = (getMeasuredHeight() + child.getMeasuredHeight()) / 2;
                            }
                            mTopChild = child;
                            // Index 0 is 0 until the table is first built and 1 afterwards, so the
                            // scale table comes from the first top card's width only.
                            if (mChildScaleTransforms[0] != 1f) {
                                setupChildScaleTransforms(mTopChild.getMeasuredWidth(), mChildScaleWidthOffset);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the child at the end of the child list, so calls in bottom-to-top order give the
     * stacking order, then measures and places it.
     */
    private void setupChild(View child) {
        LayoutParams childParams = child.getLayoutParams();
        if (childParams == null) {
            // Without params, the card fills the space left after padding and margins.
            childParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, -1, childParams, true);
        // With MATCH_PARENT this yields an exact width: the slider width minus horizontal padding
        // and margins.
        int childWidthSpec = getChildMeasureSpec(
                mChildWidthSpec,
                getPaddingLeft() + getPaddingRight() + mChildMarginLeft + mChildMarginRight,
                childParams.width);
        int childHeightSpec = getChildMeasureSpec(
                mChildHeightSpec,
                getPaddingTop() + getPaddingBottom() + mChildMarginTop + mChildMarginBottom,
                childParams.height);

        child.measure(childWidthSpec, childHeightSpec);

        int width = child.getMeasuredWidth();
        int height = child.getMeasuredHeight();

        // Centred horizontally; vertically the card starts at the top margin, without adding the
        // top padding.
        int l = (getMeasuredWidth() - width) / 2;
        int t = mChildMarginTop;
        child.layout(l, t, l + width, t + height);
        // update pivot point when child layout changed
        child.setPivotX((float) child.getMeasuredWidth() / 2);
        child.setPivotY((float) child.getMeasuredHeight() / 2);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the observer dropped in onDetachedFromWindow and picks up the current count;
        // when setAdapter has already registered an observer, nothing is registered twice.
        if (mAdapter != null && mDataSetObserver == null) {
            mDataSetObserver = new AdapterDataSetObserver();
            mAdapter.registerDataSetObserver(mDataSetObserver);
            mDataChanged = true;
            mOldItemCount = mItemCount;
            mItemCount = mAdapter.getCount();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
            mDataSetObserver = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean interceptForDrag = false;
        if (!isEnabled() || mAdapter == null) {
            interceptForDrag = super.onInterceptTouchEvent(ev);
        } else if (mTopChild == null) {
            interceptForDrag = super.onInterceptTouchEvent(ev);
        } else {
            final int action = MotionEventCompat.getActionMasked(ev);
            final float x = ev.getX();
            final float y = ev.getY();

            switch (action) {
                // A down outside the top card blocks the whole gesture from dragging.
                case MotionEvent.ACTION_DOWN:
                    mIsUnableToDrag = false;
                    if (!isViewUnder(mTopChild, (int) x, (int) y)) {
                        // The helper drops its pointer and velocity data; if it is still settling
                        // the card, this view takes the whole gesture instead of passing it to the
                        // cards.
                        mDragHelper.cancel();
                        mIsUnableToDrag = true;
                        // if go to idle super.onInterceptTouchEvent.
                        if (mDragHelper.getViewDragState() == STATE_IDLE) {
                            return super.onInterceptTouchEvent(ev);
                        } else {
                            return true;
                        }
                    }
                    break;
            }
            // A down on the top card and every later event go to the helper, which starts
            // intercepting once a drag passes the touch slop.
            interceptForDrag = mDragHelper.shouldInterceptTouchEvent(ev);
        }

        return interceptForDrag;
    }

    /**
     * Compares screen positions, so the touch point, given relative to this view, is tested
     * against the card's on-screen bounds; left and top edges count as inside, right and bottom
     * edges do not.
     */
    private boolean isViewUnder(View view, int x, int y) {
        boolean result = false;
        if (view != null) {
            int[] viewLocation = new int[2];
            view.getLocationOnScreen(viewLocation);

            int[] parentLocation = new int[2];
            this.getLocationOnScreen(parentLocation);

            int screenX = parentLocation[0] + x;
            int screenY = parentLocation[1] + y;

            result = screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth() &&
                    screenY >= viewLocation[1] && screenY < viewLocation[1] + view.getHeight();
        }
        return result;
    }

    /**
     * Distance from home divided by the horizontal range, capped at 1 and negative when the card
     * is left of home. With home 90, range 990 and left -405, the result is -0.5.
     */
    private float computeHorizontalSlideOffset(int leftOffset) {
        float offset = 0;
        if (mTopChild != null && leftOffset != mInitialChildLeft) {
            offset = Math.min(1, (float) Math.abs(mInitialChildLeft - leftOffset) / mHorizontalSlideRange);
            offset = (mInitialChildLeft > leftOffset) ? -offset : offset;
        }
        return offset;
    }

    /**
     * Same rule on the vertical axis; with vertical slide off the range stays 0, so any vertical
     * move gives Infinity capped to 1, a value getDirectionSlideOffset never picks in that mode.
     */
    private float computeVerticalSlideOffset(int topOffset) {
        float offset = 0;
        if (mTopChild != null && topOffset != mInitialChildTop) {
            offset = Math.min(1, (float) Math.abs(mInitialChildTop - topOffset) / mVerticalSlideRange);
            offset = (mInitialChildTop > topOffset) ? -offset : offset;
        }
        return offset;
    }

    /**
     * Runs for every move of the top card, whether it is being dragged or settling, so listeners
     * see the offset of the current direction throughout.
     */
    private void onChildViewDragged(View changedView, int newLeft, int newTop) {
        mHorizontalSlideOffset = computeHorizontalSlideOffset(newLeft);
        mVerticalSlideOffset = computeVerticalSlideOffset(newTop);

        if (mSlideListener != null) {
            mSlideListener.onCardViewDragged(this, changedView, mCurrentTopChildPosition, mDirection, getDirectionSlideOffset());
        }
    }

    private boolean isVerticalDirection() {
        return mEnableVerticalSlide && (mDirection == DIRECTION_TOP || mDirection == DIRECTION_BOTTOM);
    }

    private float getDirectionSlideOffset() {
        return isVerticalDirection() ? mVerticalSlideOffset : mHorizontalSlideOffset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean wantsTouchEvents = false;
        if (isEnabled() && !mIsUnableToDrag) {
            final int action = MotionEventCompat.getActionMasked(event);
            // A new gesture starts with no direction and a zero offset.
            if (action == MotionEvent.ACTION_DOWN) {
                resetSlideOffset();
                mDirection = DIRECTION_NONE;
            }

            // An exception from the helper marks the event as unhandled instead of letting it
            // propagate.
            try {
                Log.d(TAG, "onTouchEvent processTouchEvent.");
                mDragHelper.processTouchEvent(event);
                wantsTouchEvents = true;
            } catch (Exception ex) {
                // if had exception don't process touch event
                // just pass through
                wantsTouchEvents = false;
            }
        } else {
            wantsTouchEvents = super.onTouchEvent(event);
        }

        return wantsTouchEvents;
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation one step and schedules the next frame; when it returns
        // false the settle is over and the helper moves to idle, which reaches
        // onViewDragStateChanged.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            Log.d(TAG, "computeScroll stopped.");
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The index of a card added by onLayout is turned into its depth from the top, 0 for the
        // last child.
        int childIndex = indexOfChild(child);
        if (childIndex == -1) {
            return super.drawChild(canvas, child, drawingTime);
        }
        int save = canvas.save();
        int childPosition = childIndex;
        int totalChildCount = getChildCount();
        // With four children, child index 3 is depth 0 and index 0 is depth 3.
        int dataIndex = totalChildCount - childPosition - 1;
        float alpha = 1;
        float scaleRate = 1;
        if (dataIndex == 0) {
            final float rotateDegree = DEFAULT_ROTATE_DEGREE * mHorizontalSlideOffset;
            scaleRate = mChildScaleTransforms[dataIndex];
            alpha = mChildAlphaTransforms[dataIndex];
        } else if (dataIndex > 0 && dataIndex <= MAX_VISIBLE_CHILD_COUNT) {
            scaleRate = mChildScaleTransforms[dataIndex] + Math.abs(getDirectionSlideOffset()) *
                    (mChildScaleTransforms[dataIndex - 1] - mChildScaleTransforms[dataIndex]);
            alpha = mChildAlphaTransforms[dataIndex] + Math.abs(getDirectionSlideOffset()) *
                    (mChildAlphaTransforms[dataIndex - 1] - mChildAlphaTransforms[dataIndex]);
        }

        // Scaling is applied to the canvas around the point (child width / 2, child height / 2),
        // so the card's layout bounds stay unchanged; restoreToCount undoes it before the next
        // child is drawn.
        canvas.scale(scaleRate, scaleRate, child.getWidth() / 2, child.getHeight() / 2);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(save);
        ViewCompat.setAlpha(child, alpha);
        return more;
    }

    /**
     * Targets home plus the range times the offset, so -1 horizontally ends at left -w. Works only
     * while idle; when sliding is off or the direction is vetoed, it only dispatches a slide back,
     * and it returns true only if an animation started.
     */
    private boolean smoothSlideTo(float slideOffsetHorizontal, float slideOffsetVertical) {
        boolean result = false;
        if (isEnabled() && mDragHelper.getViewDragState() == STATE_IDLE) {
            if (mSlideEnabled && isDirectionEnabled()) {
                if (mTopChild != null) {
                    final int finalLeft = (int) (mInitialChildLeft + mHorizontalSlideRange * slideOffsetHorizontal);
                    final int finalTop = (int) (mInitialChildTop + mVerticalSlideRange * slideOffsetVertical);
                    if (mDragHelper.smoothSlideViewTo(mTopChild, finalLeft, finalTop)) {
                        ViewCompat.postInvalidateOnAnimation(this);
                        result = true;
                    }
                } else {
                    result = false;
                }
            } else {
                dispatchSlideBackEvent();
            }

        }
        return result;
    }

    public int getCurrentPosition() {
        return mCurrentTopChildPosition;
    }

    private void dispatchPositionChanged(int position) {
        if (mSlideListener != null && position != INVALID_POSITION) {
            mSlideListener.onCurrentPositionChanged(position);
        }
    }

    private void dispatchCardFinished() {
        if (mSlideListener != null) {
            mSlideListener.onSlideFinished();
        }
    }

    /**
     * The direction is set first because smoothSlideTo checks it against the provider and
     * listeners receive it.
     */
    public void slideToLeft() {
        mDirection = DIRECTION_LEFT;
        smoothSlideTo(-1, 0);
    }

    public void slideToRight() {
        mDirection = DIRECTION_RIGHT;
        smoothSlideTo(1, 0);
    }

    /**
     * Does nothing unless vertical slide is on.
     */
    public void slideToTop() {
        if (mEnableVerticalSlide) {
            mDirection = DIRECTION_TOP;
            smoothSlideTo(0, -1);
        }
    }

    public void slideToBottom() {
        if (mEnableVerticalSlide) {
            mDirection = DIRECTION_BOTTOM;
            smoothSlideTo(0, 1);
        }
    }

    public void setSlideEnabled(boolean enabled) {
        mSlideEnabled = enabled;
    }

    public SlideListener getSlideListener() {
        return mSlideListener;
    }

    public void setSlideListener(SlideListener slideListener) {
        mSlideListener = slideListener;
    }

    private boolean isDirectionEnabled() {
        return mDirectionEnableProvider == null || mDirectionEnableProvider.isDirectionEnabled((mDirection));
    }

    private void dispatchSlideBackEvent() {
        if (mSlideListener != null) {
            mSlideListener.onSlideBack(mDirection);
        }
        Log.d(TAG, "dispatch slide back " + mDirection);
    }

    /**
     * Called before the position advances, so listeners receive the card and position that just
     * left.
     */
    private void dispatchCardViewSlidedEvent() {
        if (mSlideListener != null) {
            mSlideListener.onCardViewSlided(mTopChild, mCurrentTopChildPosition, mDirection);
        }
    }

    /**
     * Cards shown below the top one; layout adds at most this many plus the top card.
     */
    private static final int MAX_VISIBLE_CHILD_COUNT = 3;

    private SlideListener mSlideListener;


    /**
     * Any change or invalidation restarts the stack: the cache and offsets are cleared and layout
     * rebuilds.
     */
    private class AdapterDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            mDataChanged = true;
            mOldItemCount = mItemCount;
            mItemCount = getAdapter().getCount();
            // Every data change returns to the first card, whatever was on top before.
            if (mItemCount > 0) {
                mCurrentTopChildPosition = 0;
                dispatchPositionChanged(mCurrentTopChildPosition);
            } else {
                mCurrentTopChildPosition = INVALID_POSITION;
            }
            mChildViewCache.clear();
            resetSlideOffset();
            Log.d(TAG, "AdapterDataSetObserver onChanged");
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            mDataChanged = true;
            mTopChild = null;
            mOldItemCount = mItemCount;
            mItemCount = 0;
            mCurrentTopChildPosition = INVALID_POSITION;
            resetSlideOffset();
            mChildViewCache.clear();
            Log.d(TAG, "AdapterDataSetObserver onInvalidated");
            requestLayout();
        }
    }


    public class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public void onViewDragStateChanged(int state) {
            Log.d(TAG, "onViewDragStateChanged idle " + (state == STATE_IDLE) +
                    " slideOffset " + getDirectionSlideOffset());
            // Only the end of a drag or settle matters here; the offset at that point tells
            // whether the card left or came back.
            if (state == STATE_IDLE) {
                final float slideOffset = Math.abs(getDirectionSlideOffset());
                // Exactly 1 is reached because settle targets sit a full range from home on the
                // dominant axis and the offset is capped at 1.
                if (slideOffset == 1) {
                    dispatchCardViewSlidedEvent();
                    // The card that left is removed from the cache, and the next layout removes it
                    // from the children.
                    mChildViewCache.remove(mCurrentTopChildPosition);
                    mCurrentTopChildPosition++;
                    // if still have cards.
                    if (mCurrentTopChildPosition < getAdapter().getCount()) {
                        dispatchPositionChanged(mCurrentTopChildPosition);
                    } else {
                        dispatchCardFinished();
                    }
                    // Layout runs now that the helper is idle and shows the cards from the new
                    // position, or none after the last.
                    requestLayout();
                }
                // card returned to its initial position
                else if (slideOffset == 0) {
                    // A card that came back reports a slide back only when sliding was refused,
                    // not when the drag was too short.
                    if (!mSlideEnabled || !isDirectionEnabled()) {
                        dispatchSlideBackEvent();
                    }
                }
            }
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the current top card can be captured, and not in a gesture that began outside
            // it.
            return !mIsUnableToDrag && mTopChild != null && mTopChild == child;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            determineDirection(changedView);
            onChildViewDragged(changedView, left, top);
            invalidate();
        }

        /**
         * Direction follows the larger displacement from home; ties count as horizontal, and a
         * vertical direction is chosen only when enabled. With dx 30, dy -80 and vertical slide
         * on, the direction is TOP.
         */
        private void determineDirection(View changedView) {
            int dx = changedView.getLeft() - mInitialChildLeft;
            int dy = changedView.getTop() - mInitialChildTop;
            if (dx != 0 || dy != 0) {
                final int adx = Math.abs(dx);
                final int ady = Math.abs(dy);
                final boolean isVerticalDominate = ady > adx;
                if (mEnableVerticalSlide && isVerticalDominate) {
                    final boolean movedToTop = dy < 0;
                    mDirection = movedToTop ? DIRECTION_TOP : DIRECTION_BOTTOM;
                } else {
                    final boolean movedToLeft = dx < 0;
                    mDirection = movedToLeft ? DIRECTION_LEFT : DIRECTION_RIGHT;
                }
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int dx = releasedChild.getLeft() - mInitialChildLeft;
            int dy = releasedChild.getTop() - mInitialChildTop;
            final int adx = Math.abs(dx);
            final int ady = Math.abs(dy);
            determineDirection(releasedChild);
            Log.d(TAG, "onViewReleased direction " + mDirection);

            // The dominant axis is the one measured against the settle threshold.
            final boolean isVerticalDominate = mEnableVerticalSlide && ady > adx;

            final boolean canTriggerSettle =
                    (isVerticalDominate && ady >= mSettleTriggerSize) ||
                            (!isVerticalDominate && adx >= mSettleTriggerSize);

            Log.d(TAG, "onViewReleased mSlideEnabled " + mSlideEnabled + " isDirectionEnabled(): " +
                    isDirectionEnabled() + " canTriggerSettle :" + canTriggerSettle);

            int finalLeft;
            int finalTop;
            if (mSlideEnabled && isDirectionEnabled() && canTriggerSettle) {
                int animVerticalDistance;
                int animHorizontalDistance;

                // The card travels the full range on the dominant axis, and the other axis is
                // scaled to keep the angle of the drag. With dx 200, dy 50 and a range of 990, the
                // card goes 990 across and 247 down.
                if (isVerticalDominate) {
                    animVerticalDistance = mVerticalSlideRange;
                    animHorizontalDistance = animVerticalDistance * adx / ady;
                } else {
                    animHorizontalDistance = mHorizontalSlideRange;
                    animVerticalDistance = animHorizontalDistance * ady / adx;
                }

                final boolean movedToTop = dy < 0;

                // ***** calculate final top
                if (mEnableVerticalSlide) {
                    finalTop = movedToTop ? mInitialChildTop - animVerticalDistance :
                            mInitialChildTop + animVerticalDistance;
                } else {
                    // Without vertical slide, the final top is kept between 0 and the slider
                    // height.
                    if (movedToTop) {
                        finalTop = Math.max(0, mInitialChildTop - animVerticalDistance);
                    } else {
                        finalTop = Math.min(getMeasuredHeight(), mInitialChildTop + animVerticalDistance);
                    }
                }


                final boolean movedToLeft = dx < 0;
                // ***** calculate final left
                finalLeft = movedToLeft ? mInitialChildLeft - animHorizontalDistance :
                        mInitialChildLeft + animHorizontalDistance;

            } else {
                // Below the threshold, or when sliding is refused, the card returns home.
                finalTop = mInitialChildTop;
                finalLeft = mInitialChildLeft;
            }
            if (mDragHelper != null) {
                Log.d(TAG, String.format("onViewReleased called. capture view will settle at %d,%d", finalLeft, finalTop));
                // The helper animates from the card's current spot, and computeScroll drives the
                // frames.
                mDragHelper.settleCapturedViewAt(finalLeft, finalTop);
                invalidate();
            }

        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Horizontal moves stop at -w and at the slider width, the same points a full range
            // reaches.
            final int leftBound = -child.getMeasuredWidth();
            final int rightBound = getMeasuredWidth();

            return Math.min(Math.max(leftBound, left), rightBound);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Vertically, the card may go a full card height past either edge.
            int topBound = -child.getMeasuredHeight();
            int bottomBound = getMeasuredHeight() + child.getMeasuredHeight();

            return Math.min(Math.max(top, topBound), bottomBound);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range marks the axis as draggable for the helper's slop check and scales
            // its settle duration.
            return getMeasuredWidth() / 2 + child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getMeasuredHeight() / 2 + child.getMeasuredHeight();
        }
    }

    /**
     * Asked before a slide is allowed to complete, with one of the DIRECTION_ constants.
     */
    public interface DirectionEnableProvider {
        boolean isDirectionEnabled(int direction);
    }


    public interface SlideListener {

        /**
         * Called when a slide in this direction was refused by setSlideEnabled or the provider.
         */
        void onSlideBack(int direction);

        /**
         * Called after the last card has slid away.
         */
        void onSlideFinished();

        /**
         * Called with the new top position after a card leaves, and with 0 whenever the data
         * changes and items remain.
         */
        void onCurrentPositionChanged(int currentPosition);

        /**
         * slideOffset is the signed offset on the current direction's axis, in [-1, 1].
         */
        void onCardViewDragged(AdapterView<?> slider, View changedView, int currentPosition, int direction, float slideOffset);

        void onCardViewSlided(View slidedView, int position, int direction);

    }
}
