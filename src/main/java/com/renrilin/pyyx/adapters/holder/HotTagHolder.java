/*
 * Draws one hot-tag row: a title, an optional description and a horizontal RecyclerView of
 * impression images, each a third of the usable width. bind pushes the tag to the inner
 * HotImpAdapter, then restores the inner list's scroll from the shared SparseIntArray, and a
 * scroll listener writes the spot back each time scrolling stops. Because holders are recycled
 * across rows, the spot is keyed by the adapter row position passed to bind, not kept in the
 * holder. Tapping the title opens ImpressionListActivity for the tag's id.
 */
package com.renrilin.pyyx.adapters.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivan.data.model.ImpressionTag;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ImpressionListActivity;
import com.renrilin.pyyx.adapters.HotImpAdapter;
import com.renrilin.pyyx.helper.DisplayHelper;

/**
 * impression热门tag
 */
public class HotTagHolder extends RecyclerView.ViewHolder {

    // 滚动位置打包成一个int：高位存偏移量，低SHIFT位存position
    private static final int SHIFT = 16;
    /**
     * Low 16 bits set, 65535, so a position above that would spill into the offset bits.
     */
    private static final int POSTION_MASK = (1 << SHIFT) - 1;

    @InjectView(R.id.text_tag_title) TextView mTextTagTitle;
    @InjectView(R.id.recyclerView_imp) RecyclerView mRecyclerViewImp;
    @InjectView(R.id.text_tag_desc) TextView mTextTagDesc;
    private HotImpAdapter mHotImpAdapter;

    private int mImageSize;
    private Context mContext;

    public HotTagHolder(Context context, View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        mContext = context;

        int padding_69 = context.getResources().getDimensionPixelSize(R.dimen.dp_69);
        int padding_10 = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        // Three images fill the width left after both paddings; with a 1080 px screen and paddings
        // of 207 px and 30 px, each image is 281 px.
        mImageSize = (DisplayHelper.getWidthPixels() - padding_69 - padding_10) / 3;

        // The title and the image list are both made exactly one image tall.
        mTextTagTitle.getLayoutParams().height = mImageSize;
        mRecyclerViewImp.getLayoutParams().height = mImageSize;

        mRecyclerViewImp.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mHotImpAdapter = new HotImpAdapter(mContext);
        mRecyclerViewImp.setAdapter(mHotImpAdapter);
    }


    public void bind( final ImpressionTag tag, final int itemViewPos, final SparseIntArray locationArray) {
        // A null tag leaves every view and listener as the previous row left them.
        if (tag != null) {
            mTextTagTitle.setText(tag.getName());
            if (TextUtils.isEmpty(tag.getDescription())){
                mTextTagDesc.setVisibility(View.GONE);
            }else {
                mTextTagDesc.setVisibility(View.VISIBLE);
                mTextTagDesc.setText(tag.getDescription());
            }

            mHotImpAdapter.setViewSize(mImageSize);
            mHotImpAdapter.setParentPos(itemViewPos);
            mHotImpAdapter.setTag(tag);
            mHotImpAdapter.notifyDataSetChanged();

            // Replaces any listener from an earlier bind, so only the current row's position
            // receives the state. Example: first visible item 2 with its left edge at -50 px packs
            // as -50 << 16 | 2 = -3276798.
            mRecyclerViewImp.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE){
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerViewImp.getLayoutManager();
                        int position = linearLayoutManager.findFirstVisibleItemPosition();
                        int offset = 0;
                        View firstVisibleItemView = linearLayoutManager.findViewByPosition(position);
                        if (firstVisibleItemView != null)
                            offset = firstVisibleItemView.getLeft();
                        //put到array里，避免view重用时记忆不正确
                        locationArray.put(itemViewPos, (offset << SHIFT | position));
                    }
                }
            });


            // A row never scrolled has no entry, and SparseIntArray.get then returns 0, which
            // decodes as position 0 with offset 0.
            restoreRecyclerViewLocation(locationArray.get(itemViewPos));


            mTextTagTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = ImpressionListActivity.createIntent(v.getContext(), tag.getId());
                    v.getContext().startActivity(intent);
                }
            });

        }
    }


    private void restoreRecyclerViewLocation(Integer location) {
        if (location == null) {
            mRecyclerViewImp.scrollToPosition(0);
        } else {
            int position = location & POSTION_MASK;
            // Masking keeps the high bits and the signed shift keeps negative offsets: -3276798
            // decodes to position 2 and offset -50.
            int offset = (location & ~POSTION_MASK) >> SHIFT;
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerViewImp.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(position, offset);
        }
    }
}
