/*
 * CardSlider is a RecyclerView of swipeable cards. Each constructor runs init, which creates one
 * CardSlideHelper, attaches it to hook drawing, touch and child-detach events, and then installs a
 * default card layout manager. Public setters and the fake slides only forward to that helper.
 */
package com.renrilin.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renrilin.widget.callback.DirectionProvider;
import com.renrilin.widget.callback.SlideListener;
import com.renrilin.widget.layoutmanager.CardLayoutManager;
import com.renrilin.widget.layoutmanager.DefaultCardLayoutManager;

/**
 * Main RecyclerView.
 */
public class CardSlider extends RecyclerView {
    /**
     * Each direction is a separate bit, so directions can be OR-ed into one mask; for example LEFT
     * | RIGHT = 4 | 8 = 12, and the helper accepts a direction when (mask & direction) ==
     * direction.
     */
    public static final int UP = 1 << 0;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;

    /**
     * Manage slide actions
     */
    private CardSlideHelper mCardSlideHelper;

    /**
     * Manage children views' layout
     */
    private CardLayoutManager mCardLayoutManager;

    public CardSlider(Context context) {
        super(context);
        init();
    }

    public CardSlider(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardSlider(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mCardSlideHelper = new CardSlideHelper();
        mCardSlideHelper.attachToCardSlider(this);

        setCardLayoutManager(new DefaultCardLayoutManager());
    }

    /**
     * The helper transforms children only when the layout manager is a CardLayoutManager, so this
     * setter keeps that type.
     */
    public void setCardLayoutManager(CardLayoutManager cardLayoutManager) {
        mCardLayoutManager = cardLayoutManager;
        setLayoutManager(mCardLayoutManager);
    }

    public void setSlideListener(SlideListener slideListener) {
        mCardSlideHelper.setSlideListener(slideListener);
    }

    /**
     * The helper ignores this mask whenever a DirectionProvider is set, because it asks the
     * provider first.
     */
    public void setSlideEnableDirections(int slideEnableDirections) {
        mCardSlideHelper.setSlideEnableDirections(slideEnableDirections);
    }

    public void setDirectionProvider(DirectionProvider directionProvider) {
        mCardSlideHelper.setDirectionProvider(directionProvider);
    }

    /**
     * Does nothing unless the drag helper is idle and the top card has no translation; a disabled
     * slide or direction reports a slide-back instead.
     */
    public void fakeLeftSlide() {
        mCardSlideHelper.fakeLeftSlide();
    }

    public void fakeRightSlide() {
        mCardSlideHelper.fakeRightSlide();
    }

    public void fakeUpSlide() {
        mCardSlideHelper.fakeUpSlide();
    }

    public void fakeDownSlide() {
        mCardSlideHelper.fakeDownSlide();
    }

    public void enableDrag(boolean enable) {
        mCardSlideHelper.enableDrag(enable);
    }

    public void enableSlide(boolean enable) {
        mCardSlideHelper.enableSlide(enable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Touches on empty space are refused, so only touches on a card reach the drag handling.
        if (findChildViewUnder(e.getX(), e.getY()) == null) {
            return false;
        }
        return super.onTouchEvent(e);
    }
}
