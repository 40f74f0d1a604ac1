/*
 * Shows one search-result tag as a header, with its name and impression count, above a horizontal
 * list of its impression previews. It is a plain object, not a RecyclerView holder. The
 * constructor injects the views and builds a single ImpressionPreviewAdapter, and bind refills
 * that same adapter for each new tag. The one listener handles taps on the tag header and is also
 * passed to the adapter for the previews.
 */
package com.renrilin.pyyx.adapters.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivan.data.model.ImpressionTag;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.ImpressionPreviewAdapter;
import com.renrilin.pyyx.greendao.Tag;
import com.renrilin.pyyx.dao.factory.TagFactory;
import com.renrilin.pyyx.views.TagContextRelativeLayout;

public class TagGlobalSearchHolder {

    @InjectView(R.id.person_imp_chapter_layout)
    TagContextRelativeLayout tagContainer;
    @InjectView(R.id.person_imp_tag)
    TextView tagName;
    @InjectView(R.id.person_imp_tag_count)
    TextView impCount;
    @InjectView(R.id.impression_preview_hlist)
    RecyclerView impPreviewList;

    private ImpressionPreviewAdapter mAdapter;
    private ImpressionPreviewAdapter.ImpressionPreviewListener mListener;

    public TagGlobalSearchHolder(View itemView, ImpressionPreviewAdapter.ImpressionPreviewListener listener) {
        ButterKnife.inject(this, itemView);
        mListener = listener;

        mAdapter = new ImpressionPreviewAdapter();
        mAdapter.setListener(listener);
        impPreviewList.setAdapter(mAdapter);
        impPreviewList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }


    public void bind(ImpressionTag impressionTag, int position) {
        // The ImpressionTag is converted to a Tag first, because both the header click and the
        // adapter work from Tag.
        final Tag tag = TagFactory.convertImpressionTag(impressionTag);
        tagContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onTagClick(tag);
            }
        });
        tagName.setText(tag.getName());
        impCount.setText(String.valueOf(tag.getImpCount()));

        // The row position is passed on as the parent position, and the add button is turned off
        // before the tag's data is loaded.
        mAdapter.setParentPosition(position);
        mAdapter.setIsShowAddBtn(false);
        mAdapter.setData(tag);
        // Scrolling back to the start stops a reused row from keeping the previous tag's scroll
        // offset.
        impPreviewList.scrollToPosition(0);
    }

}
