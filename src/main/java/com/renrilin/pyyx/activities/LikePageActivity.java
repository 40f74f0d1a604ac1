/*
 * Two-tab pager of like messages: all messages, and those aimed at the user ("@我"). Tabs are kept
 * as an ordered list of PageTab values, and the adapter maps each position to a new fragment and a
 * title. The activity is registered on EventBus from onCreate to onDestroy. A
 * ChangeAtMeRedPointVisibilityEvent shows or hides a red dot on whichever tab position MINE holds.
 */
package com.renrilin.pyyx.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.event.ChangeAtMeRedPointVisibilityEvent;
import com.renrilin.pyyx.fragments.BaseFragment;
import com.renrilin.pyyx.widgets.CustomTabLayout;

import de.greenrobot.event.EventBus;

import fragment.AllLikeMessageFragment;
import fragment.MineLikeMessageFragment;

import java.util.ArrayList;
import java.util.List;

public class LikePageActivity extends ActionBarActivity {

    private CustomTabLayout mTabLayout;
    private ViewPager mViewPager;
    private TitlePagerAdapter mPagerAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_impression_page);
        initView();
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread, so the tab
     * view can be changed here. The MINE index is looked up at event time instead of being fixed.
     */
    public void onEventMainThread(ChangeAtMeRedPointVisibilityEvent event) {
        mTabLayout.setRedPointVisibility(mPagerAdapter.indexOf(PageTab.MINE),
                event.isShow());
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mPagerAdapter = new TitlePagerAdapter(getSupportFragmentManager());
        // The order in which pages are added sets the tab order: ALL is position 0 and MINE is
        // position 1.
        mPagerAdapter.addPage(PageTab.ALL);
        mPagerAdapter.addPage(PageTab.MINE);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout = (CustomTabLayout) findViewById(R.id.layout_tab);
        // The tab layout takes its tabs and titles from the adapter already set on the pager.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private enum PageTab {
        ALL,MINE
    }

    private class TitlePagerAdapter extends FragmentStatePagerAdapter {

        private List<PageTab> tabList = new ArrayList<>();

        private TitlePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Adding a tab that is already present does nothing, so each tab appears at most once.
         */
        public void addPage(PageTab tab){
            if(tabList.indexOf(tab) == -1){
                tabList.add(tab);
            }
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            PageTab tab = tabList.get(position);
            switch (tab){
                case ALL:
                    fragment = new AllLikeMessageFragment();
                    break;
                case MINE:
                    fragment = new MineLikeMessageFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String result = null;
            PageTab tab = tabList.get(position);
            switch (tab){
                case ALL:
                    result = "全部";
                    break;
                case MINE:
                    result = "@我";
                    break;
            }
            return result;
        }

        /**
         * Returns -1 if the tab was never added.
         */
        public int indexOf(PageTab tab){
            return tabList.indexOf(tab);
        }
    }
}
