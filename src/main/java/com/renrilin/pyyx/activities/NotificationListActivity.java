package com.renrilin.pyyx.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivan.data.model.notification.NotificationMessageType;
import com.brivivan.data.request.RequestParamsProvider;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.event.NotificationUnreadChangeEvent;
import com.renrilin.pyyx.fragments.NotificationFragment;
import com.renrilin.pyyx.notification.model.NotificationNode;
import com.renrilin.pyyx.widgets.RedPointTabLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification tabs for comments, likes and related items. Unread counts arrive through EventBus.
 */
public class NotificationListActivity extends ActionBarActivity implements TabLayout.OnTabSelectedListener {

    @InjectView(R.id.tab_layout)
    RedPointTabLayout mTabLayout;

    @InjectView(R.id.view_pager)
    ViewPager mViewPager;

    private NotificationPagerAdapter mNotificationPagerAdapter;

    private long mLikeUnReadNum;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_notification_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableHomeAsUp();
        ButterKnife.inject(this);

        mNotificationPagerAdapter = new NotificationPagerAdapter(getSupportFragmentManager());
        mNotificationPagerAdapter.addTab(NotificationMessageType.COMMENT);
        mNotificationPagerAdapter.addTab(NotificationMessageType.LIKE);
        mNotificationPagerAdapter.addTab(NotificationMessageType.RELATED);
        mViewPager.setAdapter(mNotificationPagerAdapter);
        // A limit of 2 keeps all three tab pages alive while switching.
        mViewPager.setOffscreenPageLimit(2);

        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(this);

        // Paired with unregister in onDestroy so events stop reaching a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(NotificationUnreadChangeEvent unreadChangeEvent) {
        updateSystemNotiRedPoint(unreadChangeEvent.getCommentUnreadNum());
        mLikeUnReadNum = unreadChangeEvent.getLikeUnreadNum();
        mTabLayout.updateRedPoint(mNotificationPagerAdapter.getTabPositon(NotificationMessageType.LIKE), unreadChangeEvent.getLikeUnreadNum(), true);
        mTabLayout.updateRedPoint(mNotificationPagerAdapter.getTabPositon(NotificationMessageType.RELATED), unreadChangeEvent.getRelatedUnreadNum(), false);
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Selecting a tab clears its red point.
        mTabLayout.updateRedPoint(tab.getPosition(), 0, false);
        if (mNotificationPagerAdapter.getTabPositon(NotificationMessageType.LIKE) == tab.getPosition()) {
            updateSystemNotiRedPoint(mLikeUnReadNum);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void updateSystemNotiRedPoint(long unreadNum) {
        NotificationNode systenNotiNode = NotificationNode.loadOrCreateNode(NotificationNode.RedPointType.NOTIFICATION, -2, 0);
        // The node count drops by the unread amount, e.g. count 7 with 3 unread leaves 4.
        NotificationNode.performUpdate(systenNotiNode.getCount() - unreadNum, RequestParamsProvider.getRequestServerTimeStamp(), systenNotiNode);
    }

    private class NotificationPagerAdapter extends FragmentPagerAdapter {

        /**
         * Tab positions follow the order of addTab. getTabPositon returns -1 for a type never
         * added.
         */
        private List<NotificationMessageType> mTabList = new ArrayList<NotificationMessageType>();

        public NotificationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return NotificationFragment.createFragment(mTabList.get(position));
        }

        @Override
        public int getCount() {
            return mTabList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A type with no case here gets a null title.
            CharSequence title = null;
            switch (mTabList.get(position)){
                case COMMENT:
                    title = getString(R.string.comment);
                    break;
                case LIKE:
                    title = getString(R.string.like);
                    break;
                case RELATED:
                    title = getString(R.string.related);
                    break;
            }
            return title;
        }

        public void addTab(NotificationMessageType notificationType) {
            mTabList.add(notificationType);
        }

        public int getTabPositon(NotificationMessageType messageType) {
            return mTabList.indexOf(messageType);
        }
    }
}
