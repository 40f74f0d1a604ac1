/*
 * Lays out a deck of four reusable card views and lets the user fling the front card left or
 * right. itemCacheList order is the stacking order, index 0 at the front; each deeper slot is
 * shifted down by yOffsetStep and shrunk by SCALE_STEP. ViewDragHelper drags the front card and,
 * while it moves, the cards behind slide and grow toward the next slot. A flung card is queued in
 * releasedItemList. When the drag goes idle or the next touch comes down, orderViewStack moves it
 * to the back, binds the item four ahead of position to it and advances position. Subclasses
 * supply the card views; CardListener receives show, progress, vanish, reset and empty events.
 */
package com.renrilin.pyyx.widgets.layer;

import android.support.v4.widget.ViewDragHelper;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewLayer<V extends BindView, D> extends ViewGroup {

    // 初始为一个固定值
    private int bottomMarginTop = 40;
    //每多一层相差的偏移量
    private int yOffsetStep = 40;
    /**
     * Slot 1 rests at scale 0.92 and slots 2 and 3 at 0.84.
     */
    private static final float SCALE_STEP = 0.08f;   // view叠加缩放因子
    // 中间View的位置
    private int initCenterViewX = 0;
    /**
     * Home position of the front card, recorded in onLayout; drags are measured from it and cards
     * return to it.
     */
    private int initCenterViewY = 0;
    // 拖拽工具类
    private final ViewDragHelper mDragHelper;
    // 判断左右滑动
    private GestureDetectorCompat moveDetector;

    public static final int VANISH_TYPE_LEFT = 0;    // 消失类型左滑出去
    public static final int VANISH_TYPE_RIGHT = 1;   // 右边滑出去

    private int allWidth = 0;      // 全部的宽度
    private int allHeight = 0;     // 全部的高度
    private int childWith = 0;     // 第一个child的宽度
    /**
     * Index order equals stacking order, front first; orderViewStack rotates a recycled card to
     * the end.
     */
    private List<V> itemCacheList = new ArrayList<>(); //实际存在的ItemView缓存
    /**
     * Cards already flung off, oldest first, waiting to be moved to the back of the stack.
     */
    private List<View> releasedItemList = new ArrayList<>(); // 释放的缓存View
    private Object stackLock = new Object();  // 对栈stack的锁操作
    private static final int ITEM_CACHE_AMOUNT = 4;    // 缓存View数量

    /**
     * Index in dataList of the item on the front card.
     */
    private int position = 0;    // 当前数据集的位置
    private List<D> dataList;   // 数据集
    //点击左滑或右滑按钮的锁属性,防止多次重复点击事件
    private boolean btnLock = false;
    private static final float OPACITY_ALPHA_VALUE = 1.0f;   // 透明度因子
    /**
     * Base for the fading of deeper cards; see setViewAlpha.
     */
    private float mViewAlpha = 0.3f;

    boolean mActionCardVanishEnable = true;

    private CardListener cardListener;

    /**
     * 构造器
     *
     * @param context 上下文
     * @param attrs   自定义属性
     */
    public BaseViewLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index within the styleable, so the first two entries of
        // R.styleable.card set the top margin and the step.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.card);
        bottomMarginTop = (int) a.getDimension(0, bottomMarginTop);
        yOffsetStep = (int) a.getDimension(1, yOffsetStep);
        // 实例化拖动类
        mDragHelper = ViewDragHelper.create(this, 10f, new DragHelperCallback());
        // 设置边缘捕获(左边缘)
        mDragHelper.setEdgeTrackingEnabled(1);
        a.recycle();
        moveDetector = new GestureDetectorCompat(context, new MoveDetector());
        // Runs during construction, so all four cards exist, invisible, before any data is bound.
        initItemCards();
    }

    public BaseViewLayer(Context context) {
        this(context, null);
    }

    public BaseViewLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Uses WRAP_CONTENT params for every card; their real size comes from measureChildren in
     * onMeasure.
     */
    private void initItemCards() {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        //【初始化】按照缓存size添加view并入list,改变layerIndex关系
        for (int i = 0; i < ITEM_CACHE_AMOUNT; i++) {
            V viewItem = createItemView();
            setViewAlpha(i, viewItem);
            viewItem.setVisibility(INVISIBLE);
            itemCacheList.add(viewItem);
        }

        // Added in reverse so index 0 is added last and is drawn on top.
        for (int i = ITEM_CACHE_AMOUNT - 1; i >= 0; i--) {
            addView(itemCacheList.get(i), lp);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // The layer takes the full size offered by the parent spec, whatever its children measure.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

        // 保存自身的measure的宽高
        setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, 0),
                resolveSizeAndState(maxHeight, heightMeasureSpec, 0));

        // 记录全部的宽和高
        allWidth = getMeasuredWidth();
        allHeight = getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //按照itemViewList进行初始化布局,但布局叠层父子关系保持不变
        int size = itemCacheList.size();
        for (int i = 0; i < size; i++) {
            View viewItem = itemCacheList.get(i);

            int childHeight = viewItem.getMeasuredHeight();
            // Each card is first placed at the top left, so the offset below gives an absolute
            // position no matter where it was before.
            viewItem.layout(0, 0, right - left, childHeight);
            int offset = i * yOffsetStep;
            float scale = 1.0f;
            //第一个item不需要缩放显示
            int initScale = 1;
            scale -= initScale * SCALE_STEP * i;
            // Slot 3 copies slot 2, sitting hidden behind it. With the default step of 40 and top
            // margin of 40, the tops are 40, 80, 120, 120 and the scales 1, 0.92, 0.84, 0.84.
            if (i > 2) {
                offset = 2 * yOffsetStep;
                scale = 1 - 2 * SCALE_STEP;
            }
            //从底部开始向上平移一个距离再加偏移量
            viewItem.offsetTopAndBottom(bottomMarginTop + offset);
            //缩放
            viewItem.setScaleX(scale);
            viewItem.setScaleY(scale);
        }

        //【注意】记录初始化时候中间View的坐标
        initCenterViewX = itemCacheList.get(0).getLeft();
        initCenterViewY = itemCacheList.get(0).getTop();

        childWith = itemCacheList.get(0).getMeasuredWidth();
    }

    /**
     * 重新排序缓存堆叠顺序
     */
    private void orderViewStack() {
        // Handles only the head of the released queue per call; callers trigger it on each idle
        // state and each touch down.
        synchronized (stackLock) {
            //1.从释放列表中取出首个view
            if (releasedItemList.size() == 0) {
                return;
            }
            //从释放列表取出最早的view
            V changedView = (V) releasedItemList.get(0);

            //释放view与中间位置相同直接删除view后返回
            if (changedView.getLeft() == initCenterViewX) {
                releasedItemList.remove(0);
                return;
            }
            //2.设置位置大小缩减
            changedView.offsetLeftAndRight(initCenterViewX - changedView.getLeft());
            // Puts the card where slot 3 rests: top initCenterViewY + 2 * yOffsetStep, e.g. 40 +
            // 80 = 120, at scale 0.84.
            changedView.offsetTopAndBottom(initCenterViewY - changedView.getTop() + 2 * yOffsetStep);
            float scale = 1 - 2 * SCALE_STEP;
            changedView.setScaleX(scale);
            changedView.setScaleY(scale);

            //3.界面重叠,视觉上无变化
            int num = itemCacheList.size();
            // Bringing slots 3, 2 and 1 to the front in that order leaves slot 1 on top and the
            // released card, from slot 0, at the bottom.
            for (int i = num - 1; i > 0; i--) {
                View tempView = itemCacheList.get(i);
                tempView.bringToFront();
            }

            //4. 给移到底层的view绑定新数据
            int newIndex = position + ITEM_CACHE_AMOUNT;
            if (newIndex < dataList.size()) {
                D dataItem = dataList.get(newIndex);
                //内部view的变换
                changedView.bindData(dataItem);
            } else {
                changedView.setVisibility(INVISIBLE);
            }

            //4.重置缓存,确保缓存缓存视图顺序
            itemCacheList.remove(changedView);
            itemCacheList.add(changedView);
            //将当前view在list中删除
            releasedItemList.remove(0);

            adjustViewAlpha();

            //5. 是否已经完成分发操作
            if (position < dataList.size() - 1) {
                position++;

                if (null != cardListener) {
                    cardListener.onShow(position);
                }
            } else {
                if (null != cardListener) {
                    cardListener.onEmpty();
                }
            }
        }
    }

    /**
     * 是否滑动滴最后一张
     *
     * @return
     */
    public boolean isSlideCardEmpty() {
        // Also true once position reaches the last index, while that last card is still at the
        // front.
        return CollectionUtils.isEmpty(dataList) || isSlideEnd();
    }

    private boolean isSlideEnd() {
        return position >= dataList.size() - 1;
    }

    /**
     * 调整拟合view的透明度
     */
    private void adjustViewAlpha() {
        for (int i = 0; i < itemCacheList.size(); i++) {
            View view = itemCacheList.get(i);
            setViewAlpha(i, view);
        }
    }

    /**
     * Slots 1 to 3 get mViewAlpha * (3 - slot): about 0.6, 0.3 and 0; slot 0 and any other slot
     * are fully opaque. The parameter hides the field of the same name.
     */
    private void setViewAlpha(int position, View tempView) {
        if (position > 0 && position < 4) {
            tempView.setAlpha(mViewAlpha * (4 - position - 1));
        } else {
            tempView.setAlpha(OPACITY_ALPHA_VALUE);
        }
    }

    /**
     * 其他层次item的联动处理
     *
     * @param changedView
     */
    private void processLinkageView(View changedView) {
        // Progress is the Manhattan distance from home over 400 px. Dragging 200 px right and 40
        // px down gives 240 / 400 = 0.6, so slot 1 moves 60% of the way to the front and slot 2,
        // lagging by 0.2, moves 40%.
        int changeViewLeft = changedView.getLeft();
        int changeViewTop = changedView.getTop();
        //动画过程滑动偏离的距离,瞬时值
        int distance = Math.abs(changeViewTop - initCenterViewY) + Math.abs(changeViewLeft - initCenterViewX);
        //【注意】最大允许滑动距离 400px
        float rate = distance / (MAX_SLIDE_DISTANCE_LINKAGE * 1.0f);
        // 进度条最快达到1
        float rate1 = rate;
        //第三个view的变化保持滞后性
        float rate2 = rate - 0.2f;
        if (rate > 1) {
            rate1 = 1;
        }
        if (rate2 < 0) {
            rate2 = 0;
        } else if (rate2 > 1) {
            rate2 = 1;
        }
        // The next card turns fully opaque as soon as the front card moves.
        adjustNextCardAlpha(changedView, 1, OPACITY_ALPHA_VALUE);
        adjustLinkageViewItem(changedView, rate1, 1);
        adjustLinkageViewItem(changedView, rate2, 2);
    }

    /**
     * 调整拟合view的透明度
     *
     * @param changedView         触摸view
     * @param nextIndexIncrement  下一个view增量索引 得到具体的拟合view
     */
    private void adjustNextCardAlpha(View changedView, int nextIndexIncrement, float viewAlpha) {
        // The related card is looked up relative to the dragged card's slot, not by an absolute
        // index.
        int changeIndex = itemCacheList.indexOf(changedView);
        View adjustView = itemCacheList.get(changeIndex + nextIndexIncrement);//关联view
        adjustView.setAlpha(viewAlpha);
    }

    /**
     * 调整范型Z轴平移及缩放
     * 拟合view与changedView联动调整
     *
     * @param changedView 触摸view
     * @param rate        滑动比率
     * @param index       第index个拟合view
     */
    private void adjustLinkageViewItem(View changedView, float rate, int index) {
        // Blends slot index from its resting offset and scale toward those of slot index - 1. For
        // slot 1 with a step of 40 at rate 0.5, the offset goes 40 to 20 and the scale 0.92 to
        // 0.96.
        int changeIndex = itemCacheList.indexOf(changedView);
        //初始位置与缩放比
        int initPosY = index * yOffsetStep;
        float initScale = 1 - index * SCALE_STEP;
        //下一个位置与缩放比变化梯度
        int nextPosY = (index - 1) * yOffsetStep;
        float nextScale = 1 - (index - 1) * SCALE_STEP;
        //联动view当前比例值
        int offset = (int) (initPosY + (nextPosY - initPosY) * rate);
        float scale = initScale + (nextScale - initScale) * rate;

        View adjustView = itemCacheList.get(changeIndex + index);// 从触摸的view之后的view,即将要显示在最顶层的view
        // Offsetting by the difference from the current top leaves the card's top at
        // initCenterViewY + offset.
        adjustView.offsetTopAndBottom(offset - adjustView.getTop() + initCenterViewY);//加上偏移,其实就是立于底部或者Y值等于0
        adjustView.setScaleX(scale);
        adjustView.setScaleY(scale);
    }

    /**
     * 中间Item动画自主滑动
     *
     * @param changedView 被释放的view
     */
    private void animToSide(View changedView, float xvel, float yvel) {
        // Ends a drag in one of three ways: a snap back when vanishing is disabled, a fling to
        // either side, or a settle back home when neither threshold is passed.
        int finalX = initCenterViewX;
        int finalY = initCenterViewY;

        //消失类型,-1不消失,0左消失,1右消失
        int flyType = -1;

        //计算被释放View距离中心位置距离,斜率
        int dx = changedView.getLeft() - initCenterViewX;
        int dy = changedView.getTop() - initCenterViewY;
        // Forcing dx to at least 1 keeps the slope divisions below from dividing by zero.
        if (dx == 0)
            dx = 1;

        // With vanishing disabled the card always returns home; only onCardReset is sent, not
        // onTouchRelease.
        if (!mActionCardVanishEnable) {
            mDragHelper.settleCapturedViewAt(finalX, finalY);
            invalidate();

            //回调
            if (null != cardListener) {
                cardListener.onCardReset();
            }
        } else {
            // [快]释放时x轴分速度大于拖动条件
            if (xvel > X_VEL_THRESHOLD || dx > X_DISTANCE_THRESHOLD) {
                //释放view满足消失条件
                finalX = allWidth;
                finalY = (childWith + initCenterViewX) * dy / dx + initCenterViewY;
                flyType = VANISH_TYPE_RIGHT;
            } else if (xvel < -X_VEL_THRESHOLD || dx < -X_DISTANCE_THRESHOLD) {
                //释放view满足消失条件
                finalX = -childWith;
                // The left case adds dy as well: release (-500,140) with childWith 1080 gives 216
                // + 100 + 40 = 356.
                finalY = (childWith + initCenterViewX) * dy / -dx + dy + initCenterViewY;
                flyType = VANISH_TYPE_LEFT;
            }

            //回调
            if (null != cardListener) {
                // The type is -1 when the card will settle back home.
                cardListener.onTouchRelease(flyType);
            }

            //【万一溢出,恢复位置】
            if (finalY > allHeight) {
                finalY = allHeight;
            } else if (finalY < -allHeight / 2) {
                finalY = -allHeight / 2;
            }

            //将点击view加入释放列表
            if (finalX != initCenterViewX) {
                releasedItemList.add(changedView);
            }

            //滑动到终点
            mDragHelper.settleCapturedViewAt(finalX, finalY);
            invalidate();

            //回调
            if (flyType >= 0 && null != cardListener) {
                cardListener.onCardVanish(position, flyType);
            }
        }
    }

    /**
     * 点击按钮动画,主局view飞出
     *
     * @param type 飞出类型
     */
    private void vanishOnBtnClick(int type) {
        synchronized (stackLock) {
            // Always acts on the front card, and only when it is visible.
            View animateView = itemCacheList.get(0);
            if (animateView.getVisibility() != VISIBLE) {
                return;
            }
            // 已在释放列表中的view不再重复处理
            if (releasedItemList.contains(animateView)) {
                return;
            }
            int finalX = 0;
            if (type == VANISH_TYPE_LEFT) {
                finalX = -childWith;
            } else if (type == VANISH_TYPE_RIGHT) {
                finalX = allWidth;
            }
            if (finalX != 0) {
                releasedItemList.add(animateView);
                //平滑滚动到终点
                if (mDragHelper.smoothSlideViewTo(animateView,
                        finalX,
                        initCenterViewY + allHeight)) {
                    ViewCompat.postInvalidateOnAnimation(this);
                }
            }

            //回调
            if (type >= 0 && null != cardListener) {
                cardListener.onCardVanish(position, type);
            }
        }
    }

    /** 左滑操作 */
    public void vanishOnLeft() {
        vanishOnBtnClick(VANISH_TYPE_LEFT);
    }

    /** 右滑操作 */
    public void vanishOnRight() {
        vanishOnBtnClick(VANISH_TYPE_RIGHT);
    }

    /** 设置Card的监听事件 */
    public void setCardListener(CardListener cardListener) {
        this.cardListener = cardListener;
    }

    @Override
    public void computeScroll() {
        // Once settling finishes the helper turns idle, which reaches onViewDragStateChanged and
        // recycles the thrown card.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    //拦截触摸事件，将事件交给ViewDragHelper处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A card still flying out is stopped first, so it is recycled where it is and no longer moved.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && mDragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING
                && releasedItemList.contains(mDragHelper.getCapturedView())) {
            mDragHelper.abort();
        }
        // Events are taken from the children only when the helper wants them and the gesture
        // detector saw a scroll, so taps still reach the cards.
        boolean shouldIntercept = mDragHelper.shouldInterceptTouchEvent(ev);
        //手势判断
        boolean moveFlag = moveDetector.onTouchEvent(ev);

        int action = ev.getActionMasked();

        // On touch down any pending card is recycled first so the new drag sees a settled stack;
        // the down event also goes to the helper here so it captures the card under the finger
        // right away.
        if (action == MotionEvent.ACTION_DOWN) {
            //整理释放列表中view的堆叠顺序
            orderViewStack();
            //交由drag分辨拖动事件
            mDragHelper.processTouchEvent(ev);
        }
        //拖动或滚动事件交由touchEvent, 点击事件交由子项处理
        return shouldIntercept && moveFlag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Exceptions from the drag helper are printed rather than thrown; the method always
        // returns false.
        try {
            // 处理其他的Touch事件
            mDragHelper.processTouchEvent(e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 设置释放卡片时是否允许卡片飞出消失,不允许时卡片回到原位
     */
    public void setActionCardVanishEnable(boolean enable) {
        mActionCardVanishEnable = enable;
    }

    /**
     * Works like the platform helper: UNSPECIFIED keeps size, AT_MOST takes the smaller value and
     * flags it too small when clipped, e.g. spec 800 with size 1000 gives 800 with the too-small
     * bit, and EXACTLY takes the spec size.
     */
    public static int resolveSizeAndState(int size, int measureSpec, int childMeasuredState) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                if (specSize < size) {
                    result = specSize | MEASURED_STATE_TOO_SMALL;
                } else {
                    result = size;
                }
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result | (childMeasuredState & MEASURED_STATE_MASK);
    }

    /**
     * 滑动距离的判断大小
     */
    private static final int MAX_SLIDE_DISTANCE_LINKAGE = 400;
    /**
     * Distance in pixels, and velocity in pixels per second as passed to onViewReleased, that a
     * release must exceed to fling the card.
     */
    private static final int X_DISTANCE_THRESHOLD = 400;
    private static final int X_VEL_THRESHOLD = 900;

    /**
     * A null or empty list only sends onEmpty and leaves any earlier data in place. Otherwise
     * position resets to 0 and the first cards are bound.
     */
    public void bindDataList(List<D> dataList) {
        if (dataList == null || dataList.size() == 0) {
            if (null != cardListener) {
                cardListener.onEmpty();
            }
            return;
        }

        position = 0;
        this.dataList = dataList;
        // 取控件和数据集合最小值显示
        int initItemSize = dataList.size() > ITEM_CACHE_AMOUNT ? ITEM_CACHE_AMOUNT : dataList.size();
        for (int i = 0; i < itemCacheList.size(); i++) {
            V view = itemCacheList.get(i);
            if (i < initItemSize) {
                view.setVisibility(VISIBLE);
                view.bindData(this.dataList.get(i));
            } else {
                view.setVisibility(GONE);
            }
        }

        if (null != cardListener) {
            cardListener.onShow(position);
        }
    }

    // 滑动监听
    private class DragHelperCallback extends ViewDragHelper.Callback {
        // 当ViewHelper状态改变时调用
        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);

            // 0: 空闲状态
            if (state == 0) {
                //重置叠层view阴影阴影
                adjustViewAlpha();
                //整理堆叠顺序
                orderViewStack();
                btnLock = false;
            }
        }

        // 当移动view时调用
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // 移动完成的view
            float distance = left - initCenterViewX;
            // Progress rises from 0 to 1 over the first 400 px and falls back to 0 by 800 px: 200
            // px and 600 px both give 0.5, and 900 px gives 0. Direction is 1 for right or no
            // offset, 0 for left.
            float absDistance = Math.abs(distance);
            float progress;

            if (absDistance <= X_DISTANCE_THRESHOLD) {
                progress = Math.min(absDistance, X_DISTANCE_THRESHOLD) / X_DISTANCE_THRESHOLD;
            } else {
                float delta = Math.max(X_DISTANCE_THRESHOLD - (absDistance - X_DISTANCE_THRESHOLD), 0);
                progress = delta / X_DISTANCE_THRESHOLD;
            }

            if (null != cardListener) {
                int direction = distance >= 0 ? 1 : 0;
                cardListener.onScrollProgress(direction, progress);
            }

            int index = itemCacheList.indexOf(changedView);
            // Linkage runs only when at least two slots, counting the dragged card's own, lie from
            // its slot to the end of the list.
            if (index + 2 <= itemCacheList.size()) {
                // 设置其他层次item的联动处理
                processLinkageView(changedView);
            }
        }


        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (dataList == null || dataList.size() == 0) {
                return false;
            }

            if (child.getVisibility() != VISIBLE) {
                return false;
            }

            //【同步】view缩放因子必须大于0.92,否则无法操控
            if (child.getScaleX() <= 0.92f) {
                return false;
            }
            //避免因为消失动画未做完而导致的删除问题
            if (btnLock) {
                return false;
            }
            int index = itemCacheList.indexOf(child);
            // Only the front slot passes.
            return index <= 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // 控制水平选中区域
            return 256;//mRange定义的只是一个最大值，为了更灵活控制拖动区域，可以重写getViewHorizontalDragRange()，根据不同的View返回不同区域
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // viewReleased相当于up事件，自动回归初始状态或者滑动消失
            animToSide(releasedChild, xvel, yvel);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Neither axis is clamped, so the card follows the finger anywhere, even outside the
            // layer.
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return top;
        }
    }

    /**
     * Returns true from onScroll once a single scroll step moves more than 5 px across both axes;
     * this becomes the moveFlag in onInterceptTouchEvent.
     */
    class MoveDetector extends GestureDetector.SimpleOnGestureListener {

        // 判定为滚动操作,即onFling启动之前
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (Math.abs(distanceY) + Math.abs(distanceX) > 5) {
                return true;
            }
            return false;
        }
    }

    /**############################################
     * View构造抽象方法
     ################################ */
    protected abstract V createItemView();

    public interface CardListener {

        /**
         * 移除卡片contain
         *
         * @param position 当前view位置
         * @param type     被释放view消失类型 0左 1右,
         */
        void onCardVanish(int position, int type);

        /**
         * 目前显示的卡片信息
         *
         * @param position 当前view位置
         */
        void onShow(int position);

        /**
         * 当前滑动进度
         *
         * @param direction 滑动进度方向
         * @param progress  滑动进度：0-1
         */
        void onScrollProgress(int direction, float progress);

        /**
         * 移除所有卡片
         */
        void onEmpty();

        /**
         * 手指移走后view是否被上滑出动画（无法控制）,原位重置
         *
         * @param type
         */
        void onTouchRelease(int type);

        /**
         * 卡片重置
         */
        void onCardReset();
    }

    public D getItem(int position) {
        // Takes an index into the bound list, not a slot in the stack.
        return dataList.get(position);
    }

    public D getCurrentItem() {
        // Between a fling and the next orderViewStack, this still returns the thrown card's item.
        return dataList.get(position);
    }
}
