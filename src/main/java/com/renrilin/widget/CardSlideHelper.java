package com.renrilin.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.renrilin.widget.callback.DirectionProvider;
import com.renrilin.widget.callback.SlideListener;
import com.renrilin.widget.layoutmanager.CardLayoutManager;

/**
 * Slide logic controller
 */
class CardSlideHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnChildAttachStateChangeListener {
    /**
     * Fraction of the slider's width that an offset must exceed, on either axis, for a release to
     * count as a slide. For example, a 1080 px wide slider gives a 270 px bound, and that bound
     * also applies to vertical offsets.
     */
    private static final float DEFAULT_SETTLE_TRIGGER_RATE = 0.25f;

    private CardSlider mCardSlider;
    private ViewDragHelper mViewDragHelper;
    private SlideListener mSlideListener;
    private DirectionProvider mDirectionProvider;
    /**
     * Only consulted when no DirectionProvider is set. By default only horizontal slides succeed,
     * and up or down releases fall back.
     */
    private int mSlideEnableDirections = CardSlider.LEFT | CardSlider.RIGHT;
    private int mSlidedDirection;
    private boolean mSlideSuccess;
    private boolean mEnableDrag = true;
    private boolean mEnableSlide = true;
    /**
     * Offsets are read from this card's translation. It stays set after release until the next
     * capture or programmatic slide.
     */
    private View mCapturedView;

    /**
     * Attach this helper to a CardSlider; only the first call has any effect.
     *
     * @param cardSlider attach to
     */
    public void attachToCardSlider(CardSlider cardSlider) {
        // Repeat calls are ignored, so the decoration and listeners are never registered twice.
        if (mCardSlider != null) {
            return;
        }

        mCardSlider = cardSlider;
        setupCallbacks();
    }

    /**
     * Register the decoration, touch and attach listeners and create the drag helper.
     */
    private void setupCallbacks() {
        mCardSlider.addItemDecoration(this);
        mCardSlider.addOnItemTouchListener(mOnItemTouchListener);
        mCardSlider.addOnChildAttachStateChangeListener(this);
        mViewDragHelper = ViewDragHelper.create(mCardSlider, 0.5f, mDragCallback);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Settling is driven from the decoration's draw pass. While the helper reports more
        // motion, another frame is requested, so each animation step schedules the next one.
        if (mViewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(mCardSlider);
        }
    }

    /**
     * Transform child views with translation offset.
     */
    private void transformChildren() {
        RecyclerView.LayoutManager layoutManager = mCardSlider.getLayoutManager();
        if (layoutManager instanceof CardLayoutManager) {
            ((CardLayoutManager) layoutManager).transformChildren(getVerticalOffset(), getHorizontalOffset(), mCapturedView, mCardSlider);
        }
    }

    /**
     * Dispatch slide callback depend on whether the slide effective or not.
     */
    private void dispatchSlidedEvent() {
        if (mSlideListener != null) {
            int capturedPosition = mCardSlider.getChildAdapterPosition(mCapturedView);

            if (mSlideSuccess) {
                mSlideListener.onCardSlided(capturedPosition, mSlidedDirection);
                // A single remaining child means the card just slid was the last one on screen.
                if (mCardSlider.getChildCount() == 1) {
                    mSlideListener.onSlideFinished();
                }
            } else {
                mSlideListener.onCardSlideBack(capturedPosition, mSlidedDirection);
            }
        }
    }

