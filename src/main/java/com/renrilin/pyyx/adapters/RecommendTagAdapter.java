package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.greendao.HotTag;
import com.renrilin.pyyx.greendao.TagGroup;
import com.renrilin.pyyx.greendao.dao.TagGroupDao;

import org.apmem.tools.layouts.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The recommended tags for a person from the local cache (TagGroup and HotTag rows): one row per
 * group with its tags, under the group title as a sticky header. A tag already chosen (has) is
 * shown selected.
 */
public class RecommendTagAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private final Context mContext;
    private final long mPersonId;
    private final List<TagGroup> mGroups = new ArrayList<>();
    private OnTagNameClickListener mOnTagNameClickListener;

    private RecommendTagAdapter(Context context, long personId) {
        mContext = context;
        mPersonId = personId;
    }

    public static RecommendTagAdapter newInstance(Context context, long personId) {
        RecommendTagAdapter adapter = new RecommendTagAdapter(context, personId);
        adapter.refresh();
        return adapter;
    }

    /**
     * Reads this person's groups and their tags from the cache again.
     */
    public void refresh() {
        List<TagGroup> groups = PyApplication.daoSession.getTagGroupDao().queryBuilder()
                .where(TagGroupDao.Properties.PersonId.eq(mPersonId)).list();
        mGroups.clear();
        for (TagGroup group : groups) {
            group.resetTags();
            mGroups.add(group);
        }
        notifyDataSetChanged();
    }

    public void setOnTagNameClickListener(OnTagNameClickListener listener) {
        mOnTagNameClickListener = listener;
    }

    @Override
    public int getCount() {
        return mGroups.size();
    }

    @Override
    public TagGroup getItem(int position) {
        return mGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_tag_group, parent, false);
        }
        FlowLayout flowLayout = (FlowLayout) convertView;
        flowLayout.removeAllViews();
        for (final HotTag tag : getItem(position).getTags()) {
            TextView tagView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_tag, flowLayout, false);
            tagView.setText(tag.getName());
            tagView.setSelected(Boolean.TRUE.equals(tag.getHas()));
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_tag_header, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getTitle());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return position;
    }

    public interface OnTagNameClickListener {
        void onTagNameClick(View v, HotTag tag);
    }
}
