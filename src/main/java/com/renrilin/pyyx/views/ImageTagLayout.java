/*
 * Shows string tags as selectable chips in a RecyclerView arranged by QueueLayoutManager.
 * setupWithCustomLayout installs the inner TagAdapter with a click handler, and the tag methods
 * call getAdapter() without a null check, so it must come first. Each tag is an ItemData whose
 * equality uses only its text, which drives duplicate checks and removal. Clicks toggle selection
 * through the adapter, which refuses new selections once the configured maximum is reached;
 * accepted changes reach the optional listener. After each content change the same adapter is
 * swapped back in and layout is frozen.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.QueueLayoutManager;
import com.renrilin.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImageTagLayout extends RecyclerView {
    private int mMaxRows = -1;
    private boolean mIgnoreHeightBound;
    /**
     * Zero or less means no limit, because reachItemMaxLimit requires a positive value.
     */
    private int mMaxSelectedItemCount;
    private ItemSelectedListener mItemSelectedListener;

    public ImageTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageTagLayout(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            setLayoutManager(createLayoutManager());
        }
    }

    private QueueLayoutManager createLayoutManager() {
        QueueLayoutManager layoutManager = new QueueLayoutManager(mMaxRows);
        layoutManager.ignoreHeightBound(mIgnoreHeightBound);
        return layoutManager;
    }

    /**
     * Rebuilds the layout manager, which is also how a value from setMaxRows takes effect.
     */
    public void ignoreHeightBound(boolean ignore) {
        mIgnoreHeightBound = ignore;
        setLayoutManager(createLayoutManager());
    }

    /**
     * Only stored; init already built the layout manager with -1, so this reaches it at the next
     * ignoreHeightBound call.
     */
    public void setMaxRows(int maxRows) {
        mMaxRows = maxRows;
    }

    public void setMaxSelectedItemCount(int maxSelectedItemCount) {
        mMaxSelectedItemCount = maxSelectedItemCount;
    }

    @Override
    public TagAdapter getAdapter() {
        return (TagAdapter) super.getAdapter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Other adapters are ignored, which keeps the cast in getAdapter valid.
        if (adapter instanceof TagAdapter) {
            super.setAdapter(adapter);
        }
    }

    private void dispatchItemSelected(int position, boolean selected) {
        if (mItemSelectedListener != null) {
            mItemSelectedListener.onItemSelected(position, selected);
        }
    }

    public void setupWithCustomLayout(List<String> items, @LayoutRes int tagLayoutRes) {
        setupAdapter(transformItemData(items), tagLayoutRes, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's selected state picks the toggle direction. The view and listener
                // change only if the adapter accepts it; otherwise a toast shows the maximum.
                boolean selected = v.isSelected();
                int position = getChildAdapterPosition(v);
                if (getAdapter().updateSelected(position, !selected)) {
                    v.setSelected(!selected);
                    dispatchItemSelected(position, !selected);
                } else {
                    int maxItemCount = mMaxSelectedItemCount;
                    MyToast.showMsg(String.format(Locale.CHINA, "最多选中%d个标签", maxItemCount));
                }
            }
        });
        // Set after construction, so the initial list is not deduplicated; later appends skip
        // texts already present.
        getAdapter().setAvoidDuplicatedElement(true);
    }

    @NonNull
    private List<ItemData> transformItemData(List<String> items) {
        List<ItemData> itemDataList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(items)) {
            for (String item : items) {
                // Every tag built here starts selected; only appended tags are clamped to the
                // maximum, in addItemIfPossible.
                itemDataList.add(new ItemData(item, true));
            }
        }
        return itemDataList;
    }

    public List<String> getSelectedTags() {
        return getAdapter().getSelectedTags();
    }

    public void appendTags(List<String> tags) {
        if (CollectionUtils.isNotEmpty(tags)) {
            TagAdapter adapter = getAdapter();
            adapter.addItems(transformItemData(tags));
            // The adapter sends no change notifications, so the same instance is swapped back in
            // after each change.
            swapAdapter(adapter, true);
        }
    }

    @Override
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        super.swapAdapter(adapter, removeAndRecycleExistingViews);
        // Every swap ends with layout frozen again, as setupAdapter leaves it.
        setLayoutFrozen(true);
    }

    public boolean appendTag(String tag) {
        TagAdapter adapter = getAdapter();
        // False only when deduplication is on and the text already exists; the list is swapped
        // back in either way.
        boolean result = adapter.addItem(new ItemData(tag, true));
        swapAdapter(adapter, true);
        return result;
    }

    public void deleteTags(List<String> tags) {
        if (CollectionUtils.isNotEmpty(tags)) {
            TagAdapter adapter = getAdapter();
            // Removal matches by text, since ItemData equality ignores the selected flag.
            adapter.removeItems(transformItemData(tags));
            swapAdapter(adapter, true);
        }
    }

    public void clearTags() {
        TagAdapter adapter = getAdapter();
        adapter.clear();
        swapAdapter(adapter, true);
    }

    public void setItemSelectedListener(ItemSelectedListener itemSelectedListener) {
        mItemSelectedListener = itemSelectedListener;
    }

    private void setupAdapter(List<ItemData> items, @LayoutRes int tagViewLayoutRes, OnClickListener listener) {
        TagAdapter adapter = new TagAdapter(items, listener);
        adapter.setTagViewLayoutRes(tagViewLayoutRes);
        setAdapter(adapter);
        setLayoutFrozen(true);
    }

    /**
     * Holds the tags and a cached list of selected texts; every mutation sets mSelectedItemChanged
     * so the cache is rebuilt on the next getSelectedTags call.
     */
    private class TagAdapter extends Adapter {
        private List<ItemData> mDataList;
        private OnClickListener mOnClickListener;
        private List<String> mSelectedItems;
        private boolean mAvoidDuplicatedElement;
        private boolean mSelectedItemChanged;
        @LayoutRes
        private int mTagViewLayoutRes = R.layout.item_answer_tag;

        TagAdapter(List<ItemData> items, OnClickListener onClickListener) {
            mOnClickListener = onClickListener;
            mDataList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(items)) {
                mDataList.addAll(items);
            }
            mSelectedItemChanged = true;
        }

        void addItems(List<ItemData> items) {
            if (CollectionUtils.isNotEmpty(items)) {
                for (ItemData itemData : items) {
                    addItem(itemData);
                }
            }
        }

        /**
         * False for an out-of-range position, an unchanged state, or a selection while at the
         * limit. With a limit of 3 and three tags selected, selecting a fourth fails but
         * unselecting one succeeds.
         */
        boolean updateSelected(int position, boolean selected) {
            ItemData itemData = getItem(position);
            if (itemData != null) {
                if (selected == itemData.selected) {
                    return false;
                } else if (reachItemMaxLimit() && selected) {
                    return false;
                } else {
                    itemData.selected = selected;
                    mSelectedItemChanged = true;
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns the same list object each time, refilled in tag order only after a change.
         */
        List<String> getSelectedTags() {
            if (mSelectedItems == null) {
                mSelectedItems = new ArrayList<>();
            }
            if (mSelectedItemChanged) {
                mSelectedItems.clear();
                for (ItemData itemData : mDataList) {
                    if (itemData.selected) {
                        mSelectedItems.add(itemData.text);
                    }
                }
                mSelectedItemChanged = false;
            }
            return mSelectedItems;
        }

        ItemData getItem(int position) {
            // Out-of-range positions, including RecyclerView.NO_POSITION from
            // getChildAdapterPosition, give null.
            if (position >= 0 && position < getItemCount()) {
                return mDataList.get(position);
            }
            return null;
        }

        void setAvoidDuplicatedElement(boolean avoidDuplicatedElement) {
            mAvoidDuplicatedElement = avoidDuplicatedElement;
        }

        void clear() {
            mDataList.clear();
            mSelectedItemChanged = true;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View tagView = LayoutInflater.from(getContext()).inflate(mTagViewLayoutRes, parent, false);
            return new TagViewHolder(tagView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder instanceof TagViewHolder) {
                ((TagViewHolder) holder).bind(getItem(position), mOnClickListener);
            }
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        boolean addItem(ItemData itemData) {
            boolean addResult;
            // contains uses text equality, so a tag differing only in selection still counts as a
            // duplicate; the cache is marked stale even when nothing is added.
            if (mAvoidDuplicatedElement) {
                if (mDataList.contains(itemData)) {
                    addResult = false;
                } else {
                    addItemIfPossible(itemData);
                    addResult = true;
                }
            } else {
                addItemIfPossible(itemData);
                addResult = true;
            }
            mSelectedItemChanged = true;
            return addResult;
        }

        private void addItemIfPossible(ItemData itemData) {
            // At the limit the tag is still added, but unselected: with a limit of 2 and two tags
            // selected, a third appended tag arrives unselected.
            if (reachItemMaxLimit() && itemData.selected) {
                itemData.selected = false;
                mDataList.add(itemData);
            } else {
                mDataList.add(itemData);
            }
        }

        private boolean reachItemMaxLimit() {
            // Goes through getSelectedTags, so a stale cache is rebuilt before counting.
            return mMaxSelectedItemCount > 0 && getSelectedTags().size() >= mMaxSelectedItemCount;
        }

        void removeItem(ItemData itemData) {
            mDataList.remove(itemData);
            mSelectedItemChanged = true;
        }

        void removeItems(List<ItemData> itemDataList) {
            mDataList.removeAll(itemDataList);
            mSelectedItemChanged = true;
        }

        void setTagViewLayoutRes(int tagViewLayoutRes) {
            // Zero or negative ids keep the default item layout.
            if (tagViewLayoutRes > 0) {
                mTagViewLayoutRes = tagViewLayoutRes;
            }
        }
    }

    private class TagViewHolder extends ViewHolder {
        TextView mTagView;

        TagViewHolder(View itemView){
            super(itemView);
            // The tag layout's root view must be a TextView for this cast.
            mTagView = (TextView) itemView;
        }

        public void bind(ItemData itemData, OnClickListener listener) {
            if (itemData == null) return;
            if (StringUtils.isNotEmpty(itemData.text)) {
                mTagView.setVisibility(VISIBLE);
                mTagView.setText(itemData.text);
                mTagView.setSelected(itemData.selected);
                // Every bind of a tag with text reports its current state, so the listener hears
                // rebinds as well as clicks.
                dispatchItemSelected(getAdapterPosition(), itemData.selected);
            } else {
                // Empty text hides the view, but the item keeps its position and selection.
                mTagView.setVisibility(GONE);
            }
            if (listener != null) {
                mTagView.setOnClickListener(listener);
            }
        }
    }

    /**
     * Text must not be null, because hashCode and equals both dereference it; the selected flag
     * takes no part in equality.
     */
    private static class ItemData {
        private String text;
        private boolean selected;

        ItemData(String text, boolean selected) {
            this.text = text;
            this.selected = selected;
        }

        @Override
        public int hashCode() {
            return text.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) return false;
            return obj instanceof ItemData && this.text.equals(((ItemData) obj).text);
        }
    }

    /**
     * Called with the position and new state on each accepted click and on each bind of a tag with
     * text.
     */
    public interface ItemSelectedListener {
        void onItemSelected(int position, boolean selected);
    }
}
