/*
 * Loads a person's tag groups from the greenDAO session and shows each group as one FlowLayout row
 * of tag views, with the group's title as that row's sticky header. newInstance builds the adapter
 * and fills it through refresh, which can be called again to reload from the cache. Clicks on a
 * tag go to the listener set by setOnTagNameClickListener, which is looked up at click time.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.greendao.HotTag;
import com.renrilin.pyyx.greendao.TagGroup;
import com.renrilin.pyyx.greendao.dao.TagGroupDao;

import org.apmem.tools.layouts.FlowLayout;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The recommended tags for a person from the local cache (TagGroup and HotTag rows): one row per
 * group with its tags, under the group title as a sticky header. A tag already chosen (has) is
 * shown selected.
 */
public class RecommendTagAdapter extends BaseListAdapter<TagGroup> implements StickyListHeadersAdapter {

    private final long mPersonId;
    private OnTagNameClickListener mOnTagNameClickListener;

    private RecommendTagAdapter(Context context, long personId) {
        super(context);
        mPersonId = personId;
    }

    public static RecommendTagAdapter newInstance(Context context, long personId) {
        RecommendTagAdapter adapter = new RecommendTagAdapter(context, personId);
        // Fills the adapter here so it already holds the cached groups when it is first attached.
        adapter.refresh();
        return adapter;
    }

    /**
     * Reads this person's groups and their tags from the cache again.
     */
    public void refresh() {
        List<TagGroup> groups = PyApplication.daoSession.getTagGroupDao().queryBuilder()
                .where(TagGroupDao.Properties.PersonId.eq(mPersonId)).list();
        for (TagGroup group : groups) {
            // resetTags drops each group's cached tag list so that getTags reads the current
            // HotTag rows again.
            group.resetTags();
        }
        setDataList(groups);
    }

    public void setOnTagNameClickListener(OnTagNameClickListener listener) {
        mOnTagNameClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_recommend_tag_group, parent, false);
        }
        FlowLayout flowLayout = (FlowLayout) convertView;
        // A recycled row still holds the previous group's tag views, so they are cleared before
        // the new ones are added.
        flowLayout.removeAllViews();
        for (final HotTag tag : getItem(position).getTags()) {
            TextView tagView = (TextView) getInflater().inflate(R.layout.layout_tag, flowLayout, false);
            tagView.setText(tag.getName());
            // A null has is treated as not chosen.
            tagView.setSelected(Boolean.TRUE.equals(tag.getHas()));
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the click is ignored.
                    if (mOnTagNameClickListener != null) {
                        mOnTagNameClickListener.onTagNameClick(v, tag);
                    }
                }
            });
            flowLayout.addView(tagView);
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_recommend_tag_header, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getTitle());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Each position has its own id, so every group gets its own header.
        return position;
    }

    public interface OnTagNameClickListener {
        void onTagNameClick(View v, HotTag tag);
    }
}