    /**
     * <code>ViewDragHelper.Callback</code>
     * Handles capturing, dragging, releasing and settling of the top card.
     */
    private ViewDragHelper.Callback mDragCallback = new ViewDragHelper.Callback() {

        @Override
        public void onViewDragStateChanged(int state) {
            // 0 is the idle state
            if (state == ViewDragHelper.STATE_IDLE) {
                // Post so the status is updated after the settle has completely finished.
                mCardSlider.post(new Runnable() {
                    @Override
                    public void run() {
                        // Dispatch runs before the adapter refresh, so the listener still gets the
                        // slid card's adapter position.
                        dispatchSlidedEvent();
                        // Undoes the freeze set in settleViewAt once the card has come to rest.
                        mCardSlider.setLayoutFrozen(false);

                        // Only a completed slide refreshes the adapter. A slide back leaves the
                        // data untouched.
                        if (mSlideSuccess) {
                            mCardSlider.getAdapter().notifyDataSetChanged();
                        }
                    }
                });
            }
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (mEnableDrag) {
                // Remembered here because the offset, direction and destination helpers all read
                // it later.
                mCapturedView = child;
            }
            return mEnableDrag;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return mCardSlider.getWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return mCardSlider.getHeight();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // No clamping, so the card follows the finger even beyond the slider's bounds.
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return top;
        }

        /**
         * Here we decide whether user finished the drag action.
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            resetOrSlide();
        }

        /**
         * Transform children views while any child position changed.
         */
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Both the drag callback and the transform of the cards below run only while a
            // listener is set.
            if (mSlideListener != null) {
                int capturedPosition = mCardSlider.getChildAdapterPosition(mCapturedView);

                mSlideListener.onCardDrag(capturedPosition, getVerticalOffset(), getHorizontalOffset(), mCapturedView);
                transformChildren();
            }
        }
    };

    /**
     * <code>RecyclerView.OnItemTouchListener()</code>
     * Intercept user event and let {@link ViewDragHelper}
     * handle it.
     */
    private RecyclerView.OnItemTouchListener mOnItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Touches that start outside every card are not intercepted, so no drag begins on
            // empty space.
            if (mCardSlider.findChildViewUnder(e.getX(), e.getY()) == null) {
                return false;
            }

            return mViewDragHelper.shouldInterceptTouchEvent(e);
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            try {
                // An IllegalArgumentException from the drag helper is printed and swallowed
                // instead of ending the gesture with a crash.
                mViewDragHelper.processTouchEvent(e);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Clears leftover translation so a recycled view is not laid out offset. slideTopViewTo
        // also refuses a top card that is still translated.
        view.setTranslationY(0);
        view.setTranslationX(0);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    private int getHorizontalOffset() {
        // Truncated to whole pixels. Returns 0 while nothing has been captured.
        return mCapturedView == null ? 0 : (int) mCapturedView.getTranslationX();
    }

    private int getVerticalOffset() {
        return mCapturedView == null ? 0 : (int) mCapturedView.getTranslationY();
    }

    /**
     * Decide whether user finish his drag action, trigger slide if either translation
     * is greater than a quarter of cardSlider's width.
     */
    private void resetOrSlide() {
        float slideBound = mCardSlider.getWidth() * DEFAULT_SETTLE_TRIGGER_RATE;
        // Calculate effective slide event dependent on whether translation greater than bound.
        boolean slideEffective = (Math.abs(getHorizontalOffset()) > slideBound || Math.abs(getVerticalOffset()) > slideBound);

        int left = 0;
        int top = 0;
        // The direction is computed even when the slide fails, so the slide-back callback still
        // gets the direction the card was pulled.
        mSlidedDirection = getSlideDirection();

        if (mEnableSlide && slideEffective && checkDirectionEnabled(mSlidedDirection)) {
            Rect rect = getDestination();
            // Targets are relative to the card's layout position, so the slide-back path's 0,0
            // returns the card to rest.
            left = rect.left - mCapturedView.getLeft();
            top = rect.top - mCapturedView.getTop();
            mSlideSuccess = true;
        } else {
            mSlideSuccess = false;
        }

        settleViewAt(mCapturedView, left, top);
    }

    /**
     * Use {@link ViewDragHelper} to slide completely or slide back.
     *
     * @param view captured view which had dragged over
     * @param left final left
     * @param top final top
     */
    private void settleViewAt(View view, int left, int top) {
        mViewDragHelper.smoothSlideViewTo(view, left, top);
        ViewCompat.postInvalidateOnAnimation(mCardSlider);

        // Avoid unwanted layout change in RecyclerView.LayoutManager
        mCardSlider.setLayoutFrozen(true);
    }

    /**
     * Check the direction is enabled or not.
     */
    private boolean checkDirectionEnabled(int direction) {
        if (mDirectionProvider != null) {
            return mDirectionProvider.isDirectionEnabled(direction);
        } else {
            // Every bit of the direction must be enabled. getSlideDirection yields a single bit.
            return (mSlideEnableDirections & direction) == direction;
        }
    }

    /**
     * Get the captured view's slide direction.
     */
    private int getSlideDirection() {
        int v = getVerticalOffset();
        int h = getHorizontalOffset();

        // On a tie, or when horizontal movement is smaller, vertical wins. For example, h = -30
        // and v = 30 gives DOWN, and no offset at all gives UP.
        if (h < 0) {
            if (Math.abs(h) > Math.abs(v)) {
                return CardSlider.LEFT;
            } else {
                return v > 0 ? CardSlider.DOWN : CardSlider.UP;
            }
        } else {
            if (Math.abs(h) > Math.abs(v)) {
                return CardSlider.RIGHT;
            } else {
                return v > 0 ? CardSlider.DOWN : CardSlider.UP;
            }
        }
    }

    /**
     * Move the captured view's hit rect along its current offset until it
     * no longer intersects the cardSlider's bounds.
     *
     * @return final destination
     */
    private Rect getDestination() {
        int v = getVerticalOffset();
        int h = getHorizontalOffset();

        Rect destination = new Rect();
        mCapturedView.getHitRect(destination);

        Rect actionArea = new Rect(0, 0, mCardSlider.getWidth(), mCardSlider.getHeight());
        Rect testRect = new Rect(actionArea);

        // intersect() shrinks testRect, so it is reset on every pass. Each step moves 1/20 of the
        // offset. For example, an offset of (400, 100) moves the rect 20 px right and 5 px down
        // per step until it leaves the slider.
        while (testRect.intersect(destination)) {
            destination.offset(h / 20, v / 20);
            testRect.set(actionArea);
        }

        return destination;
    }

    /**
     * Trigger topView slide to direction
     *
     * @param direction CardSlider.LEFT, CardSlider.RIGHT, CardSlider.UP, CardSlider.DOWN
     */
    private void slideTopViewTo(int direction) {
        // Only act while the drag helper is idle
        if (mViewDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            return;
        }

        // The last child is treated as the top card.
        View childView = mCardSlider.getChildAt(mCardSlider.getChildCount() - 1);

        // A card that is still offset, whether mid-drag or settling, is not slid programmatically.
        if (childView == null || childView.getTranslationY() != 0 || childView.getTranslationX() != 0) {
            return;
        }

        mCapturedView = childView;
        int left = 0;
        int top = 0;

        if (mEnableSlide) {
            mSlidedDirection = direction;

            // A disabled direction is reported at once as a slide back, without moving the card.
            if (!checkDirectionEnabled(direction)) {
                mSlideSuccess = false;
                dispatchSlidedEvent();
                return;
            }

            switch (direction) {
                case CardSlider.LEFT:
                    // Places the card just past the slider's edge. For example, with left 40 and
                    // width 1000 the target is -1040, leaving the card's right edge at 0.
                    left = -childView.getWidth() - childView.getLeft();
                    break;
                case CardSlider.RIGHT:
                    left = mCardSlider.getWidth() - childView.getLeft();
                    break;
                case CardSlider.UP:
                    top = -childView.getHeight() - childView.getTop();
                    break;
                case CardSlider.DOWN:
                    top = mCardSlider.getHeight() - childView.getTop();
                    break;
            }

            mSlideSuccess = true;
            settleViewAt(childView, left, top);
        } else {
            // With slides disabled, the call is reported immediately as a slide back and the card
            // stays put.
            mSlideSuccess = false;
            dispatchSlidedEvent();
        }
    }

    /**
     * Trigger topView slide to left forcedly.
     * Note that this is ignored unless the drag helper is idle.
     */
    public void fakeLeftSlide() {
        slideTopViewTo(CardSlider.LEFT);
    }

    /**
     * Trigger topView slide to right forcedly.
     * Note that this is ignored unless the drag helper is idle.
     */
    public void fakeRightSlide() {
        slideTopViewTo(CardSlider.RIGHT);
    }

    /**
     * Trigger topView slide to up forcedly.
     * Note that this is ignored unless the drag helper is idle.
     */
    public void fakeUpSlide() {
        slideTopViewTo(CardSlider.UP);
    }

    /**
     * Trigger topView slide to down forcedly.
     * Note that this is ignored unless the drag helper is idle.
     */
    public void fakeDownSlide() {
        slideTopViewTo(CardSlider.DOWN);
    }

    public void setSlideListener(SlideListener slideListener) {
        mSlideListener = slideListener;
    }

    public void enableDrag(boolean enableDrag) {
        mEnableDrag = enableDrag;
    }

    public void enableSlide(boolean enableSlide) {
        mEnableSlide = enableSlide;
    }

    public void setSlideEnableDirections(int directions) {
        mSlideEnableDirections = directions;
    }

    public void setDirectionProvider(DirectionProvider directionProvider) {
        mDirectionProvider = directionProvider;
    }
}
