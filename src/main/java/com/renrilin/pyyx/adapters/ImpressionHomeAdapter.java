/*
 * Shows a user's impression tags as one list: a head row, tag rows read from a database cursor,
 * and an add-tag footer. addHeadFoot inserts the head at index 0 and the foot at the end.
 * swapCursor replaces only the tag items and places them after the head. All tag rows are
 * TagHolder instances that share one SparseIntArray, the TagListener and the mIsMe flag, and they
 * receive the animation flag on every bind. Taps, long presses and the footer button all go to the
 * TagListener.
 */
package com.renrilin.pyyx.adapters;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivan.common.recyclerview.RecyclerAdapter;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.BaseImpressionTagHolder;
import com.renrilin.pyyx.adapters.holder.ImpressionHomeHeadHolder;
import com.renrilin.pyyx.greendao.Tag;
import com.renrilin.pyyx.greendao.dao.TagDao;

import java.util.ArrayList;

public class ImpressionHomeAdapter extends RecyclerAdapter {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_TAG = 1;
    private static final int TYPE_FOOT = 2;

    /**
     * One array shared by every TagHolder this adapter creates; resetRecyclerView clears it.
     */
    private SparseIntArray mLocationArray;
    private TagListener mTagListener;
    private ImpressionHomeHeadHolder mHeadHolder;

    private TagDao mTagDao;
    private boolean mIsEnableAnimation;
    private boolean mIsMe;

    public ImpressionHomeAdapter(ImpressionHomeHeadHolder headHolder, TagListener tagListener,
                                 boolean isMe) {
        mIsMe = isMe;
        mHeadHolder = headHolder;
        mTagListener = tagListener;
        mLocationArray = new SparseIntArray();
        mTagDao = PyApplication.daoSession.getTagDao();
    }

    public void resetRecyclerView() {
        mLocationArray.clear();
    }

    public void enableItemAnimation(boolean enable) {
        mIsEnableAnimation = enable;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEAD) {
            // The head row reuses the single holder given to the constructor instead of inflating
            // a new one, which matches addHeadFoot adding at most one head item.
            holder = mHeadHolder;
        } else if (viewType == TYPE_TAG) {
            View view = inflater.inflate(R.layout.item_impression_tag, viewGroup, false);
            holder = new TagHolder(view, mLocationArray);
        } else if (viewType == TYPE_FOOT) {
            View view = inflater.inflate(R.layout.layout_add_tag, viewGroup, false);
            holder = new FootHolder(view);
        } else {
            holder = null;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The parent binds the item first, and the animation flag is applied afterwards, so a
        // toggle through enableItemAnimation reaches every rebound tag row.
        super.onBindViewHolder(viewHolder, position);
        if (viewHolder instanceof TagHolder) {
            TagHolder holder = (TagHolder) viewHolder;
            holder.setEnableAnimation(mIsEnableAnimation);
        }
    }

    public int getTagItemCount() {
        return getItemListByType(TYPE_TAG).size();
    }

    public void swapCursor(Cursor cursor) {
        // A null cursor leaves the list untouched; an empty one removes all tags and adds none.
        if (cursor != null) {
            removeByType(TYPE_TAG);
            ArrayList<Tag> tagList = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    // Each row is read with column offset 0, so the cursor's columns must start at
                    // the Tag entity's first column.
                    Tag tag = mTagDao.readEntity(cursor, 0);
                    tagList.add(tag);
                } while (cursor.moveToNext());
            }
            // Inserting at the head count puts tags right after the head: with one head they start
            // at index 1, with none at 0.
            addDataList(getItemListByType(TYPE_HEAD).size(), tagList, TYPE_TAG);
            notifyDataSetChanged();
        }
    }

    public void addHeadFoot() {
        if (!isExistType(TYPE_HEAD)) {
            addData(0, new Object(), 0);
        }
        if (!isExistType(TYPE_FOOT)) {
            addData(new Object(), TYPE_FOOT);
        }
        notifyDataSetChanged();
    }

    private class TagHolder extends BaseImpressionTagHolder implements View.OnLongClickListener {

        public TagHolder(View itemView, SparseIntArray array) {
            super(itemView, array, mTagListener);
            mAdapter.setShowPublishImpItem(true);
            mLayoutTag.setOnLongClickListener(this);
        }

        @Override
        public void onBind(Tag tag) {
            // mTag must be set before setUpWantSeeVisibility, which reads it.
            mTag = tag;
            mAdapter.setIsMe(mIsMe);
            setUpWantSeeVisibility();
            super.onBind(tag);
        }

        protected void setEnableAnimation(boolean isEnable) {
            mAdapter.setEnableAnimation(isEnable);
        }

        private void setUpWantSeeVisibility() {
            // The want-see item appears only on someone else's tags whose invite value is 0.
            if (!mIsMe && mTag.getIsInvite() == 0) {
                mAdapter.setShowWantSeeItem(true);
            } else {
                mAdapter.setShowWantSeeItem(false);
            }
        }

        @Override
        public void onClick(View v) {
            mTagListener.clickTag(mTag);
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so it does not also count as a click.
            mTagListener.startDrag(this);
            return true;
        }
    }

    private class FootHolder extends RecyclerView.ViewHolder {

        public FootHolder(View itemView) {
            super(itemView);
            View viewAddTag = itemView.findViewById(R.id.layout_add_tag);
            viewAddTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTagListener.addTag();
                }
            });
        }
    }

    public interface TagListener extends ImpressionPreviewAdapter.ImpressionPreviewListener {
        void startDrag(RecyclerViewHolder holder);

        void addTag();

        void clickTag(Tag tag);

    }
}
