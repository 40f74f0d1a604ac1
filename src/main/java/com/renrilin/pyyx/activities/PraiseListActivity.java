/*
 * Shows the list of people who liked something in two tabs: one sorted by like time and one sorted
 * by like count. onCreate sets up the action bar, finds the tab and pager views, and then binds a
 * pager adapter. The adapter holds one sort type per tab, builds a PraiseListFragment for a
 * position when the pager asks for it, and names each tab from its sort type. TabLayout takes its
 * tabs and titles from the pager.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.brivivan.data.model.PraisePersonListSortType;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.fragments.PraiseListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 点赞人列表页 <br>
 */
public class PraiseListActivity extends ActionBarActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Launches the screen with no extras. Both tabs and their order are fixed inside the activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PraiseListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_praise_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initView();
        // Runs after initView because it uses the tab and pager views that initView looks up.
        bindViewPager();
    }

    private void initActionBar() {
        // getSupportActionBar can return null when the window has no action bar, and then the
        // title and up button are skipped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.title_praise_list));
        }
    }

    private void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.layout_tab);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    private void bindViewPager() {
        PraisePagerAdapter adapter = new PraisePagerAdapter(getSupportFragmentManager());
        // The order of addTab calls sets the tab order: like time at position 0, like count at
        // position 1. Both are added before setAdapter, so getCount already returns 2 when the
        // pager first reads it.
        adapter.addTab(PraisePersonListSortType.SORT_BY_PRAISE_TIME);
        adapter.addTab(PraisePersonListSortType.SORT_BY_PRAISE_NUM);
        mViewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page and labels it with getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private class PraisePagerAdapter extends FragmentPagerAdapter {
        /**
         * The index in this list equals the pager position and the tab index.
         */
        private List<PraisePersonListSortType> mTypeList = new ArrayList<>();

        public PraisePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment manager has no fragment for
            // the position yet, so each tab normally gets one fragment.
            return createPraiseListFragment(mTypeList.get(position));
        }

        private PraiseListFragment createPraiseListFragment(PraisePersonListSortType sortType) {
            PraiseListFragment praiseListFragment = new PraiseListFragment();
            Bundle bundle = new Bundle();
            // The fragment gets its sort type as a Serializable argument under this key.
            bundle.putSerializable("praise_user_list_sort_type", sortType);
            praiseListFragment.setArguments(bundle);
            return praiseListFragment;
        }

        @Override
        public int getCount() {
            return mTypeList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Stays null for any sort type other than the two handled here, which leaves that tab
            // without a label.
            String title = null;
            switch (mTypeList.get(position)) {
                case SORT_BY_PRAISE_TIME:
                    title = getString(R.string.sort_by_like_time);
                    break;
                case SORT_BY_PRAISE_NUM:
                    title = getString(R.string.sort_by_like_num);
                    break;
            }
            return title;
        }

        public void addTab(PraisePersonListSortType praisePersonListSortType) {
            mTypeList.add(praisePersonListSortType);
        }
    }
}
