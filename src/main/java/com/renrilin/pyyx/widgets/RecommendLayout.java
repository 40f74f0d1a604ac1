/*
 * Renders one RecommendItem as a card made of label, title and description text, content, image
 * previews, plain tags, answer tags and a short praise row. bind hands each field to a helper that
 * hides its view when the data is empty, so a rebind hides views whose field has become empty.
 * bindContent picks one of three content modes: a locked overlay, line-split match-key chips, or
 * plain text. The tag and match-key lists use queue layout managers and stay layout-frozen, being
 * unfrozen only around each data change, while the praise grid is rebuilt on every bind.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.ListRecyclerViewAdapter;
import com.renrilin.pyyx.api.model.AnswerTag;
import com.renrilin.pyyx.api.model.PraiseData;
import com.renrilin.pyyx.api.model.RecommendItem;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.views.AnswerTagLayout;
import com.renrilin.pyyx.views.picture.PicturePreviewer;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.QueueLayoutManager;
import com.renrilin.widget.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RecommendLayout extends LinearLayout {

    private TextView            mTextLabel;
    private TextView            mTextTitle;
    private TextView            mTextContent;
    private TextView            mTextDesc;
    private PicturePreviewer    mPicturePreviewer;
    private RecyclerView        mRecyclerViewTag;
    private RecyclerView        mRecyclerViewPraise;
    /**
     * Shows the content split into lines when the item has match keys.
     */
    private RecyclerView        mRecyclerMatchKeys;
    private TagAdapter          mTagAdapter;
    private MatchKeyAdapter     mMatchKeyAdapter;
    /**
     * Shown instead of the content when the item is locked; the content text goes into
     * mTextLockContent.
     */
    private FrameLayout         mLayoutLock;
    private TextView            mTextLockContent;
    private AnswerTagLayout     mAnswerTagLayout;

    public RecommendLayout(Context context) {
        super(context);
        init(context, R.layout.layout_recommend);
    }

    public RecommendLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, R.layout.layout_recommend);
    }

    private void init(Context context, @LayoutRes int layoutResId) {
        View view = LayoutInflater.from(context).inflate(layoutResId, this, true);
        mTextLabel = (TextView) view.findViewById(R.id.recommend_label);
        mTextTitle = (TextView) view.findViewById(R.id.recommend_title);
        mTextContent = (TextView) view.findViewById(R.id.recommend_content);
        mRecyclerMatchKeys = (RecyclerView) view.findViewById(R.id.match_keys);
        mRecyclerViewTag = (RecyclerView) view.findViewById(R.id.recycler_view_tag);
        mRecyclerViewPraise = (RecyclerView) view.findViewById(R.id.recycler_view_praise);
        mTextDesc = (TextView) view.findViewById(R.id.recommend_desc);
        mPicturePreviewer = (PicturePreviewer) view.findViewById(R.id.preview_images);
        mLayoutLock = (FrameLayout) view.findViewById(R.id.layout_lock);
        mTextLockContent = (TextView) view.findViewById(R.id.text_lock_content);
        mAnswerTagLayout = (AnswerTagLayout) view.findViewById(R.id.answer_tags);


        mTagAdapter = new TagAdapter();
        mRecyclerViewTag.setAdapter(mTagAdapter);
        QueueLayoutManager tagLayoutManager = new QueueLayoutManager();
        mRecyclerViewTag.setLayoutManager(tagLayoutManager);
        // Frozen, so the tag list neither scrolls nor acts on layout requests until bindTags
        // unfreezes it around a data change.
        mRecyclerViewTag.setLayoutFrozen(true);

        mMatchKeyAdapter = new MatchKeyAdapter();
        mRecyclerMatchKeys.setAdapter(mMatchKeyAdapter);
        QueueLayoutManager keyLayoutManager = new QueueLayoutManager();
        mRecyclerMatchKeys.setLayoutManager(keyLayoutManager);
        mRecyclerMatchKeys.setLayoutFrozen(true);

        // Adds a 4dp gap to the right of each praise item.
        mRecyclerViewPraise.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, DisplayHelper.dp2px(4), 0);
            }
        });
    }

    public void bind(RecommendItem recommendItem) {
        // A null item returns early, leaving whatever was bound before on screen.
        if (recommendItem == null) {
            return;
        }
        // Each text view is hidden when its string is empty.
        setText(mTextLabel, recommendItem.getLabel());
        setText(mTextTitle, recommendItem.getTitle());
        setText(mTextDesc, recommendItem.getDesc());

        bindContent(recommendItem);
        bindImages(recommendItem.getImages());
        bindTags(recommendItem.getTags());

        bindAnswerTags(recommendItem.getAnswerTags());
        // Always the wide variant, so the grid has 5 columns.
        bindPraiseList(recommendItem.getPraiseDataList(), true);
    }

    private void bindContent(RecommendItem recommendItem) {
        // Locked takes priority: the content goes into the lock overlay even when match keys
        // exist, and both other content views are hidden.
        if (recommendItem.isLocked()) {
            mLayoutLock.setVisibility(VISIBLE);
            mTextLockContent.setText(recommendItem.getContent());
            mRecyclerMatchKeys.setVisibility(GONE);
            mTextContent.setVisibility(GONE);
        } else if (StringUtils.isNotEmpty(recommendItem.getContent())) {
            mLayoutLock.setVisibility(GONE);
            // With match keys, each line of the content becomes one chip; for example, content
            // with the two lines "red" and "blue" yields two chips.
            if (recommendItem.hasMatchKeys()) {
                mTextContent.setVisibility(GONE);
                mRecyclerMatchKeys.setVisibility(VISIBLE);
                mMatchKeyAdapter.clear();
                mMatchKeyAdapter.addItemDataList(getMatchKeys(recommendItem.getContent()));
                // Unfrozen around the notify so the change's layout request is not held back by
                // the freeze, then frozen again.
                mRecyclerMatchKeys.setLayoutFrozen(false);
                mMatchKeyAdapter.notifyDataSetChanged();
                mRecyclerMatchKeys.setLayoutFrozen(true);
            } else {
                mRecyclerMatchKeys.setVisibility(GONE);
                mTextContent.setVisibility(VISIBLE);
                mTextContent.setText(recommendItem.getContent());
            }
        } else {
            // Empty, unlocked content hides all three content views.
            mTextContent.setVisibility(GONE);
            mLayoutLock.setVisibility(GONE);
            mRecyclerMatchKeys.setVisibility(GONE);
        }
    }

    private List<String> getMatchKeys(String content) {
        List<String> resultList = new ArrayList<>();
        if (StringUtils.isEmpty(content)) return resultList;

        // String.split drops trailing empty strings but keeps inner ones: the lines "a", blank,
        // "b" followed by a final newline give three entries, a, empty and b, so a blank middle
        // line becomes an empty chip.
        String[] datas = content.split("\n");
        for (String key : datas) {
            resultList.add(key);
        }

        return resultList;
    }

    private void bindPraiseList(List<PraiseData> praiseDataList, boolean isWide) {
        // Guards the case where the inflated layout has no praise list.
        if (mRecyclerViewPraise == null) return;
        if (CollectionUtils.isNotEmpty(praiseDataList)) {

            // The column count and the number of shown items both equal spanCount.
            int spanCount = isWide ? 5 : 4;
            // A new layout manager and a new adapter are created on every bind instead of reusing
            // the previous ones.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
            mRecyclerViewPraise.setLayoutManager(layoutManager);
            mRecyclerViewPraise.setVisibility(VISIBLE);

            PraiseAdapter adapter = new PraiseAdapter();
            // Capped at spanCount: with 5 columns, 7 praises show the first 5 and 3 praises show
            // all 3.
            adapter.addItemDataList(praiseDataList.subList(0, Math.min(spanCount, praiseDataList.size())));
            mRecyclerViewPraise.setAdapter(adapter);
            mRecyclerViewPraise.setLayoutFrozen(true);
        } else {
            mRecyclerViewPraise.setVisibility(GONE);
        }
    }

    private void bindAnswerTags(List<AnswerTag> tags) {
        if (CollectionUtils.isNotEmpty(tags)) {
            mAnswerTagLayout.setVisibility(VISIBLE);
            // Tags are drawn with the small answer-tag item layout.
            mAnswerTagLayout.bindTagWithCustomLayout(tags, R.layout.item_answer_tag_small);
        } else {
            mAnswerTagLayout.setVisibility(GONE);
        }

    }

    /**
     * Shared visibility rule: null or empty text hides the view, and anything else shows the view
     * and sets its text.
     */
    private static void setText(TextView textView, String text) {
        if (StringUtils.isEmpty(text)) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
        }
    }

    private void bindTags(List<String> tags) {
        if (CollectionUtils.isEmpty(tags)) {
            mRecyclerViewTag.setVisibility(GONE);
        } else {
            mRecyclerViewTag.setVisibility(VISIBLE);
            // Old tags are cleared before adding, so a rebind replaces the list instead of
            // appending to it.
            mTagAdapter.clear();
            mTagAdapter.addItemDataList(tags);
            mRecyclerViewTag.setLayoutFrozen(false);
            mTagAdapter.notifyDataSetChanged();
            mRecyclerViewTag.setLayoutFrozen(true);
        }

    }

    private void bindImages(List<String> images) {
        // The previewer is shown only when at least one image is given.
        if (CollectionUtils.isEmpty(images)) {
            mPicturePreviewer.setVisibility(GONE);
        } else {
            mPicturePreviewer.setVisibility(VISIBLE);
            mPicturePreviewer.previewImages(images, true, DisplayHelper.dp2px(174));
        }
    }

    /**
     * TagAdapter and MatchKeyAdapter both use TagHolder and differ only in item layout, so each
     * layout needs a TextView with the id tag_item.
     */
    private static class TagAdapter extends ListRecyclerViewAdapter {
        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, parent, false);
            return new TagHolder(view);
        }
    }

    private static class MatchKeyAdapter extends ListRecyclerViewAdapter {
        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_key, parent, false);
            return new TagHolder(view);
        }
    }

    private static class PraiseAdapter extends ListRecyclerViewAdapter {

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            // The holder inflates the praise item layout itself through the parent-and-layout
            // constructor.
            return new PraiseHolder(parent, R.layout.item_recommend_praise);
        }
    }


    private static class TagHolder extends RecyclerViewHolder<String> {

        private TextView mTextView;

        TagHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tag_item);
        }
        @Override
        public void onBind(String item) {
            // The string is also stored as the view's tag, alongside its text.
            mTextView.setTag(item);
            mTextView.setText(item);
        }

    }


    private static class PraiseHolder extends RecyclerViewHolder<PraiseData> {
        private final ImageView mImageViewIcon;
        private final TextView mTextViewContent;
        private final TextView mTextViewNumber;

        public PraiseHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            mImageViewIcon = (ImageView) findViewById(R.id.image_praise_icon);
            mTextViewContent = (TextView) findViewById(R.id.text_praise_content);
            mTextViewNumber = (TextView) findViewById(R.id.text_number);

        }

        @Override
        public void onBind(PraiseData data) {
            ImageLoadHelper.bindImageView(mImageViewIcon, data.getIcon());
            mTextViewContent.setText(data.getContent());
            // The selected state marks praises whose isSame is true.
            itemView.setSelected(data.isSame());

            // The count shows only when positive: 0 hides it, and 12 shows "12".
            if (data.getPraiseCount() > 0) {
                mTextViewNumber.setVisibility(VISIBLE);
                mTextViewNumber.setText(String.valueOf(data.getPraiseCount()));
            } else {
                mTextViewNumber.setVisibility(GONE);
            }
        }
    }
}
