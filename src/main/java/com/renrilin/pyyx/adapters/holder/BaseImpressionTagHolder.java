/*
 * Shows one tag row with its name, impression count and a horizontal inner list of impression
 * previews, and opens the tag's impression list on tap. The constructor injects views and wires
 * the inner adapter and a scroll listener, and onBind fills the row and restores the inner scroll.
 * Each row's inner scroll spot is kept in a caller-supplied SparseIntArray keyed by the row's
 * outer adapter position, so a recycled holder puts back where that row was left.
 */
package com.renrilin.pyyx.adapters.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ImpressionListActivity;
import com.renrilin.pyyx.adapters.ImpressionPreviewAdapter;
import com.renrilin.pyyx.greendao.Tag;

public abstract class BaseImpressionTagHolder extends RecyclerViewHolder<Tag> implements View.OnClickListener {
    /**
     * A saved location packs the first visible inner position into the low 16 bits and that item's
     * left edge in pixels into the bits above.
     */
    private static final int OFFSET_SHIFT = 16;
    private static final int POSTION_MASK = 0x0000FFFF;
    @InjectView(R.id.layout_tag)
    protected RelativeLayout mLayoutTag;
    @InjectView(R.id.text_tag_name)
    TextView mTextTagName;
    @InjectView(R.id.text_tag_count)
    protected TextView mTextTagCount;
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    protected Context mContext;
    protected ImpressionPreviewAdapter mAdapter;

    private LinearLayoutManager mLinearLayoutManager;

    private SparseIntArray mLocationArray;
    protected int mParentPosition;

    protected Tag mTag;

    public BaseImpressionTagHolder(View itemView, SparseIntArray arrays, ImpressionPreviewAdapter.ImpressionPreviewListener listener) {
        super(itemView);
        ButterKnife.inject(this, itemView);

        mContext = itemView.getContext();
        mLocationArray = arrays;

        mAdapter = new ImpressionPreviewAdapter();
        mAdapter.setListener(listener);

        mRecyclerView.setAdapter(mAdapter);
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    View firstView = mLinearLayoutManager.findViewByPosition(firstPosition);
                    int offset = (firstView == null) ? 0 : firstView.getLeft();
                    // Example: first position 3 with its left edge at -40 gives (-40 << 16) | 3 =
                    // -2621437.
                    int location = (offset << OFFSET_SHIFT) | firstPosition;
                    mLocationArray.put(mParentPosition, location);
                }
            }
        });
        mLayoutTag.setOnClickListener(this);
    }

    @Override
    public void onBind(Tag data) {
        mTag = data;
        mParentPosition = getAdapterPosition();
        mTextTagName.setText(data.getName());
        mTextTagCount.setText(String.valueOf(data.getImpCount()));
        mAdapter.setData(data);
        recoveryRecyclerView();
    }

    private void recoveryRecyclerView() {
        // SparseIntArray returns 0 for a missing key, so a row never scrolled and a row saved at
        // position 0 with offset 0 both take the first branch.
        int location = mLocationArray.get(mParentPosition);
        if (location == 0) {
            mRecyclerView.scrollToPosition(0);
        } else {
            int position = location & POSTION_MASK;
            // Arithmetic shift keeps the sign, so the saved -2621437 decodes to offset -40 and,
            // through the mask, to position 3.
            int offset = location >> 16;

            mLinearLayoutManager.scrollToPositionWithOffset(position, offset);
        }
    }

    @Override
    public void onClick(View v) {
        mContext.startActivity(ImpressionListActivity.createIntent(mContext, mTag.getTagId()));
    }
}
