/*
 * Shows a list of AnswerTag items as wrapped rows of text tags inside a RecyclerView. Binding
 * flattens the tag tree into parent-before-child order and turns each tag into either colored
 * cyclic data or plain data with a selected flag. It optionally appends a "..." hint item, then
 * installs a fresh AnswerTagAdapter with the shared AnswerTagLayoutManager. The layout manager
 * places tags left to right, wraps rows, stops at the row or height limit, and puts the hint where
 * the first hidden tag would start. onLayout then restyles the hint to match the last visible tag.
 * Attribute and setter values reach the layout manager only when a bind happens.
 */
package com.renrilin.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrilin.common.AppContext;
import com.renrilin.common.adapters.LoadingViewAdapter;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.common.model.AnswerTag;
import com.renrilin.pyyx.common.R;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.RecyclerView;
import com.renrilin.widget.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerTagLayout extends RecyclerView {

    private Paint.Style mStyle = Paint.Style.FILL;
    private boolean mShowMoreHint;
    private boolean mUseCyclicStyle;
    private boolean mNeedChangeLine;
    private float mHorizontalSpaceSize;
    private float mVerticalSpaceSize;
    private int mMaxRows;
    private AnswerTagAdapter mTagAdapter;
    /**
     * One instance is reused across binds. buildLayoutManager overwrites its spacing and limits
     * each time, so its own constructor defaults for spacing never survive a bind.
     */
    private AnswerTagLayoutManager layoutManager = new AnswerTagLayoutManager();
    private List<Integer> mNeedChangeLineIndexs;
    /**
     * Loaded once when the class is first used, so AppContext.context must already be set by then.
     * These are the palettes used by bindTag and bindTagWithCustomLayout.
     */
    public static int[] sRootTagColors = AppContext.context.getResources().getIntArray(R.array.root_tag_bg_colors);
    public static int[] sSubTagColors = AppContext.context.getResources().getIntArray(R.array.sub_tag_bg_colors);
    public static int[] sSubFontColors = AppContext.context.getResources().getIntArray(R.array.sub_font_colors);

    public AnswerTagLayout(Context context) {
        this(context, null);
    }

    public AnswerTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Defaults: maxRows -1 means no row limit, 4dp gaps both ways, and cyclic coloring, forced
     * wraps and the "..." hint are all on. The TypedArray is recycled even if a read throws.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnswerTagLayout);
        try {
            mMaxRows = typedArray.getInteger(R.styleable.AnswerTagLayout_maxRows, -1);
            mUseCyclicStyle = typedArray.getBoolean(R.styleable.AnswerTagLayout_useCyclicStyle, true);
            mHorizontalSpaceSize = typedArray.getDimension(R.styleable.AnswerTagLayout_horizontalSpaceSize, DisplayHelper.dp2px(4));
            mVerticalSpaceSize = typedArray.getDimension(R.styleable.AnswerTagLayout_verticalSpaceSize, DisplayHelper.dp2px(4));
            mNeedChangeLine = typedArray.getBoolean(R.styleable.AnswerTagLayout_needChangeLine, true);
            mShowMoreHint = typedArray.getBoolean(R.styleable.AnswerTagLayout_showMoreHint, true);
        } finally {
            typedArray.recycle();
        }
    }

    public void setMaxRows(int maxRows) {
        // Like setShowMoreHint, this reaches the layout manager only on the next bind, through
        // buildLayoutManager.
        mMaxRows = maxRows;
    }

    public void setShowMoreHint(boolean showMoreHint) {
        mShowMoreHint = showMoreHint;
    }

    /**
     * 使用默认的标签颜色
     *
     * @param answerTags
     */
    public void bindTag(List<AnswerTag> answerTags) {

        // Resets any style set by setTagStyle, whereas bindTagWithCustomLayout keeps it.
        mStyle = Paint.Style.FILL;
        setupAdapterForAnswerTag(answerTags, R.layout.item_answer_tag);
    }

    /**
     * 使用自定义的标签布局
     *
     * @param answerTags
     * @param tagViewLayout
     */
    public void bindTagWithCustomLayout(List<AnswerTag> answerTags, @LayoutRes int tagViewLayout) {
        setupAdapterForAnswerTag(answerTags, tagViewLayout);
    }

    private void setupAdapterForAnswerTag(List<AnswerTag> answerTags, @LayoutRes int tagViewLayout) {

        setupAdapterForAnswerTag(answerTags, tagViewLayout, sRootTagColors, sSubTagColors, sSubFontColors);
    }

    public void setupAdapterForAnswerTag(List<AnswerTag> answerTags, @LayoutRes int tagViewLayout,
                                         int[] rootTagColors, int[] subTagColors, int[] subFontColors) {
        // A null list leaves the current adapter untouched, while an empty one binds an adapter
        // with no items. The hint is appended only after at least one tag, so it is always the
        // last adapter position, which the layout manager and onLayout rely on. Each color array
        // must be non-empty because colors are picked by modulo.
        if (answerTags == null) {
            return;
        }

        List<AnswerTag> tags = sortTags(answerTags);
        List<ItemData> normalItemDatas = new ArrayList<>();
        List<CyclicItemData> cyclicItemDatas = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(tags)) {
            if (mUseCyclicStyle) {
                setupCyclicStyleData(tags, cyclicItemDatas, rootTagColors, subTagColors, subFontColors);
                if (mShowMoreHint) {
                    cyclicItemDatas.add(new CyclicItemData("..."));
                }
            } else {
                setupNormalStyleData(tags, normalItemDatas);
                if (mShowMoreHint) {
                    normalItemDatas.add(new ItemData("...", false));
                }
            }
        }
        bindData(cyclicItemDatas, normalItemDatas, tagViewLayout);
    }

    /**
     * buildTreeData groups the flat list into trees, and flatTags walks them depth-first so every
     * tag follows its parent. If the trees come back as A with child A1, then B, the order is A,
     * A1, B.
     */
    private List<AnswerTag> sortTags(List<AnswerTag> tags) {
        List<AnswerTag> sortedTags = new ArrayList<>();
        List<AnswerTag> tagTrees = AnswerTag.buildTreeData(tags);
        flatTags(tagTrees, sortedTags);
        return sortedTags;
    }

    /**
     * A null or empty subtree list ends the recursion for that branch.
     */
    private void flatTags(List<AnswerTag> trees, List<AnswerTag> sortedTags) {
        if (CollectionUtils.isEmpty(trees)) {
            return;
        }
        for (AnswerTag tree : trees) {
            sortedTags.add(tree);
            flatTags(tree.getSubTags(), sortedTags);
        }
    }

    public void setTagStyle(Paint.Style style) {
        // Affects only data built by a later bind, because setupCyclicStyleData copies mStyle into
        // each item at bind time.
        mStyle = style;
    }

    private void setupNormalStyleData(List<AnswerTag> tags, List<ItemData> normalItemDatas) {
        // Root tags are marked selected so the item layout's selected state can set them apart
        // from sub tags.
        for (AnswerTag item : tags) {
            normalItemDatas.add(new ItemData(item.getName(), item.isRootNode()));
        }
    }

    private void setupCyclicStyleData(List<AnswerTag> tags, List<CyclicItemData> cyclicItemDatas,
                                      int[] rootTagColors, int[] subTagColors, int[] subFontColors) {
        // Roots take colors in turn by their root count; with three root colors, the fourth root
        // wraps back to the first. A sub tag looks up its parent's root index and records it under
        // its own id, so grandchildren resolve too. This works only because sortTags puts parents
        // first. A tag whose parent was not seen keeps the default red background and white text.
        mNeedChangeLineIndexs = new ArrayList<>();
        int rootValue = 0;
        Map<Object, Integer> rootIndexMap = new HashMap<>();
        for (int i = 0; i < tags.size(); i++) {
            AnswerTag answerTag = tags.get(i);
            CyclicItemData data = new CyclicItemData(answerTag.getName());
            data.mStyle = mStyle;
            if (answerTag.isRootNode()) {
                //set bg color
                data.bgColor = rootTagColors[rootValue % rootTagColors.length];
                data.textColor = Color.WHITE;
                rootIndexMap.put(answerTag.getId(), rootValue);
                rootValue++;
            } else {
                Integer rootIndex = rootIndexMap.get(answerTag.getPid());
                if (rootIndex != null) {
                    data.bgColor = subTagColors[rootIndex % subTagColors.length];
                    data.textColor = subFontColors[rootIndex % subFontColors.length];
                    rootIndexMap.put(answerTag.getId(), rootIndex);
                }
            }
            cyclicItemDatas.add(data);
        }
    }

    private void bindData(List<CyclicItemData> cyclicItemDatas, List<ItemData> tagItemDatas, @LayoutRes int tagViewLayout) {

        // A new adapter is built on every bind, and at most one of the two lists is filled by
        // setupAdapterForAnswerTag. The same layout manager instance is reconfigured and set again
        // after the adapter.
        mTagAdapter = new AnswerTagAdapter(tagViewLayout);
        if (CollectionUtils.isNotEmpty(cyclicItemDatas)) {
            mTagAdapter.setCyclicData(cyclicItemDatas);
        }
        if (CollectionUtils.isNotEmpty(tagItemDatas)) {
            mTagAdapter.setNormalData(tagItemDatas);
        }
        setAdapter(mTagAdapter);
        setLayoutFrozen(true);
        setLayoutManager(buildLayoutManager());
    }

    private AnswerTagLayoutManager buildLayoutManager() {
        layoutManager.setMaxRows(mMaxRows);
        layoutManager.setShowMoreHint(mShowMoreHint);
        layoutManager.setVerticalSpaceSize((int) mVerticalSpaceSize);
        layoutManager.setHorizontalSpaceSize((int) mHorizontalSpaceSize);
        if (mNeedChangeLine) {
            layoutManager.setChangeLineIndexs(mNeedChangeLineIndexs);
        }
        return layoutManager;
    }

    //刷新选中的对应的效果
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mTagAdapter == null) {
            return;
        }
        // More adapter items than children means the layout manager hid some tags and may have
        // placed the hint. The hint is then rebound with the last visible tag's colors, or its
        // selected flag in normal mode. With 9 tags plus the hint and 5 tags shown, there are 6
        // children, and getChildCount() - 2 = 4 is the last shown tag. The adapter's hint item is
        // edited in place.
        int newItemCount = mTagAdapter.getItemCount();
        if (newItemCount > getChildCount()) {
            int lastPosition = newItemCount - 1;
            // Null when the hint view was not attached, in which case neither branch runs.
            RecyclerView.ViewHolder holder = findViewHolderForLayoutPosition(lastPosition);
            if (holder instanceof CyclicTagHolder) {

                CyclicItemData hintData = (CyclicItemData) mTagAdapter.getItem(lastPosition);
                if (hintData != null) {
                    // 与前一个的颜色一致
                    CyclicItemData lastData = (CyclicItemData) mTagAdapter.getItem(getChildCount() - 2);
                    if (lastData == null) {
                        return;
                    }
                    hintData.mStyle = mStyle;
                    hintData.textColor = lastData.textColor;
                    hintData.bgColor = lastData.bgColor;
                }
                ((CyclicTagHolder) holder).onBind(hintData);
            } else if (holder instanceof TagHolder) {
                ItemData hintData = (ItemData) mTagAdapter.getItem(lastPosition);
                if (hintData != null) {
                    // 与前一个的颜色一致
                    ItemData lastData = (ItemData) mTagAdapter.getItem(getChildCount() - 2);
                    if (lastData == null) {
                        return;
                    }
                    hintData.selected = lastData.selected;
                }
                ((TagHolder) holder).onBind(hintData);
            }
        }

    }

    /**
     * Lays children out in rows from the top-left padding corner. It keeps no scroll offset, so
     * only the first rows fitting the limits are ever shown.
     */
    private static class AnswerTagLayoutManager extends RecyclerView.LayoutManager {
        private int mMaxRows;
        private int verticalSpaceSize;
        private int horizontalSpaceSize;
        private List<Integer> mChangeLineIndexs;
        private boolean mShowMoreHint;

        public AnswerTagLayoutManager() {
            mMaxRows = -1;
            verticalSpaceSize = DisplayHelper.dp2px(9);
            horizontalSpaceSize = DisplayHelper.dp2px(5);
            // Lets RecyclerView measure itself by running this layout, so a wrap_content height
            // follows the rows actually placed.
            setAutoMeasureEnabled(true);
        }

        public void setMaxRows(int maxRows) {
            mMaxRows = maxRows;
        }

        public void setShowMoreHint(boolean showMoreHint) {
            mShowMoreHint = showMoreHint;
        }

        public void setVerticalSpaceSize(int verticalSpaceSize) {
            this.verticalSpaceSize = verticalSpaceSize;
        }

        public void setHorizontalSpaceSize(int horizontalSpaceSize) {
            this.horizontalSpaceSize = horizontalSpaceSize;
        }

        public void setChangeLineIndexs(List<Integer> changeLineIndexs) {
            mChangeLineIndexs = changeLineIndexs;
        }

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            if (getItemCount() == 0) {
                // 不需要绘制任何元素
                return;
            }

            // 把现有的元素回收到scrap里
            detachAndScrapAttachedViews(recycler);

            // 开始filling  viewGroup
            int offsetX = getPaddingLeft();
            int offsetY = getPaddingTop();
            View moreHintView = null;
            int moreHintViewWidth = 0;

            // The hint is measured first so its width can be reserved on the last row. It is
            // attached only if a tag fails to fit there.
            if (mShowMoreHint) {
                int hintViewPosition = getItemCount() - 1;
                moreHintView = recycler.getViewForPosition(hintViewPosition);
                measureChildWithMargins(moreHintView, 0, 0);
                moreHintViewWidth = moreHintView.getMeasuredWidth();
            }
            // The hint's position is left out of the tag loop so it is never placed as an ordinary
            // tag.
            int itemCount = mShowMoreHint ? getItemCount() - 1 : getItemCount();

            int rows = 1;
            for (int i = 0; i < itemCount; i++) {
                View child = recycler.getViewForPosition(i);
                measureChildWithMargins(child, 0, 0);
                int viewWidth = child.getMeasuredWidth();
                int viewHeight = child.getMeasuredHeight();
                // Combined with the space added after each placed child, neighbours in a row end
                // up two horizontalSpaceSize apart; 4dp attributes give 8dp gaps. The extra space
                // before a wrapped item is dropped when offsetX resets.
                if (i > 0) {
                    offsetX += horizontalSpaceSize;
                }
                int itemRight = offsetX + viewWidth;
                // On the last row, every tag but the final one must leave room for the hint. The
                // final tag at getItemCount() - 2 needs no room, because no hidden tag can follow
                // it.
                if (isLastRow(offsetY, rows, viewHeight) && !isLastItem(i)) {
                    itemRight += moreHintViewWidth;
                }

                // A tag wraps when its right edge, plus any reserved hint width, passes the width
                // minus one gap. It also wraps when its index appears in the forced-wrap list at
                // any position after the first.
                boolean needChangeLine = itemRight > getWidth() - horizontalSpaceSize
                        || needChangeLine(i);
                if (needChangeLine) {
                    // A wrap needed on the last row ends the layout, with the hint placed where
                    // that tag would have started.
                    if (isLastRow(offsetY, rows, viewHeight)) {
                        if (moreHintView != null) {
                            addView(moreHintView);
                            moreHintView.layout(offsetX, offsetY,
                                    offsetX + moreHintView.getMeasuredWidth(),
                                    offsetY + moreHintView.getMeasuredHeight());
                        }
                        break;
                    } else {
                        rows++;
                        offsetX = getPaddingLeft();
                        offsetY += viewHeight + verticalSpaceSize;
                    }
                }
                // Stops without the hint once rows exceed a positive mMaxRows, or once the tag
                // would pass a known height. Before the first measure getHeight() is 0, so only
                // the row limit applies.
                boolean sizeOverflow = (mMaxRows > 0 && rows > mMaxRows)
                        || (getHeight() > 0 && (offsetY + viewHeight) > getHeight());
                if (sizeOverflow) {
                    // 只绘制用户限定的行数
                    break;
                }
                addView(child);
                child.layout(offsetX, offsetY, offsetX + viewWidth, offsetY + viewHeight);
                offsetX += viewWidth + horizontalSpaceSize;
            }
        }

        private boolean needChangeLine(int index) {
            return mChangeLineIndexs != null && mChangeLineIndexs.indexOf(index) > 0;
        }

        private boolean isLastItem(int position) {
            return position == (getItemCount() - 2);
        }

        private boolean isLastRow(int offsetY, int rows, int viewHeight) {
            // A row is the last one when it is row mMaxRows, or when another row of the same
            // height would not fit. For example, height 100, tag height 30 and offsetY 45 give 45
            // + 60 = 105 > 100.
            return rows == mMaxRows || (getHeight() > 0 && (offsetY + viewHeight * 2) > getHeight());
        }
    }

    //Item分两种类型：普通模式和循环模式
    private class AnswerTagAdapter extends LoadingViewAdapter {

        /**
         * Each list is added under one of these view types, which onCreateViewTypeHolder maps to a
         * holder. Both types inflate the same layout, whose root must be a TextView because the
         * holders cast it.
         */
        private static final int TYPE_NORMAL = 111;
        private static final int TYPE_CYCLIC = 222;
        @LayoutRes
        private int mTagViewLayoutRes;

        public AnswerTagAdapter(@LayoutRes int tagViewLayoutRes) {
            mTagViewLayoutRes = tagViewLayoutRes;
        }

        @Override
        public ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {

            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(mTagViewLayoutRes, parent, false);
            if (viewType == TYPE_NORMAL) {
                return new TagHolder(view);
            }
            if (viewType == TYPE_CYCLIC) {
                return new CyclicTagHolder(view);
            }
            return super.onCreateViewTypeHolder(parent, viewType);
        }

        void setNormalData(List<ItemData> data) {
            // Clearing first means whichever setter runs last decides the adapter's whole content.
            clear();
            addDataList(data, TYPE_NORMAL);
        }

        void setCyclicData(List<CyclicItemData> data) {
            clear();
            addDataList(data, TYPE_CYCLIC);
        }
    }

    private static class TagHolder extends RecyclerViewHolder<ItemData> {
        TextView mTagView;

        TagHolder(View itemView) {
            super(itemView);
            mTagView = (TextView) itemView;
        }

        @Override
        public void onBind(@Nullable ItemData data) {
            if (data == null) {
                return;
            }
            // An empty text hides the tag with GONE, so it takes no space in the row.
            if (StringUtils.isNotEmpty(data.text)) {
                mTagView.setVisibility(VISIBLE);
                mTagView.setText(data.text);
                mTagView.setSelected(data.selected);
            } else {
                mTagView.setVisibility(GONE);
            }
        }
    }

    private static class CyclicTagHolder extends RecyclerViewHolder<CyclicItemData> {
        TextView mTagView;

        CyclicTagHolder(View itemView) {
            super(itemView);
            mTagView = (TextView) itemView;
        }

        @Override
        public void onBind(@Nullable CyclicItemData data) {
            if (data == null) {
                return;
            }
            if (StringUtils.isNotEmpty(data.text)) {
                mTagView.setVisibility(VISIBLE);
                mTagView.setText(data.text);
                // A fresh 13dp rounded-rect drawable is built on each bind, so every tag gets its
                // own color and paint style. The 1dp stroke width shows only with STROKE or
                // FILL_AND_STROKE.
                float roundRadius = DisplayHelper.dp2px(13);
                float[] buttonRoundRadii = new float[]{
                        roundRadius, roundRadius, roundRadius, roundRadius,
                        roundRadius, roundRadius, roundRadius, roundRadius};
                RoundRectShape roundButtonShape = new RoundRectShape(buttonRoundRadii, null, null);
                ShapeDrawable buttonDrawable = new ShapeDrawable(roundButtonShape);
                buttonDrawable.getPaint().setColor(data.bgColor);
                buttonDrawable.getPaint().setAntiAlias(true);// 设置画笔的锯齿效果
                /**画笔样式分三种：
                 1.Paint.Style.STROKE：描边
                 2.Paint.Style.FILL_AND_STROKE：描边并填充
                 3.Paint.Style.FILL：填充
                 */
                buttonDrawable.getPaint().setStyle(data.mStyle);
                buttonDrawable.getPaint().setStrokeWidth(DisplayHelper.dp2px(1));
                mTagView.setTextColor(data.textColor);
                mTagView.setBackground(buttonDrawable);
            } else {
                mTagView.setVisibility(GONE);
            }
        }
    }

    /**
     * The red background and white text defaults remain on the hint until onLayout copies the last
     * visible tag's colors, and on sub tags whose parent was not found.
     */
    private static class CyclicItemData {
        private String text;
        private int bgColor;
        private int textColor;
        private Paint.Style mStyle = Paint.Style.FILL;

        CyclicItemData(String text) {
            bgColor = Color.RED;
            textColor = Color.WHITE;
            this.text = text;
        }
    }

    /**
     * For tags, selected carries isRootNode. For the hint, it is copied from the last visible tag
     * in onLayout.
     */
    private static class ItemData {
        private String text;
        private boolean selected;

        public ItemData(String text, boolean selected) {
            this.text = text;
            this.selected = selected;
        }
    }
}
