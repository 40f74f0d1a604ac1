/*
 * Backs a tag-search list in which an optional header offers to create a tag named after the
 * search, and each row shows one result tag. Header, footer and item rows are all addressed by
 * position. getItemId maps each row to a stable id: -1 for the header, -2 for the footer, and the
 * tag's own id for an item. Selection is held as a single id in mSelectedId and is turned back
 * into a position by a linear scan on demand. Check mode is read by each item holder when the
 * holder is created, so it should be set before rows are first created.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.tag.search.TagSearchResult;
import com.brivivan.common.drawable.IconFontDrawable;
import com.brivivan.common.drawable.IconFontDrawableFactory;

public class TagSearchAdapter extends HeaderRecyclerViewAdapter<TagSearchAdapter.BaseViewHolder, TagSearchResult, TagSearchResult.Item, Void> {

    /**
     * This sentinel differs from the header id (-1) and the footer id (-2), so "no selection"
     * never matches either of those rows.
     */
    public static final long INVALID_ITEM_ID = -3;
    private static final long HEADER_ITEM_ID = -1;
    private static final long FOOTER_ITEM_ID = -2;

    public static final int HEAD_STYLE_LABEL = 0;
    public static final int HEAD_STYLE_CREATION = 1;

    private final String mPersonName;
    private HeaderListener mHeaderListener;
    private ItemListener mItemListener;
    private AddTagHeaderListener mAddTagHeaderListener;
    private ItemSelectListener mItemSelectListener;

    private long mSelectedId =INVALID_ITEM_ID;
    private boolean mEnableCheckMode;

    private int mHeaderStyle;

    /**
     * headStyle decides the header layout. Only HEAD_STYLE_CREATION produces a header holder; any
     * other value makes onCreateHeaderViewHolder return null.
     */
    public TagSearchAdapter(int headStyle,String personName) {
        mHeaderStyle = headStyle;
        mPersonName = personName;
    }

    @Override
    protected BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (mHeaderStyle == HEAD_STYLE_CREATION) {
            return new CreationHeaderViewHolder(inflater.inflate(R.layout.header_tag_search_creation, parent, false));
        }
        return null;
    }

    @Override
    protected BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * mEnableCheckMode is captured here. Holders created before check mode is switched on never
     * get the check drawable.
     */
    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_tag_search, parent, false);
        return new ItemViewHolder(view, mEnableCheckMode);
    }

    /**
     * Only the creation-style header is filled. It receives the search result (for the tag name)
     * and the header click listener.
     */
    @Override
    protected void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        TagSearchResult header = getHeader();

        if (holder instanceof CreationHeaderViewHolder) {
            CreationHeaderViewHolder creationHeaderViewHolder = (CreationHeaderViewHolder) holder;
            creationHeaderViewHolder.bind(header, mPersonName, mHeaderListener);
        }
    }


    @Override
    protected void onBindFooterViewHolder(BaseViewHolder holder, int position) {

    }

    /**
     * Selection is recomputed from the id on every bind, so a recycled holder never keeps a stale
     * checked state. In check mode a click selects the row first and then reports the item.
     */
    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, int position) {
        ItemViewHolder tagSearchHolder = (ItemViewHolder) holder;

        boolean selected = getItemId(position) == mSelectedId;
        tagSearchHolder.bind(getItem(position), selected);
        tagSearchHolder.mTextTagItem.setOnClickListener(v -> {

            if (mEnableCheckMode) {
                selectItem(getItemId(position));
            }

            if (mItemListener != null) {
                mItemListener.onTagSearchItemClick(getItem(position));
            }
        });
    }

    /**
     * getItemPosition and the selection logic depend on this mapping being consistent.
     */
    @Override
    public long getItemId(int position) {
        if (isHeaderPosition(position)) return HEADER_ITEM_ID;
        else if (isFooterPosition(position)) return FOOTER_ITEM_ID;
        else return getItem(position).getId();
    }

    /**
     * Both positions are looked up before mSelectedId is overwritten, so the old row can still be
     * found. For example, with id 7 selected at position 3 and id 9 at position 5, selecting 9
     * rebinds rows 3 and 5 and reports (5, 9). Selecting the id that is already selected does
     * nothing and fires no callback. Check mode is switched on as a side effect.
     */
    private void selectItem(long id) {
        if (!mEnableCheckMode) mEnableCheckMode = true;

        if (mSelectedId != id) {
            int position = getItemPosition(id);
            int prePosition = getItemPosition(mSelectedId);
            mSelectedId = id;

            notifyItemChanged(prePosition);
            notifyItemChanged(position);

            if (mItemSelectListener != null) {
                mItemSelectListener.onItemSelected(position, id);
            }
        }
    }

    /**
     * Returns null when the stored id matches no row or matches the header or footer id. The
     * INVALID_ITEM_ID case gives position -1.
     */
    public TagSearchResult.Item getSelectedItem() {
        int position = getItemPosition(mSelectedId);

        if (isFooterPosition(position) || isHeaderPosition(position) || position == -1) {
            return null;
        }
        return getItem(position);
    }

    /**
     * Scans every adapter position, including the header and footer, in O(n) time. The first match
     * wins if ids repeat, and -1 means not found.
     */
    public int getItemPosition(long id) {

        for (int i = 0; i < getItemCount(); i++) {
            if (getItemId(i) == id) return i;
        }
        return -1;
    }


    private static Drawable createPlusDrawable(Context context) {
        return IconFontDrawableFactory.createIconFontDrawable(context, R.string.icon_add_circle
                , R.dimen.textsize_22, R.color.colorPrimary, R.dimen.dp_22);
    }

    /**
     * Changes click behaviour at once, but item holders that already exist keep their drawable
     * setup.
     */
    public void setEnableCheckMode(boolean enableCheckMode) {
        mEnableCheckMode = enableCheckMode;
    }

    /**
     * Routed through selectItem, so it also enables check mode, rebinds the rows and notifies
     * mItemSelectListener.
     */
    public void setSelectedId(long selectedId) {
        selectItem(selectedId);
    }

    /**
     * Swaps the item with the given id into the first item row and moves the item that was there
     * into its old slot. For example, with a header present, id 42 found at position 4 swaps
     * positions 1 and 4. Negative ids are rejected because header, footer and "no selection" use
     * them.
     */
    public void stickItem(long id) {

        if (id < 0 || !hasItems()) return;

        int position = getItemPosition(id);

        if (position == -1) return;

        // This is the position of the first item row: 1 when a header occupies position 0,
        // otherwise 0.
        int headerPosition = hasHeader() ? 1 : 0;

        TagSearchResult.Item headerItem = getItem(headerPosition);
        TagSearchResult.Item targetItem = getItem(position);

        setItem(headerPosition, targetItem);
        setItem(position, headerItem);

        notifyItemChanged(position);
        notifyItemChanged(headerPosition);
    }

    public void setHeaderListener(HeaderListener headerListener) {
        mHeaderListener = headerListener;
    }

    public void setItemListener(ItemListener itemListener) {
        mItemListener = itemListener;
    }

    public void setAddTagHeaderListener(AddTagHeaderListener addTagHeaderListener){
        mAddTagHeaderListener = addTagHeaderListener;
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    /**
     * Setting an add-tag listener is enough to make the adapter report a header, even when the
     * base class has none.
     */
    @Override
    public boolean hasHeader() {
        return super.hasHeader() || mAddTagHeaderListener !=null;
    }

    public interface HeaderListener {
        void onTagSearchHeaderClick(String tagName);
    }

    public interface ItemListener {
        void onTagSearchItemClick(TagSearchResult.Item item);
    }

    public interface AddTagHeaderListener {
        void onAddTagHeaderClick();
    }

    public interface ItemSelectListener {
        void onItemSelected(int position, long id);
    }

    /**
     * Common holder type so the header and item holders fit the adapter's single generic holder
     * parameter.
     */
    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The plus icon is attached once, at the end side of the text, when the holder is built.
     */
    public static class CreationHeaderViewHolder extends BaseViewHolder {

        TextView mTextCreation;

        public CreationHeaderViewHolder(View itemView) {
            super(itemView);

            mTextCreation = (TextView) itemView.findViewById(R.id.text_create_tag);
            Drawable plusDrawable = createPlusDrawable(itemView.getContext());
            mTextCreation.setCompoundDrawablesWithIntrinsicBounds(null, null, plusDrawable, null);
        }

        /**
         * The tag name is inserted into an HTML template so it renders in a highlight colour.
         * Clicks report the raw tag name, and the view is made visible on every bind.
         */
        public void bind(TagSearchResult result, String personName, HeaderListener headerListener) {
            String tpl = "创建 <font color='#10aeff'>%s</font> 标签";
            String tag = String.format(tpl, result.getTagName());
            mTextCreation.setText(Html.fromHtml(tag));

            mTextCreation.setOnClickListener(v -> {
                if (headerListener != null) {
                    headerListener.onTagSearchHeaderClick(result.getTagName());
                }
            });
            mTextCreation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In check mode the end drawable switches icons through the view's selected state, which bind
     * sets.
     */
    public static class ItemViewHolder extends BaseViewHolder {

        TextView mTextTagItem;
        final boolean mEnableCheckMode;

        public ItemViewHolder(View itemView, boolean enableCheckMode) {
            super(itemView);
            mEnableCheckMode = enableCheckMode;
            mTextTagItem = (TextView) itemView.findViewById(R.id.text_tag_item);

            if (mEnableCheckMode) {

                IconFontDrawable checkDrawable = IconFontDrawableFactory.createIconFontDrawable(itemView.getContext()
                        , R.string.icon_check_circle_hl, R.dimen.checkout_img_20dp, R.color.btn_enabled, R.dimen.checkout_img_20dp
                );
                IconFontDrawable unCheckDrawable = IconFontDrawableFactory.createIconFontDrawable(itemView.getContext()
                        , R.string.icon_check_circle, R.dimen.checkout_img_20dp, R.color.white_1, R.dimen.checkout_img_20dp
                );

                StateListDrawable stateListDrawable = new StateListDrawable();
                // StateListDrawable uses the first matching state, so the wildcard must come after
                // the selected entry or it would always win.
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, checkDrawable);
                stateListDrawable.addState(StateSet.WILD_CARD, unCheckDrawable);

                mTextTagItem.setCompoundDrawablesWithIntrinsicBounds(null, null, stateListDrawable, null);
            }

        }

        public void bind(TagSearchResult.Item item, boolean selected) {
            mTextTagItem.setText(item.getName());
            mTextTagItem.setSelected(selected);
        }
    }
}
