/*
 * Pages through impression detail fragments, one per id in a list the adapter holds. The list
 * given to the constructor is stored as is, a null list becomes a new empty one, and addAll and
 * remove change that list in place. Each page is a new ImpressionDetailFragment created with its
 * user-visible hint off. Because getItemPosition always answers POSITION_NONE, every
 * notifyDataSetChanged makes the pager recreate its pages, which keeps pages aligned with ids
 * after a removal or addition.
 */
package com.renrilin.pyyx.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import fragment.ImpressionDetailFragment;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ImpressionDetailPagerAdapter extends FragmentStatePagerAdapter {
    private List<Long> mIds;
    private int mFirstShowIndex;

    public ImpressionDetailPagerAdapter(FragmentManager fm, List<Long> ids) {
        super(fm);
        mIds = (ids == null) ? new ArrayList<>() : ids;
    }

    public static ImpressionDetailPagerAdapter newInstance(FragmentManager fm, List<Long> ids) {
        return new ImpressionDetailPagerAdapter(fm, ids);
    }

    @Override
    public ImpressionDetailFragment getItem(int position) {
        long id = mIds.get(position);
        ImpressionDetailFragment fragment = ImpressionDetailFragment.newInstance(id, false, false);
        fragment.setUserVisibleHint(false);
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // After a positive first-show index has been set, the first time page 0 becomes primary
        // with a non-null fragment, that fragment's hint is turned off and the index is set to -1,
        // so this happens at most once. A null object leaves the index untouched for a later call.
        if (position == 0 && mFirstShowIndex > 0) {
            if (object != null) {
                ((Fragment) object).setUserVisibleHint(false);
                mFirstShowIndex = -1;
            }
        }
    }

    @Override
    public int getItemPosition(Object o) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mIds.size();
    }

    public void addAll(List<Long> ids) {
        // Null or empty input is ignored and triggers no refresh.
        if (ids != null && ids.size() > 0) {
            mIds.addAll(ids);
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        mIds.remove(position);
        notifyDataSetChanged();
    }

    public void setFirstShowIndex(int index) {
        mFirstShowIndex = index;
    }
}
