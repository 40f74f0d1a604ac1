/*
 * Builds a lazily loaded two-page home screen, one page of recommended users and one of friends'
 * praise, whose title strip and container background follow the pager. The lazy base class calls
 * initViews to inflate, then initPreLoad to subscribe to EventBus, then loading. loading reads the
 * four colors in initColor before bindViewPager uses them for the starting tab. While the user
 * swipes, a page listener blends the background and indicator fill between the first and second
 * color pairs, and it sets the exact pair once scrolling stops. A RefreshPraiseBgEvent can replace
 * the praise page's background color at run time, and a ChangeHomeTabEvent can switch pages.
 */
package com.renrilin.pyyx.fragments;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.common.fragments.LazyBaseFragment;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.SiftPersonActivity;
import com.renrilin.pyyx.user.config.GlobalConfig;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.pyyx.event.ChangeHomeTabEvent;
import com.renrilin.pyyx.event.RefreshPraiseBgEvent;
import com.renrilin.pyyx.helper.ActionBarHelper;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.IconFontTextView;

import de.greenrobot.event.EventBus;

import fragment.PraisePraiseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The swipe colors rely on the recommend tab being at position 0 and the praise tab at position 1,
 * which is the order bindViewPager adds them in.
 */
@Deprecated
public class HomeFragment extends LazyBaseFragment implements View.OnClickListener {

    private MagicIndicator mLayoutTab;
    private ViewPager mViewPager;

    private HomePagerAdapter mHomeAdapter;

    /**
     * Root view returned by initViews; loading later finds the tabs inside it, and its background
     * is what the swipe blending and the praise animation change.
     */
    private View mContainerView;

    /**
     * Visible only while the recommend tab is selected.
     */
    private IconFontTextView mIconFontTextViewChooseSex;

    /**
     * Background and indicator colors for the recommend tab (first) and the praise tab (second).
     * secondBgColor is overwritten by transitionBgColor, so later swipes blend toward the newest
     * praise color.
     */
    private int firstBgColor;
    private int secondBgColor;
    private int firstIndicatorColor;
    private int secondIndicatorColor;

    /**
     * Keeps the last praise background animation so that a settled swipe or view teardown can
     * cancel it.
     */
    private ValueAnimator mBackgroundAnimator;

    /**
     * Assigned only when the navigator asks for its indicator; updateTabAndBgColor dereferences
     * it, so it relies on the navigator having requested the indicator by then.
     */
    private WrapPagerIndicator mPagerIndicator;

    /**
     * Tab kinds with fixed ids; an id is not a pager position, which comes from
     * HomePagerAdapter.getTabPosition.
     */
    public enum HomeTab {
        /**
         * 朋友点赞广播
         */
        PRAISE_PRAISE(1),

        /**
         * 推荐用户
         */
        RECOMMEND(2);

        int mId;

        HomeTab(int id) {
            mId = id;
        }

        /**
         * Maps a configured id back to a tab, e.g. 1 gives PRAISE_PRAISE and 2 gives RECOMMEND;
         * any other id, such as 0 or 5, falls back to RECOMMEND instead of failing.
         */
        public static HomeTab valueOf(int id) {
            for (HomeTab tab : values()) {
                if (tab.mId == id) {
                    return tab;
                }
            }
            return RECOMMEND;
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainerView = inflater.inflate(R.layout.layout_home, container, false);
        ActionBarHelper.INSTANCE.setStatusBarPadding(mContainerView);
        return mContainerView;
    }

    @Override
    protected void initPreLoad() {
        // Subscribes for the background and tab-change events handled by the onEventMainThread
        // methods.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loading() {
        // Colors are read first because bindViewPager applies them to the initially selected tab.
        initColor();
        initView(mContainerView);
    }

    @Override
    protected void destroyAfterLoad() {
        EventBus.getDefault().unregister(this);
    }

    private void initColor() {
        firstBgColor = ContextCompat.getColor(getContext(), R.color.h5);
        secondBgColor = ContextCompat.getColor(getContext(), R.color.p1);
        firstIndicatorColor = ContextCompat.getColor(getContext(), R.color.g3);
        secondIndicatorColor = ContextCompat.getColor(getContext(), R.color.w1);
    }

