/*
 * Pages through answer detail fragments, one per answer id, in the order the ids were added. Every
 * fragment starts with its visibility hint off. Page 0's hint is turned off once when a later
 * start page was requested, and returning POSITION_NONE makes every page rebuild after the ids
 * change.
 */
package com.renrilin.pyyx.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.renrilin.pyyx.fragments.AnswerDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class AnswerDetailPagerAdapter extends FragmentStatePagerAdapter {
    private List<Long> mIds = new ArrayList<>();
    //外部传入需要显示的页面
    private int mShowIndex;

    public AnswerDetailPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public static AnswerDetailPagerAdapter newInstance(FragmentManager fm) {
        return new AnswerDetailPagerAdapter(fm);
    }

    @Override
    public Fragment getItem(int position) {
        AnswerDetailFragment answerDetailFragment = AnswerDetailFragment.newInstance(mIds.get(position));
        answerDetailFragment.setUserVisibleHint(false);
        return answerDetailFragment;
    }

    @Override
    public int getCount() {
        return mIds.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Runs only the first time page 0 becomes primary after setShowIndex got a value above 0;
        // setting -1 stops it from running again.
        if (position == 0 && mShowIndex > 0 && object != null) {
            ((Fragment) object).setUserVisibleHint(false);
            mShowIndex = -1;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as gone, so notifyDataSetChanged recreates all fragments.
        return POSITION_NONE;
    }

    public long getAnswerId(int pos) {
        // An out-of-range position falls back to page 0, and an empty list gives -1.
        if (pos < 0 || pos >= getCount()) {
            pos = 0;
        }
        return mIds.isEmpty() ? -1 : mIds.get(pos);
    }

    public void addAll(List<Long> answers) {
        if (answers != null && answers.size() > 0) {
            this.mIds.addAll(answers);
            notifyDataSetChanged();
        }

    }

    public void setShowIndex(int showIndex) {
        this.mShowIndex = showIndex;
    }
}
