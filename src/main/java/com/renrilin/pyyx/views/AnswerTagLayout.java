/*
 * Shows a list of answer tags as wrapped rows of text chips inside a RecyclerView. Binding
 * flattens the tags into tree order and turns each one into an item. Plain items carry a selected
 * flag for root tags, and cyclic items carry palette colors shared by a root and its descendants.
 * A "..." item is appended when the hint is on, and a fresh adapter and layout manager are
 * installed. The layout manager places chips left to right, wraps when a row is full or when a
 * later root must start a new row, stops at the row limit or the view height, and puts the "..."
 * chip where the next chip would have gone. After each layout, onLayout restyles that chip to
 * match the last visible tag.
 */
package com.renrilin.pyyx.views;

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

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.empty.LoadingViewAdapter;
import com.renrilin.pyyx.api.model.AnswerTag;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.RecyclerView;
import com.renrilin.widget.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerTagLayout extends RecyclerView {

    /**
     * Loaded once when the class is initialised, so ApplicationHelper's context must exist before
     * this class is first used. Roots pick from these arrays by their order among roots, modulo
     * the array length.
     */
    public static int[] sRootTagColors;
    public static int[] sSubTagColors;
    
    static {
        sRootTagColors = ApplicationHelper.getContext().getResources().getIntArray(R.array.root_tag_bg_colors);
        sSubTagColors = ApplicationHelper.getContext().getResources().getIntArray(R.array.sub_tag_bg_colors);
    }
    
    /**
     * Any value of 0 or less, including the -1 default, means no row limit, because the layout
     * manager only enforces mMaxRows when it is above 0.
     */
    private int mMaxRows;
    private boolean mShowMoreHint;
    private boolean mUseCyclicStyle;
    private boolean mNeedChangeLine;
    /**
     * Adapter positions of root tags, filled only by the cyclic setup. It stays null in the plain
     * style, which makes needChangeLine return false.
     */
    private List<Integer> mNeedChangeLineIndexs;
    private AnswerTagAdapter mTagAdapter;

    public AnswerTagLayout(Context context) {
        this(context, null);
    }

    public AnswerTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    
    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AnswerTagLayout);
        try {
            // 默认显示所有
            mMaxRows = ta.getInteger(R.styleable.AnswerTagLayout_lineCount, -1);
            mUseCyclicStyle = ta.getBoolean(R.styleable.AnswerTagLayout_cyclicStyle, false);
            mNeedChangeLine = ta.getBoolean(R.styleable.AnswerTagLayout_changeLine, true);
            mShowMoreHint = ta.getBoolean(R.styleable.AnswerTagLayout_showMoreHint, true);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Only read when bindData creates a layout manager, so call this before bindTag for the value
     * to apply.
     */
    public void setMaxRows(int maxRows) {
        mMaxRows = maxRows;
    }

    /**
     * Read both when items are built and when the layout manager is created, so it takes effect on
     * the next bind.
     */
    public void setShowMoreHint(boolean showMoreHint) {
        mShowMoreHint = showMoreHint;
    }

    public void bindTag(List<AnswerTag> tags) {
        setupAdapterForAnswerTag(tags, R.layout.item_answer_tag);
    }

    public void bindTagWithCustomLayout(List<AnswerTag> tags, @LayoutRes int layoutRes) {
        setupAdapterForAnswerTag(tags, layoutRes);
    }

    /**
     * A null list returns early and keeps whatever was bound before. An empty list still binds and
     * produces an adapter with no items.
     */
    private void setupAdapterForAnswerTag(List<AnswerTag> tags, @LayoutRes int tagLayoutRes) {
        if (tags == null) {
            return;
        }

        // 按照 Tag 树形结构重新进行排序
        List<AnswerTag> sortedList = sortTags(tags);
        
        // Only one of these two lists is filled, chosen by mUseCyclicStyle. The "..." item is
        // always last, which the layout manager relies on when it takes the final position as the
        // hint.
        List<ItemData> data = new ArrayList<>();
        List<CyclicItemData> cyclicData = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(sortedList)) {
            if (mUseCyclicStyle) {
                setupCyclicStyleData(sortedList, cyclicData);
                if (mShowMoreHint) {
                    cyclicData.add(new CyclicItemData("..."));
                }
            } else {
                setupNormalStyleData(sortedList, data);
                if (mShowMoreHint) {
                    data.add(new ItemData("...", false));
                }
            }
        }

        bindData(cyclicData, data, tagLayoutRes);
    }

    private List<AnswerTag> sortTags(List<AnswerTag> tags) {
        List<AnswerTag> result = new ArrayList<>();
        List<AnswerTag> tree = AnswerTag.buildTreeData(tags);
        flatTags(tree, result);
        return result;
    }

    /**
     * Walks depth-first with each parent before its children: roots A (children A1, A2) and B give
     * A, A1, A2, B. Cyclic coloring depends on this order, because a child can only find its
     * parent's color once the parent has been seen.
     */
    private void flatTags(List<AnswerTag> src, List<AnswerTag> des) {
        if (CollectionUtils.isEmpty(src)) {
            return;
        }

        for (AnswerTag t : src) {
            des.add(t);
            flatTags(t.getSubTags(), des);
        }
    }
    
    /**
     * The root flag becomes ItemData.selected, so root tags are told apart by the view's selected
     * state.
     */
    private void setupNormalStyleData(List<AnswerTag> sortedList, List<ItemData> data) {
        for (AnswerTag t : sortedList) {
            data.add(new ItemData(t.getName(), t.isRootNode()));
        }
    }
    
    /**
     * Positions here equal adapter positions, because the only extra item is appended after all of
     * them.
     */
    private void setupCyclicStyleData(List<AnswerTag> sortedList, List<CyclicItemData> data) {
        mNeedChangeLineIndexs = new ArrayList<>();
        Map<Object, Integer> ids = new HashMap<>();
        int index = 0;
        for (int position = 0; position < sortedList.size(); position++) {
            AnswerTag t = sortedList.get(position);
            CyclicItemData itemData = new CyclicItemData(t.getName());
            boolean isRootNode = t.isRootNode();
            if (isRootNode) {
                // 记录需要换行的 tag
                mNeedChangeLineIndexs.add(position);
                // index counts roots only: with five root colors, the seventh root (index 6) gets
                // color 1, since 6 % 5 = 1.
                itemData.bgColor = sRootTagColors[index%sRootTagColors.length];
                itemData.textColor = Color.WHITE;
                // Maps the root's id to its palette index so that its subtree can look the index
                // up by pid.
                ids.put(t.getId(), index++);
            } else {
                // A child reuses its parent's index, takes the sub palette color as background and
                // the root color as text, and registers its own id so grandchildren inherit the
                // same index. A child whose parent was not seen keeps the red and white defaults.
                Integer tmpIndex = ids.get(t.getPid());
                if (tmpIndex != null) {
                    itemData.bgColor = sSubTagColors[tmpIndex%sSubTagColors.length];
                    itemData.textColor = sRootTagColors[tmpIndex%sRootTagColors.length];
                    ids.put(t.getId(), tmpIndex);
                }
            }
            data.add(itemData);
        }
    }

    /**
     * A new adapter is built on every bind, so holders and data from the previous bind are not
     * reused. The layout manager is created last, after the adapter already holds its data.
     */
    private void bindData(List<CyclicItemData> cyclicData, List<ItemData> data, @LayoutRes int tagLayoutRes) {
        mTagAdapter = new AnswerTagAdapter(tagLayoutRes);

        if (CollectionUtils.isNotEmpty(cyclicData)) {
            mTagAdapter.setCyclicData(cyclicData);
        }

        if (CollectionUtils.isNotEmpty(data)) {
            mTagAdapter.setNormalData(data);
        }

        setAdapter(mTagAdapter);
        setLayoutFrozen(true);
        setLayoutManager(createLayoutManager());
    }
    
    /**
     * With changeLine off the indexes are never passed on, so roots flow inline with the other
     * tags.
     */
    private AnswerTagLayoutManager createLayoutManager() {
        AnswerTagLayoutManager lm = new AnswerTagLayoutManager(mMaxRows, mShowMoreHint);
        if (mNeedChangeLine) {
            lm.setChangeLineIndexs(mNeedChangeLineIndexs);
        }
        return lm;
    }

    /**
     * Restyles the trailing "..." chip after layout when not every item became a child. If k tags
     * fit and the hint was added after them, there are k + 1 children and position getChildCount()
     * - 2 is the last visible tag. Its colors (cyclic) or its selected flag (plain) are copied
     * onto the hint's data before the hint is bound again. If the hint view was not laid out, the
     * holder lookup finds nothing and nothing changes.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (mTagAdapter == null) {
            return;
        }
        int nextPos = mTagAdapter.getItemCount();
        if (nextPos > getChildCount()) {
            ViewHolder vh = findViewHolderForLayoutPosition(nextPos - 1);

            if (vh instanceof CyclicTagHolder) {
                CyclicItemData data = (CyclicItemData) mTagAdapter.getItem(nextPos - 1);
                if (data != null) {
                    // Returning here skips the rebind, so the hint keeps its default styling.
                    CyclicItemData _data = (CyclicItemData) mTagAdapter.getItem(getChildCount()-2);
                    if (_data == null) {
                        return;
                    }
                    data.textColor = _data.textColor;
                    data.bgColor = _data.bgColor;
                }

                ((CyclicTagHolder) vh).onBind(data);
            } else if (vh instanceof TagHolder) {
                ItemData data = (ItemData) mTagAdapter.getItem(nextPos - 1);
                if (data != null) {
                    ItemData _data = (ItemData) mTagAdapter.getItem(getChildCount()-2);
                    if (_data == null) {
                        return;
                    }
                    data.selected = _data.selected;
                }

                ((TagHolder) vh).onBind(data);
            }
        }
    }

    /**
     * Both view types inflate the same layout, whose root must be a TextView because both holders
     * cast the item view to one.
     */
    private class AnswerTagAdapter extends LoadingViewAdapter {

        @LayoutRes
        private int mTagViewLayoutRes;

        private static final int TYPE_NORMAL = 111;
        private static final int TYPE_CYCLIC = 222;

        public AnswerTagAdapter(@LayoutRes int tagViewLayoutRes) {
            mTagViewLayoutRes = tagViewLayoutRes;
        }

        @Override
        public ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(mTagViewLayoutRes, parent, false);
            if (viewType == TYPE_NORMAL) {
                return new TagHolder(v);
            } else if (viewType == TYPE_CYCLIC) {
                return new CyclicTagHolder(v);
            }

            return super.onCreateViewTypeHolder(parent, viewType);
        }

        /**
         * Calls clear() first, so each setter replaces the data instead of appending; bindData
         * calls at most one of them per adapter.
         */
        void setNormalData(List<ItemData> data) {
            clear();
            addDataList(data, TYPE_NORMAL);
        }

        void setCyclicData(List<CyclicItemData> data) {
            clear();
            addDataList(data, TYPE_CYCLIC);
        }
    }

    /**
     * Lays children out in wrapped rows starting from the top-left padding. Nothing scrolls, and
     * items that do not fit are simply not added.
     */
    private static class AnswerTagLayoutManager extends LayoutManager {
        private int mMaxRows = -1;
        private boolean mShowMoreHint;
        private List<Integer> mChangeLineIndexs;

        public AnswerTagLayoutManager(int maxRow, boolean showMoreHint) {
            // Lets RecyclerView size a wrap_content view from the children placed in
            // onLayoutChildren.
            setAutoMeasureEnabled(true);
            mMaxRows = maxRow;
            mShowMoreHint = showMoreHint;
        }

        public void setChangeLineIndexs(List<Integer> indexs){
            mChangeLineIndexs = indexs;
        }
        
        @Override
        public LayoutParams generateDefaultLayoutParams() {
            return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void onLayoutChildren(Recycler recycler, State state) {
            if (getItemCount() == 0) {
                return;
            }

            // Every call rebuilds the whole layout, so all attached views are scrapped first.
            detachAndScrapAttachedViews(recycler);

            // Despite their names, paddingLeft and paddingTop are running cursors: the x where the
            // next chip starts and the top of the current row.
            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            int bottomMargin = 0;

            View moreView = null;
            // The hint is the last adapter item. It is measured up front so its width can be
            // reserved on the final row, and it is left out of the loop count below.
            if (mShowMoreHint) {
                moreView = recycler.getViewForPosition(getItemCount() - 1);
                measureChildWithMargins(moreView, 0, 0);
            }
            
            int rowCount = 1;
            int itemCount = mShowMoreHint ? getItemCount() - 1 : getItemCount();
            for (int i = 0; i < itemCount; i++) {
                // 获取对应位置的 view
                View v = recycler.getViewForPosition(i);

                measureChildWithMargins(v, 0, 0);

                LayoutParams lp = (LayoutParams) v.getLayoutParams();
                int childLeft = paddingLeft + lp.leftMargin;

                // The first chip's bottom margin becomes the gap between rows. Every other chip's
                // bottom margin is set to zero so it does not add to the height.
                if (i == 0) {
                    bottomMargin = lp.bottomMargin;
                } else {
                    lp.bottomMargin = 0;
                }

                int childWidth = v.getMeasuredWidth();
                int childHeight = v.getMeasuredHeight();
                int childRight = childLeft + childWidth;
                // On the last row, every chip except the last real tag must leave room for the
                // hint after it. Example: available width 300, chip at x 200 with width 60, right
                // margin 8 and hint width 50 gives 200 + 60 + 8 + 50 = 318 > 300, so the hint
                // takes the chip's place.
                boolean changedLine = isLastRow(paddingTop, rowCount, childHeight)
                        && !isLastItem(i);
                if (changedLine) {
                    int moreViewWidth = moreView != null ? moreView.getMeasuredWidth() : 0;
                    childRight += lp.rightMargin + moreViewWidth;
                }
                // Wraps when the chip overflows, or when a root other than the first must open a
                // new row.
                if (childRight > getWidth() - getPaddingRight() || needChangeLine(i)) {
                    // 换行
                    if (isLastRow(paddingTop, rowCount, childHeight)) {
                        // 添加多余隐藏提示
                        if (moreView != null) {
                            // The hint takes the x where the chip would have started on this row.
                            // The loop then ends and the remaining items stay unattached.
                            addView(moreView);
                            int moreLeft = childLeft;
                            int moreTop = paddingTop + lp.topMargin;
                            int moreRight = childLeft + moreView.getMeasuredWidth();
                            int moreBottom = moreTop + moreView.getMeasuredHeight();
                            moreView.layout(moreLeft, moreTop, moreRight, moreBottom);
                            LayoutParams moreLp = (LayoutParams) moreView.getLayoutParams();
                            moreLp.bottomMargin = 0;
                        }
                        // 计算完了，不要再继续了
                        break;
                    }
                    rowCount++;

                    // The next row's top adds the wrapping chip's height, so all rows are assumed
                    // to share one height.
                    paddingTop = paddingTop + childHeight + bottomMargin + lp.topMargin;
                    childLeft = getPaddingLeft() + lp.leftMargin;
                }
                childRight = childLeft + childWidth;
                int childBottom = paddingTop + lp.topMargin + childHeight;

                // 限制行数
                if ((mMaxRows > 0 && rowCount > mMaxRows)
                        || (getHeight() > 0 && childBottom > getHeight())) {
                    // Stops without adding the chip if it would start a row past mMaxRows, or end
                    // below a known view height.
                    break;
                }
                addView(v);
                int l = childLeft;
                int t = paddingTop + lp.topMargin;
                int r = childRight;
                int b = childBottom;
                v.layout(l, t, r, b);
                paddingLeft = childLeft + childWidth + lp.rightMargin;
            }
            // 如果只有一行，bottomMargin 设为 0
            if (rowCount == 1) {
                // No child was placed, so there is no margin to adjust.
                if (getChildCount() == 0) {
                    return;
                }

                // With a single row there is no gap to keep, so the first chip's bottom margin is
                // cleared as well.
                View v = getChildAt(0);
                LayoutParams lp = (LayoutParams) v.getLayoutParams();
                lp.bottomMargin = 0;
            }
        }

        /**
         * indexOf > 0 ignores the first recorded root, position 0 in tree order, so the first row
         * is never broken before its first tag.
         */
        private boolean needChangeLine(int index){
            if(mChangeLineIndexs == null){
                return false;
            }
            return mChangeLineIndexs.indexOf(index) > 0;
        }

        /**
         * This is the last real tag when the hint holds the final position, and that tag needs no
         * room reserved for a hint after it.
         */
        private boolean isLastItem(int index) {
            return index == getItemCount() - 2;
        }

        /**
         * True when this row is the row limit, or when a further row of this child's height would
         * not fit: height 200, row top 120 and chip height 50 give 120 + 100 = 220 > 200.
         */
        private boolean isLastRow(int paddingTop, int rowCount, int childHeight) {
            return rowCount == mMaxRows
                    || (getHeight() > 0 && (paddingTop + 2 * childHeight) > getHeight());
        }
    }
    
    /**
     * selected holds the root flag for plain tags and is copied onto the hint in onLayout.
     */
    private static class ItemData {
        private String text;
        private boolean selected;

        public ItemData(String text, boolean selected) {
            this.text = text;
            this.selected = selected;
        }
    }

    private static class TagHolder extends RecyclerViewHolder<ItemData> {

        TextView mTagView;

        TagHolder(View itemView) {
            super(itemView);
            mTagView = (TextView) itemView;
        }

        /**
         * Empty text hides the chip with GONE instead of showing a blank one.
         */
        @Override
        public void onBind(@Nullable ItemData data) {
            if(data == null){
                return;
            }
            
            if (StringUtils.isNotEmpty(data.text)) {
                mTagView.setVisibility(View.VISIBLE);
                mTagView.setText(data.text);
                mTagView.setSelected(data.selected);
            } else {
                mTagView.setVisibility(GONE);
            }
        }
    }
    
    /**
     * Red background and white text are the defaults left when no palette color was found. They
     * are also the hint's colors until onLayout copies new ones onto it.
     */
    private static class CyclicItemData {
        private int bgColor = Color.RED;
        private int textColor = Color.WHITE;
        private String text;

        CyclicItemData(String tag) {
            text = tag;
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
            if(data == null){
                return;
            }
            
            if (StringUtils.isNotEmpty(data.text)) {
                mTagView.setVisibility(View.VISIBLE);
                mTagView.setText(data.text);

                // 水平方向的圆角半径
                float r1 = DisplayHelper.dp2px(100);
                // 垂直方向的圆角半径
                float r2 = DisplayHelper.dp2px(100);

                // Eight values give the x and y radius for each of the four corners. A new
                // ShapeDrawable is built on every bind, so the background always matches the
                // current colors.
                float[] outerRadii = {r1,r2,r1,r2,r1,r2,r1,r2};
                RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
                ShapeDrawable sd = new ShapeDrawable(roundRectShape);
                sd.getPaint().setColor(data.bgColor);
                sd.getPaint().setStyle(Paint.Style.FILL);

                mTagView.setTextColor(data.textColor);
                mTagView.setBackground(sd);
            } else {
                mTagView.setVisibility(GONE);
            }
        }
    }
}