    /**
     * Finds the title strip, pager and choose-sex icon in the root, routes the icon's clicks to
     * onClick, then builds the pages.
     */
    private void initView(View view) {
        mLayoutTab = (MagicIndicator) view.findViewById(R.id.layout_tab);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);

        mIconFontTextViewChooseSex = (IconFontTextView) view.findViewById(R.id.icon_choose_sex);
        mIconFontTextViewChooseSex.setOnClickListener(this);

        bindViewPager();
    }

    /**
     * The order of addTab fixes the positions: RECOMMEND is 0 and PRAISE_PRAISE is 1. The adapter
     * is set before initMagicIndicator because the navigator reads its count and titles, and
     * before the start position is chosen.
     */
    private void bindViewPager() {
        mHomeAdapter = new HomePagerAdapter(getChildFragmentManager());
        mHomeAdapter.addTab(HomeTab.RECOMMEND);
        mHomeAdapter.addTab(HomeTab.PRAISE_PRAISE);
        mViewPager.setAdapter(mHomeAdapter);
        initMagicIndicator();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of 0 means the pager rests exactly on a page; the idle-state handler
                // sets the exact colors in that case.
                if (positionOffset == 0) {
                    return;
                }
                // Blends by how far the pager has moved from page 0 toward page 1, e.g. an offset
                // of 0.25 gives a color one quarter of the way from firstBgColor to secondBgColor.
                ArgbEvaluator argbEvaluator = new ArgbEvaluator();
                int color = (int) argbEvaluator.evaluate(positionOffset, firstBgColor, secondBgColor);
                int indicatorColor = (int) argbEvaluator.evaluate(positionOffset, firstIndicatorColor, secondIndicatorColor);
                updateTabAndBgColor(color, indicatorColor);

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the pager's current item, which already equals the selected position here.
                if (isRecommentdTab()) {
                    mIconFontTextViewChooseSex.setVisibility(View.VISIBLE);
                } else {
                    mIconFontTextViewChooseSex.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Stops a running praise background animation so it cannot overwrite the color
                    // set just after it.
                    if (mBackgroundAnimator != null) {
                        mBackgroundAnimator.cancel();
                    }
                    if (isRecommentdTab()) {
                        updateTabAndBgColor(firstBgColor, firstIndicatorColor);
                    } else {
                        updateTabAndBgColor(secondBgColor, secondIndicatorColor);
                    }
                }
            }
        });

        // The start position comes from configuration, e.g. a configured id of 1 maps to
        // PRAISE_PRAISE, which is position 1. Colors and icon visibility are then set directly for
        // that starting tab.
        int setupPos = getSetupPosViaConfig();
        mViewPager.setCurrentItem(setupPos);
        if (isRecommentdTab()) {
            updateTabAndBgColor(firstBgColor, firstIndicatorColor);
            mIconFontTextViewChooseSex.setVisibility(View.VISIBLE);
        } else {
            updateTabAndBgColor(secondBgColor, secondIndicatorColor);
            mIconFontTextViewChooseSex.setVisibility(View.GONE);
        }
    }


    /**
     * True when the pager shows the page at RECOMMEND's position.
     */
    private boolean isRecommentdTab() {
        return mViewPager.getCurrentItem() == mHomeAdapter.getTabPosition(HomeTab.RECOMMEND);
    }

    /**
     * The background gets the page color and the indicator pill gets the matching indicator color.
     */
    private void updateTabAndBgColor(int color, int indicatorColor) {
        mContainerView.setBackgroundColor(color);
        mPagerIndicator.setFillColor(indicatorColor);
    }

    /**
     * Builds the title strip from mHomeAdapter's count and titles and keeps it in step with the
     * pager.
     */
    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mHomeAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mHomeAdapter.getPageTitle(index));
                simplePagerTitleView.setTextSize(22);
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                // The recommend title uses a different unselected color from the praise title;
                // both use the same color when selected.
                simplePagerTitleView.setNormalColor(index == mHomeAdapter.getTabPosition(HomeTab.RECOMMEND) ?
                        ContextCompat.getColor(mContext, R.color.white_60) :
                        ContextCompat.getColor(mContext, R.color.h2));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.b1));
                // Tapping a title selects its page; index is final so the listener can capture it.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                mPagerIndicator = new WrapPagerIndicator(mContext);
                mPagerIndicator.setVerticalPadding(DisplayHelper.dp2px(2));
                // Starts at g3, the same resource as firstIndicatorColor; updateTabAndBgColor
                // replaces it afterwards.
                mPagerIndicator.setFillColor(ContextCompat.getColor(mContext, R.color.g3));
                return mPagerIndicator;
            }
        });
        mLayoutTab.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mLayoutTab, mViewPager);
    }

    /**
     * 获取初始化时的Tab
     */
    private int getSetupPosViaConfig() {
        // Passes the tab count to the config lookup and maps the returned id through
        // HomeTab.valueOf, so an unknown id lands on RECOMMEND, position 0.
        int fragmentId = GlobalConfig.getInstance().getDefaultNewFriendPagePosition(mHomeAdapter.getCount());
        return mHomeAdapter.getTabPosition(HomeTab.valueOf(fragmentId));
    }

    /**
     * Pages follow the order of addTab calls; each position builds its fragment and title from the
     * tab stored there.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {

        private List<HomeTab> mTabList;

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
            mTabList = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            switch (mTabList.get(position)) {
                case RECOMMEND: {
                    return new RecommendFragment();
                }

                case PRAISE_PRAISE: {
                    return new PraisePraiseFragment();
                }

                default: {
                    return null;
                }
            }
        }

        @Override
        public int getCount() {
            return mTabList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (mTabList.get(position)) {
                case RECOMMEND: {
                    return getString(R.string.new_friend);
                }

                case PRAISE_PRAISE: {
                    return getString(R.string.friend_like);
                }

                default: {
                    return null;
                }
            }
        }

        public void addTab(HomeTab homeTab) {
            mTabList.add(homeTab);
        }

        /**
         * Returns -1 for a tab that was never added, and the first position if the same tab was
         * added twice.
         */
        public int getTabPosition(HomeTab homeTab) {
            return mTabList.indexOf(homeTab);
        }
    }

    /**
     * 更换背景
     */
    public void onEventMainThread(RefreshPraiseBgEvent event) {
        // Empty color strings are ignored; an unparseable string makes Color.parseColor throw,
        // which is logged and leaves the background unchanged.
        if (StringUtils.isNotEmpty(event.getColorValue())) {
            try {
                int newColor = Color.parseColor(event.getColorValue());
                transitionBgColor(newColor);
            } catch (Exception e) {
                PyyxLog.e("color", "Unknown color value");
            }

        }
    }

    private void transitionBgColor(int newColor) {
        // Animates only while the praise page is showing; on the other page the new color is just
        // stored for later swipes.
        if (mViewPager.getCurrentItem() == mHomeAdapter.getTabPosition(HomeTab.PRAISE_PRAISE)) {
            mBackgroundAnimator = ObjectAnimator.ofInt(mContainerView, "backgroundColor", secondBgColor, newColor);
            mBackgroundAnimator.setDuration(500);
            // ArgbEvaluator blends each color channel separately, whereas plain int interpolation
            // would pass through unrelated colors between the two packed values.
            mBackgroundAnimator.setEvaluator(new ArgbEvaluator());
            mBackgroundAnimator.start();
        }
        // Stored even when nothing animates, so the next swipe or settle on the praise tab uses
        // the new color.
        secondBgColor = newColor;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the animation so it no longer writes to the background of the destroyed view.
        if (mBackgroundAnimator != null) {
            mBackgroundAnimator.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the choose-sex icon is registered with this listener; a click opens SiftPersonActivity
     * and records a statistics event.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon_choose_sex) {
            startActivity(SiftPersonActivity.createIntent(getContext()));
            trackEvent(StatisticsConstant.UmengEvent.SCREEN_NEAR);
        }
    }


    /**
     * Sends the event id with one parameter: the current person's id as a string, keyed by the
     * USER_ID field name.
     */
    private void trackEvent(StatisticsConstant.UmengEvent umengEvent) {
        Map<String, String> params = new HashMap<>();
        params.put(StatisticsConstant.Field.USER_ID.toString(), String.valueOf(UserPreferences.getCurrentPersonId()));
        StatisticsHelper.umengTrack(umengEvent.getId(), params);
    }

    public void onEventMainThread(ChangeHomeTabEvent event) {
        int position = mHomeAdapter.getTabPosition(event.getTab());
        // A tab that is not in the adapter gives -1, and the event is ignored.
        if (position < 0) {
            return;
        }
        mViewPager.setCurrentItem(position);
    }

}
