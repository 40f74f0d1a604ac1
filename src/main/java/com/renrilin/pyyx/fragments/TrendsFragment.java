/*
 * Shows a tab strip over a pager whose pages are MomentsFragment instances, one for each tab of
 * type 1 stored in the local database. When the view is created, the tabs are read from the
 * database and wired into the adapter and the strip. They are fetched from the server only when
 * none are stored, and the server reply then replaces the stored tabs. Later tab lists arrive as
 * TrendsEvent refreshes over EventBus. The style button cycles a list-style value, which is saved
 * in preferences, handed to new pages and posted as an event.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.GlobalSearchActivity;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.DefaultWeakRefOfFragmentResponseListener;
import com.renrilin.pyyx.api.impl.ImpressionRemote;
import com.renrilin.pyyx.user.SettingPreferences;
import com.renrilin.pyyx.dao.Tab;
import com.renrilin.pyyx.dao.TabDao;
import com.renrilin.pyyx.dao.factory.TabFactory;
import com.renrilin.pyyx.event.TrendsEvent;
import com.renrilin.pyyx.models.MTab;
import com.renrilin.pyyx.models.PyImpression;
import com.renrilin.pyyx.models.TabPage;
import com.renrilin.pyyx.utils.ELog;
import com.renrilin.pyyx.utils.Utils;
import com.renrilin.pyyx.views.PyyxViewPager;
import com.renrilin.pyyx.widgets.CustomTabLayout;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TrendsFragment extends BaseFragment {

    @InjectView(R.id.ctl_trends)
    CustomTabLayout trendsCtl;
    @InjectView(R.id.vp_trends)
    PyyxViewPager trendsVp;
    @InjectView(R.id.iv_list_style)
    ImageView listStyleIv;
    /**
     * Display style 0, 1 or 2, matching the falls, grid and line icons in setListStyle, and
     * persisted under the imp_list_style preference.
     */
    private int listStyle;
    public TrendsFragmentAdapter trendsFragmentAdapter;

    public TrendsFragment() {
    }

    public static TrendsFragment newInstance() {
        return new TrendsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trends, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setPadding(0, getStatusBarHeight(), 0, 0);
        // Injection has to happen before trendsCtl, trendsVp or listStyleIv are touched below.
        ButterKnife.inject(this, view);
        // Registered here and unregistered in onDestroyView, so each view gets one registration.
        EventBus.getDefault().register(this);
        List<MTab> tabs = TabFactory.toMTabList(loadTabFromDb());
        trendsFragmentAdapter = new TrendsFragmentAdapter(getChildFragmentManager());
        trendsFragmentAdapter.setTabs(tabs);
        // Reads the saved style and needs both the adapter and listStyleIv, so it runs after both
        // exist and before setAdapter lets the pager create pages that take the style.
        setListStyle(true);
        trendsVp.setAdapter(trendsFragmentAdapter);
        trendsVp.setOffscreenPageLimit(1);
        trendsCtl.setupWithViewPager(trendsVp);
        trendsVisible();
        // Stored tabs show at once, and the server is asked only when the database holds none.
        if (Utils.isEmpty(tabs)) {
            loadTrendsFromService();
        }
    }

    @OnClick(R.id.btn_search)
    public void search() {
        GlobalSearchActivity.open(mContext, 0);
    }

    @OnClick(R.id.iv_list_style)
    public void switchDisplayStyle() {
        // Cycles 0 to 1 to 2 and back to 0, so style 2 wraps to 0.
        if (listStyle < 2) {
            listStyle++;
        } else {
            listStyle = 0;
        }
        // false keeps the value just changed instead of reloading the saved one, then saves it,
        // and the event carries the new style to other subscribers.
        setListStyle(false);
        EventBus.getDefault().post(new TrendsEvent(listStyle, TrendsEvent.TYPE_SWITCH));
    }

    private void setListStyle(boolean local) {
        if (local) {
            // Default 2 applies when nothing is saved yet, so the first launch shows the line
            // icon.
            listStyle = SettingPreferences.getInt(getActivity(), "imp_list_style", 2);
        }
        // A value outside 0 to 2 leaves the icon as it was but is still handed to the adapter and
        // saved.
        switch (listStyle) {
            case 0:
                listStyleIv.setImageResource(R.drawable.bg_falls_btn);
                break;
            case 1:
                listStyleIv.setImageResource(R.drawable.bg_grid_btn);
                break;
            case 2:
                listStyleIv.setImageResource(R.drawable.bg_line_btn);
                break;
        }
        // The adapter uses this only for pages it creates afterwards, and pages that already exist
        // are not touched here.
        trendsFragmentAdapter.setListStyle(listStyle);
        SettingPreferences.saveInt(getActivity(), "imp_list_style", listStyle);
    }

    private void loadTrendsFromService() {
        // Requests page 1 of trends with a null first argument, and LoadImpListener forwards the
        // reply only while getContainerInstance() still returns this fragment.
        ImpressionRemote.with(getFragmentName()).trends(null, 1, new LoadImpListener(this));
    }


    /**
     * Shows the server's tabs, then replaces the stored type-1 tabs with them. Any exception, such
     * as one from a null data payload, is logged and swallowed, so the view keeps what it already
     * had.
     */
    public void onSuccessLoadTrends(APIResult<TabPage<PyImpression>> response) {
        try {
            List<MTab> mTabList = response.getData().getTabs();
            trendsFragmentAdapter.refresh(mTabList);
            trendsVisible();
            // The old rows are removed first so that tabs the server no longer sends do not remain
            // in the database.
            PyApplication.daoSession.getTabDao().deleteInTx(loadTabFromDb());
            List<Tab> tabList = TabFactory.toTabList(mTabList);
            PyApplication.daoSession.getTabDao().insertInTx(tabList);
        } catch (Exception e) {
            e.printStackTrace();
            ELog.e(getFragmentName(), e.getMessage());
        }
    }

    /**
     * Applies a tab list only when the adapter reports a change. It then re-attaches the adapter
     * and restores the selected page, clamped to the new count: with page 4 selected and 3 new
     * tabs, page 2 is selected.
     */
    public void refreshTabs(List<MTab> mTabList) {
        final int currPos = trendsVp.getCurrentItem();
        if (trendsFragmentAdapter.refresh(mTabList)) {

            // Setting the adapter again makes the pager rebuild its pages from the new tab list.
            trendsVp.setAdapter(trendsFragmentAdapter);
            if (currPos >= trendsFragmentAdapter.getCount()) {
                trendsVp.setCurrentItem(trendsFragmentAdapter.getCount() - 1);
            } else {
                trendsVp.setCurrentItem(currPos);
            }

            // 写死个参数保证tab能够刷新
            trendsVp.post(new Runnable() {
                @Override
                public void run() {
                    // Posting delays the one-pixel fake drag until the pager has handled the new
                    // adapter, and the count check keeps it off an empty pager.
                    if (trendsFragmentAdapter.getCount() >= 1) {
                        trendsVp.beginFakeDrag();
                        trendsVp.fakeDragBy(1);
                        trendsVp.endFakeDrag();
                    }
                }
            });

            List<Tab> tabList = TabFactory.toTabList(mTabList);
            PyApplication.daoSession.getTabDao().deleteInTx(loadTabFromDb());
            // Unlike onSuccessLoadTrends this uses insert-or-replace, so a tab whose key already
            // exists overwrites its row.
            PyApplication.daoSession.getTabDao().insertOrReplaceInTx(tabList);
            ELog.d(getFragmentName(), "refresh tabs");
        }
    }

    public void trendsVisible() {
        // This class only ever makes the strip visible and never hides it.
        if (trendsFragmentAdapter.getCount() > 0) {
            trendsCtl.setVisibility(View.VISIBLE);
        }
    }

    private List<Tab> loadTabFromDb() {
        TabDao tabDao = PyApplication.daoSession.getTabDao();
        QueryBuilder<Tab> queryBuilder = tabDao.queryBuilder();
        // Only Type 1 tabs belong to this screen, and both delete paths use this query, so rows of
        // other types are left alone.
        queryBuilder.where(TabDao.Properties.Type.eq(1));
        return queryBuilder.list();
    }

    public void onEventMainThread(TrendsEvent event) {
        // A null activity means the fragment is detached, so the event is dropped. Only refresh
        // events are handled here, and switch events are ignored.
        if (event != null && getActivity() != null) {
            if (event.getType() == TrendsEvent.TYPE_REFRESH) {
                refreshTabs(event.getmTabList());
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Being a static nested class, it holds no implicit reference to the fragment and calls back
     * only when the container instance is still available.
     */
    private static class LoadImpListener extends DefaultWeakRefOfFragmentResponseListener<APIResult<TabPage<PyImpression>>, TrendsFragment> {

        public LoadImpListener(TrendsFragment fragment) {
            super(fragment);
        }

        @Override
        public void onSuccess(APIResult<TabPage<PyImpression>> response) {
            if (getContainerInstance() != null) {
                getContainerInstance().onSuccessLoadTrends(response);
            }
        }
    }

    /**
     * Builds one MomentsFragment page per tab from the tab's id and the current list style, and
     * FragmentStatePagerAdapter saves and destroys pages that leave the kept range.
     */
    private static class TrendsFragmentAdapter extends FragmentStatePagerAdapter {

        private List<MTab> tabs = new ArrayList<>();
        private int listStyle;


        public TrendsFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public MomentsFragment getItem(int position) {
            return MomentsFragment.newInstance(getTabId(position), listStyle);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getName();
        }

        public void setTabs(List<MTab> tabs) {
            // The list is stored as given, not copied, so later changes made by the caller show up
            // here.
            this.tabs = tabs;
        }

        public long getTabId(int pos) {
            return tabs.get(pos).getId();
        }

        /**
         * Compares the old and new lists by their fastjson serialisation, so a new list object
         * with equal content returns false. A null list resets tabs to an empty list and also
         * returns false, so callers skip the rebuild.
         */
        public boolean refresh(List<MTab> tabs) {
            boolean changed = false;
            if (tabs == null) {
                this.tabs = new ArrayList<>();
            } else if (!JSON.toJSONString(tabs).equals(JSON.toJSONString(this.tabs))) {
                this.tabs = tabs;
                notifyDataSetChanged();
                changed = true;
            }
            return changed;
        }

        public void setListStyle(int listStyle) {
            this.listStyle = listStyle;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                super.destroyItem(container, position, object);
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
