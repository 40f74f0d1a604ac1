/*
 * Shows the person tabs as a pager of PersonItemFragment pages, one page per Tab row of type 2 in
 * the local database. The adapter loads the cached tabs when it is constructed, so the pager shows
 * them at once; onViewCreated then requests the friend index from the server. A successful reply,
 * or a TabUpdateEvent of type 2 received while the fragment is started, goes through updateTab.
 * updateTab compares the new tabs with the cached ones and, only if they differ, replaces the
 * database rows, reloads the adapter and selects the current tab named in the page. The search and
 * add buttons open other screens.
 */
package com.renrilin.pyyx.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.GlobalSearchActivity;
import com.renrilin.pyyx.activities.MoreItemActivity;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.DefaultWeakRefOfFragmentResponseListener;
import com.renrilin.pyyx.api.impl.PersonRemote;
import com.renrilin.pyyx.dao.Tab;
import com.renrilin.pyyx.dao.TabDao;
import com.renrilin.pyyx.event.TabUpdateEvent;
import com.renrilin.pyyx.models.ComplexPerson;
import com.renrilin.pyyx.models.MTab;
import com.renrilin.pyyx.models.TabPage;
import com.renrilin.pyyx.utils.ELog;
import com.renrilin.pyyx.views.PyyxViewPager;
import com.renrilin.pyyx.widgets.CustomTabLayout;
import com.renrilin.pyyx.widgets.PersonAddDropDown;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PersonMainFragment extends BaseFragment implements PersonAddDropDown.OnMenuItemClickListener {

    private final static String TAG = "PersonMainFragment";

    PersonPagerAdapter mAdapter;

    @InjectView(R.id.tab_layout)
    CustomTabLayout tabLayout;

    @InjectView(R.id.person_view_pager)
    PyyxViewPager personViewPager;

    /**
     * Set in onCreate from the application's dao session and used only by updateTab to replace the
     * cached tab rows.
     */
    TabDao tabDao;

    public static PersonMainFragment newInstance() {
        return new PersonMainFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabDao = PyApplication.daoSession.getTabDao();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_imp, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Top padding equal to the status bar height keeps the content below the status bar.
        view.setPadding(0, getStatusBarHeight(), 0, 0);
        // Injection must happen before the adapter setup below, which uses tabLayout and
        // personViewPager.
        ButterKnife.inject(this, view);

        mAdapter = new PersonPagerAdapter(getChildFragmentManager());
        personViewPager.setAdapter(mAdapter);
        // The tab layout takes its titles from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(personViewPager);

        // The cached tabs show first, and the reply to this request may replace them later.
        loadFromRemote();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means TabUpdateEvents are handled
        // only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.search_button)
    public void goSearch() {
        GlobalSearchActivity.open(mContext, 1);
    }

    @OnClick(R.id.btn_add)
    public void showPopMenu(View view) {
        PersonAddDropDown menu = new PersonAddDropDown(mContext);
        menu.show(view, this);
    }

    private void loadFromRemote() {
        // The listener forwards a success to onSuccessFriendIndex only while getContainerInstance
        // returns the fragment.
        PersonRemote.with(TAG).friendIndex(1, -1L, new FriendIndexResponseListener(this));
    }

    private void onSuccessFriendIndex(APIResult<TabPage<ComplexPerson>> response) {
        TabPage<ComplexPerson> tabPage = response.getData();

        // A reply with no data leaves the cached tabs and the pager as they are.
        if (tabPage != null) {
            updateTab(tabPage, false);
        }
    }

    /**
     * fromEvent is true only for a TabUpdateEvent, and in that case the adapter is set on the
     * pager again after the refresh.
     */
    private void updateTab(TabPage<ComplexPerson> tabPage, boolean fromEvent) {
        List<MTab> mTabs = tabPage.getTabs();
        // 比较两者，如果一致，则不需要更新
        List<Tab> cachedTabs = mAdapter.getTabs();
        boolean dataChanged = false;
        // A null list or a size difference counts as a change and skips the loop; for example, 3
        // remote tabs against 2 cached tabs is a change.
        if (mTabs == null || cachedTabs == null ||
                mTabs.size() != cachedTabs.size()) {
            dataChanged = true;
        } else {
            for (int i = 0; i < mTabs.size(); i++) {
                MTab mTab = mTabs.get(i);
                Tab cachedTab = cachedTabs.get(i);

                // Tabs are compared pairwise by position, id and name, so the same tabs in a
                // different order also count as a change.
                if (mTab.getId() != cachedTab.getTabId() ||
                        !mTab.getName().equals(cachedTab.getName())) {
                    dataChanged = true;
                    break;
                }
            }
        }
        if (dataChanged) {
            ELog.d("PersonMainFragment", "data has changed. start to update local cache.");
            // 保存到数据库
            if (cachedTabs != null && cachedTabs.size() > 0) {
                // cachedTabs is the adapter's own list as loaded from the database, so these are
                // the rows to remove before the new set is inserted.
                tabDao.deleteInTx(cachedTabs);
            }
            List<Tab> tabs = MTab.convertToPersonTabs(mTabs);
            tabDao.insertInTx(tabs);

            // 然后更新adapter并设置默认的tab
            mAdapter.refresh();

            // Setting the adapter again makes the pager rebuild its pages from the refreshed list.
            if (fromEvent) {
                personViewPager.setAdapter(mAdapter);
            }

            MTab currentTab = tabPage.getTab();
            int selectedPosition = 0;
            // The selected position is the index of the tab whose id matches the page's current
            // tab, and it stays 0 when nothing matches; for example, ids 5, 8, 9 with current tab
            // 8 give position 1.
            for (int i = 0; i < tabs.size(); i++) {
                Tab t = tabs.get(i);
                if (currentTab != null && t.getTabId() == currentTab.getId()) {
                    selectedPosition = i;
                }
            }

            ELog.d("PersonMainFragment", "local cache updated." + "set selected position to " + selectedPosition);

            // This runs only when the adapter has pages, because there is nothing to select
            // otherwise.
            if (mAdapter.getCount() > 0) {
                personViewPager.setCurrentItem(selectedPosition);
                // 轻微拖动一下，让页面刷新
                personViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posting defers the drag until after the pending layout, and fakeDragBy
                        // is valid only between beginFakeDrag and endFakeDrag.
                        personViewPager.beginFakeDrag();
                        personViewPager.fakeDragBy(1);
                        personViewPager.endFakeDrag();
                    }
                });
            }
        }
    }

    /**
     * EventBus calls this on the main thread for each posted TabUpdateEvent; only type 2 events,
     * the type the adapter loads, are applied.
     */
    public void onEventMainThread(TabUpdateEvent event) {
        if (event.tabType == 2) {
            ELog.d("PersonMainFragment", "receive TabUpdateEvent. ");
            updateTab(event.tabPage, true);
        }
    }

    @Override
    public void onItemClick(View v) {
        int id = v.getId();

        // Ids other than these two are ignored, and "add friend" opens the same search screen as
        // goSearch, with the same argument.
        switch (id) {
            case R.id.item_add_friend:
                GlobalSearchActivity.open(mContext, 1);
                break;
            case R.id.item_recommend_friend:
                Intent intent = new Intent(mContext, MoreItemActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result is passed on to each non-null child fragment; the two checks guard
        // against a null list and null entries.
        List<Fragment> children = getChildFragmentManager().getFragments();
        if (children != null) {
            for (Fragment child: children) {
                if (child != null) {
                    child.onRequestPermissionsResult(requestCode,permissions,grantResults);
                }
            }
        }
    }

    /**
     * Forwards a successful friend-index reply to the fragment, and drops it when
     * getContainerInstance returns null.
     */
    private static class FriendIndexResponseListener extends
            DefaultWeakRefOfFragmentResponseListener<APIResult<TabPage<ComplexPerson>>, PersonMainFragment> {

        public FriendIndexResponseListener(PersonMainFragment fragment) {
            super(fragment);
        }

        @Override
        public void onSuccess(APIResult<TabPage<ComplexPerson>> response) {
            if (getContainerInstance() != null) {
                getContainerInstance().onSuccessFriendIndex(response);
            }
        }
    }

    /**
     * Pager adapter backed by one list of Tab rows that is never null. getTabs returns that same
     * list, so the cachedTabs in updateTab is the live list that refresh later replaces.
     */
    public static class PersonPagerAdapter extends FragmentStatePagerAdapter {

        TabDao tabDao = PyApplication.daoSession.getTabDao();

        List<Tab> tabs;

        public PersonPagerAdapter(FragmentManager fm) {
            super(fm);

            tabs = new ArrayList<>();
            List<Tab> cacheTabs = loadTabs();
            if (cacheTabs != null && cacheTabs.size() > 0) {
                tabs.addAll(cacheTabs);
            }
        }

        public List<Tab> getTabs() {
            return tabs;
        }

        private void setTabs(List<Tab> newTabs) {
            // A null or empty load keeps the current tabs, so once there are tabs, refresh never
            // drops the pager to zero pages.
            if (newTabs == null || newTabs.size() == 0) {
                return;
            }

            tabs.clear();
            tabs.addAll(newTabs);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            Tab tab = tabs.get(position);
            // Each call builds a new PersonItemFragment for the tab's id, and the state adapter
            // may call it again for a position after destroying that position's fragment.
            return PersonItemFragment.newInstance(tab.getTabId());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Tab tab = tabs.get(position);
            return tab.getName();
        }

        public void refresh() {
            List<Tab> tabs = loadTabs();
            setTabs(tabs);
        }

        public List<Tab> loadTabs() {
            // Both the constructor and refresh use this query, which returns only type 2 tabs,
            // ordered by Id ascending.
            return tabDao.queryBuilder().
                    where(TabDao.Properties.Type.eq(2)).
                    orderAsc(TabDao.Properties.Id).
                    list();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged discard and recreate every page,
            // so replaced tabs do not keep showing their old fragments.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // An exception thrown while destroying a page is printed and swallowed instead of
            // propagating.
            try {
                super.destroyItem(container, position, object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
