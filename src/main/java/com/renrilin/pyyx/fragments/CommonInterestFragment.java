/*
 * Hosts two pages, soul-question common interest and impression common interest, in a pager that
 * is switched through two text tabs. Clicking a tab moves the pager and marks that tab as
 * selected. The page-change listener also re-marks the tab, so the tab and the page stay in step
 * whichever way the page changes. The first page shown is mCurrentTabItem if it is a valid index,
 * otherwise a global default. setSoulQuestionId and showSoulCommonInterestFragment only take
 * effect if they are called before the view is created, because bindViewPager reads both values
 * once.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.ViewPagerFragmentAdapter;
import com.renrilin.pyyx.user.config.GlobalConfig;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.views.CustomViewPager;

public class CommonInterestFragment extends BaseFragment {
    private static final String TAG = CommonInterestFragment.class.getName();
    /**
     * Matches the soul fragment being the first page added in bindViewPager.
     */
    private static final int SOUL_COMMON_INTEREST_POSITION = 0;
    private CustomViewPager mViewPager;
    /**
     * Order must match the adapter's page order, because a tab's index here is the page position
     * it opens.
     */
    private final int[] TAB_IDS = new int[]{
            R.id.text_soul,
            R.id.text_impression
    };
    private TextView[] mTextViewTabs;

    /**
     * Set during initTabs and never null afterwards; changeTextView relies on this.
     */
    private TextView mTextViewSelectTab;
    private final int mDefaultSelectTextTabId = R.id.text_soul;
    /**
     * -1 means no page has been requested, so getCurrentTabItem falls back to the global default.
     */
    private int mCurrentTabItem = -1;
    private ViewPagerFragmentAdapter mAdapter;
    private long mSoulQuestionId;

    private ImpCommonInterestFragment mImpCommonInterestFragment;
    private SoulCommonInterestFragment mSoulCommonInterestFragment;

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            changeTextView(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_common_interest, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pushes the content below the status bar.
        view.setPadding(0, DisplayHelper.getStatusBarHeight(), 0, 0);
        initView(view);
    }

    private void initView(View rootView) {
        mViewPager = (CustomViewPager) rootView.findViewById(R.id.view_pager);
        mViewPager.setScroll(false);
        // Must run before bindViewPager. Its setCurrentItem can fire onPageSelected, which reads
        // mTextViewTabs and mTextViewSelectTab.
        initTabs(rootView);
        bindViewPager();
    }

    private void initTabs(View rootView) {
        mTextViewTabs = new TextView[TAB_IDS.length];
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int position = i;
            int tabViewId = TAB_IDS[i];
            TextView text = (TextView) rootView.findViewById(tabViewId);
            mTextViewTabs[i] = text;
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTabPage(position);
                }
            });

            // Marks the default tab as selected while the tabs are built, so mTextViewSelectTab is
            // set before any page change.
            if (mDefaultSelectTextTabId == tabViewId) {
                setSelectedTextView(text);
            }
        }

        // Fails fast if the default id is missing from TAB_IDS, since every later selection change
        // dereferences mTextViewSelectTab.
        if (mTextViewSelectTab == null) {
            throw new IllegalArgumentException("not default selected tab item");
        }
    }

    private void changeTabPage(int position) {
        // setCurrentItem may already call changeTextView through onPageSelected. The explicit call
        // is then a no-op because of the identity check.
        mViewPager.setCurrentItem(position);
        changeTextView(position);
    }

    private void changeTextView(int position) {
        // Identity check keeps a repeated selection of the same tab from deselecting it.
        if (mTextViewSelectTab != mTextViewTabs[position]) {
            mTextViewSelectTab.setSelected(false);
            setSelectedTextView(mTextViewTabs[position]);
        }
    }

    private void setSelectedTextView(TextView textView) {
        textView.setSelected(true);
        mTextViewSelectTab = textView;
    }

    private int getCurrentTabItem() {
        // Example: with 2 pages, a value of -1 or 2 is out of range, so GlobalConfig picks a
        // default for a count of 2. That result is cached in mCurrentTabItem.
        if ((mCurrentTabItem < 0) || (mCurrentTabItem >= mAdapter.getCount())) {
            mCurrentTabItem = GlobalConfig.getInstance().getDefaultCommonInterestPagePosition(mAdapter
                    .getCount());
        }
        return mCurrentTabItem;
    }

    private void bindViewPager() {
        mAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager());
        mSoulCommonInterestFragment = new SoulCommonInterestFragment();
        // The id is copied once here, so a later setSoulQuestionId call never reaches this child.
        mSoulCommonInterestFragment.setSoulQuestionId(mSoulQuestionId);
        mAdapter.addFragment(mSoulCommonInterestFragment);
        mImpCommonInterestFragment = new ImpCommonInterestFragment();
        mAdapter.addFragment(mImpCommonInterestFragment);

        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mViewPager.setCurrentItem(getCurrentTabItem());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards the hint only to the page currently shown. mAdapter is set in onViewCreated,
        // which runs before the fragment can be visible.
        if (isVisible() && getFragmentManager() != null) {
            Fragment fragment = mAdapter.getItem(mViewPager.getCurrentItem());
            if (fragment != null) {
                fragment.setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    public void setSoulQuestionId(long soulQuestionId) {
        mSoulQuestionId = soulQuestionId;
    }

    /**
     * Only records the index; it is applied the next time bindViewPager runs.
     */
    public void showSoulCommonInterestFragment() {
        mCurrentTabItem = SOUL_COMMON_INTEREST_POSITION;
    }
}
