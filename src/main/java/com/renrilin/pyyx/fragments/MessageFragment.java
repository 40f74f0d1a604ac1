package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.common.fragments.BaseFragment;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.event.OpenMessageTabEvent;
import com.renrilin.pyyx.helper.ActionBarHelper;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.widget.TextGuide;
import com.renrilin.widget.IconFontTextView;

import de.greenrobot.event.EventBus;

import helper.IndicatorHelperKt;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Message screen with two pages, Message and Friend, under a MagicIndicator tab bar; an
 * OpenMessageTabEvent switches between them.
 */
public class MessageFragment extends BaseFragment{

    private Adapter mAdapter;
    private MagicIndicator mLayoutTab;
    private ViewPager mViewPager;
    private TextGuide mTextGuide;
    private IconFontTextView mTextViewUnread;
    private MainChatListFragment mMainChatListFragment;

    private static final int TYPE_MESSAGE = 1;
    private static final int TYPE_FRIEND = 2;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The chat list page may not exist yet or may be detached, so clearing is attempted
            // only when it is present and added.
            if(mMainChatListFragment != null && mMainChatListFragment.isAdded()){
                mMainChatListFragment.clearMessageList();
            }
        }
    };

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Tab tab = mAdapter.getTab(position);
            int type = tab.getValue();
            // The clear-unread button is shown only while the Message page is selected and hidden
            // on the Friend page.
            mTextViewUnread.setVisibility(TYPE_MESSAGE == type ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_message,container,false);
        ActionBarHelper.INSTANCE.setStatusBarPadding(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onViewCreated(view,savedInstanceState);
        mLayoutTab = (MagicIndicator) view.findViewById(R.id.layout_tab);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mTextViewUnread = (IconFontTextView) view.findViewById(R.id.text_unread);
        mTextViewUnread.setOnClickListener(mOnClickListener);
        // initViewPager must run before initMagicIndicator, which takes mAdapter and its tab
        // titles to build the tab bar.
        initViewPager();
        IndicatorHelperKt.initMagicIndicator(getContext(), mViewPager, mAdapter, mLayoutTab, null);
    }

    /*
     * 显示引导界面
     */
    private void showGuide(View view){
        if(UserConfigSetting.showFriendListGuide()){
            mTextGuide = new TextGuide(getActivity(), R.string.hint_friend_list);
            mTextGuide.showAsDropDown(view, DisplayHelper.dp2px(276), 0);
            mTextGuide.dismissDelay(3000);
            UserConfigSetting.setFriendListGuided();
        }
    }

    private void hideGuide(){
        if (mTextGuide != null && mTextGuide.isShowing()) {
            mTextGuide.dismiss();
        }
    }

    public enum Tab {
        /**
         * The numbers must equal TYPE_MESSAGE and TYPE_FRIEND, because getItem switches on them
         * and returns null for any other value.
         */
        Message(1, R.string.message), Friend(2, R.string.friend);
        @StringRes
        int mTitleRes = 0;

        int mValue;

        Tab(int value, @StringRes int titleRes) {
            mValue = value;
            mTitleRes = titleRes;
        }

        public int getTitleRes() {
            return mTitleRes;
        }

        public int getValue() {
            return mValue;
        }
    }

    private void initViewPager() {
        mAdapter = new Adapter(getChildFragmentManager());
        // The order of addTab calls sets the page order: Message is page 0 and Friend is page 1.
        mAdapter.addTab(Tab.Message);
        mAdapter.addTab(Tab.Friend);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    private class Adapter extends FragmentPagerAdapter {
        private List<Tab> mTabList = new ArrayList<>();

        Adapter(FragmentManager fm) {
            super(fm);
        }

        void addTab(Tab tab) {
            mTabList.add(tab);
        }

        Tab getTab(int page) {
            return mTabList.get(page);
        }

        @Override
        public Fragment getItem(int position) {
            int type = mTabList.get(position).getValue();
            Fragment fragment = null;
            switch (type) {
                case TYPE_MESSAGE:
                    // The field is set only when the pager creates this page, so it can stay null;
                    // the click handler checks it before use.
                    mMainChatListFragment = new MainChatListFragment();
                    fragment = mMainChatListFragment;
                    break;
                case TYPE_FRIEND:
                    fragment = new FriendListFragment();
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return mTabList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Tab tab = mTabList.get(position);
            return getString(tab.getTitleRes());
        }

        public int getTabPosition(Tab tab) {
            // Returns -1 when the tab was never added.
            return mTabList.indexOf(tab);
        }
    }

    public void onEventMainThread(OpenMessageTabEvent event) {
        // The event can arrive before the pager is built; it is ignored then.
        if (mViewPager == null || mAdapter == null) {
            return;
        }

        int position = mAdapter.getTabPosition(event.getMessageTab());
        // Only switches page for a tab that is really in the pager; -1 and other out-of-range
        // values are ignored.
        if (position >= 0 && position < mAdapter.getCount()) {
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the guide popup if it is still showing, so it does not stay up after the
        // fragment is gone.
        hideGuide();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
