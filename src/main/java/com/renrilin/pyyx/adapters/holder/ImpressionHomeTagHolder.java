/*
 * Fills one tag row: a header with the tag's name and impression count, above a horizontal
 * RecyclerView of previews. One ImpressionPreviewAdapter is created per holder and refilled on
 * every bind. A single listener receives tag clicks, long clicks, preview events and scroll-state
 * changes; it can act as the adapter's listener because HomeTagListener extends
 * ImpressionPreviewListener. The blink flag is only stored and reaches the adapter on the next
 * bind.
 */
package com.renrilin.pyyx.adapters.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.ImpressionPreviewAdapter;
import com.renrilin.pyyx.greendao.Tag;
import com.renrilin.pyyx.views.TagContextRelativeLayout;

public class ImpressionHomeTagHolder {
    @InjectView(R.id.person_imp_chapter_layout) TagContextRelativeLayout tagContainer;
    @InjectView(R.id.person_imp_tag) TextView tagName;
    @InjectView(R.id.person_imp_tag_count) TextView impCount;
    @InjectView(R.id.impression_preview_hlist) RecyclerView impPreviewList;

    private boolean mIsButtonAddBlink;
    private HomeTagListener mListener;
    private ImpressionPreviewAdapter mAdapter;

    /**
     * The listener is not null-checked. A null listener makes later taps and scroll changes throw
     * NullPointerException.
     */
    public ImpressionHomeTagHolder(View itemView, HomeTagListener listener) {
        ButterKnife.inject(this, itemView);
        mListener = listener;
        mAdapter = new ImpressionPreviewAdapter();
        mAdapter.setListener(listener);
        impPreviewList.setAdapter(mAdapter);
        impPreviewList.setLayoutManager(new LinearLayoutManager(
                itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Forwards every scroll-state change of the preview list.
        impPreviewList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mListener.onScrollStateChanged(newState);
            }
        });
    }

    /**
     * Listeners are reassigned on each bind, so a reused holder reports the newly bound tag rather
     * than the old one. The long click returns true, which consumes it so no plain click follows.
     */
    public void bind(final Tag tag, final int position) {
        tagContainer.setupContextMenuInfo(tag, position);
        tagContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onTagClick(tag);
            }
        });

        tagContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mListener.onItemLongClick(v);
                return true;
            }
        });

        tagName.setText(tag.getName());
        impCount.setText(String.valueOf(tag.getImpCount()));

        mAdapter.setParentPosition(position);
        mAdapter.setData(tag);
        mAdapter.setIsButtonAddBlink(mIsButtonAddBlink);
        // Resets the horizontal offset left over from the previously bound tag.
        impPreviewList.scrollToPosition(0);
    }

    /**
     * The value reaches the adapter only on the next bind call.
     */
    public void setIsButtonAddBlink(boolean isButtonAddBlink) {
        this.mIsButtonAddBlink = isButtonAddBlink;
    }

    public interface HomeTagListener extends ImpressionPreviewAdapter.ImpressionPreviewListener {
        void onScrollStateChanged(int newState);
    }
}
