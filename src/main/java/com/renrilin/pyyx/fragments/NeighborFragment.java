/*
 * Shows a list of nearby people, filtered by sex, age range and last activity time, in a
 * pull-to-refresh list that pages down from the bottom edge. Data flows from NearbyPersonPresenter
 * back into bindNearbyPersonList and loadComplete, which fill the adapter and set which swipe
 * directions stay active. EventBus events for location changes, filter changes and scroll-to-top
 * requests, plus a listener on the privacy preference, all lead to a reload through loadData. The
 * location error code decides whether results are shown or replaced by a no-permission view.
 */
package com.renrilin.pyyx.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.common.recyclerview.DividerItemDecoration;
import com.brivivan.common.recyclerview.RecyclerView;
import com.brivivan.data.model.Impression;
import com.brivivan.data.model.NearbyData;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.Person;
import com.renrilin.pyyx.api.model.SiftNearbyPersonSetting;
import com.brivivan.module.person.NearbyPersonModule;
import com.renrilin.pyyx.R;
import activity.PersonHomePageActivity;
import com.renrilin.pyyx.activities.SingleImpressionDetailActivity;
import com.renrilin.pyyx.adapters.NearbyPersonRecyclerAdapter;
import com.renrilin.pyyx.adapters.holder.EmptyViewModel;
import com.renrilin.pyyx.adapters.holder.NearbyPersonItemHolder;
import com.renrilin.pyyx.user.SettingPreferences;
import com.renrilin.pyyx.event.LocationChangedEvent;
import com.renrilin.pyyx.event.RefreshNearbyPersonEvent;
import com.renrilin.pyyx.event.SlideToTopEvent;
import com.renrilin.pyyx.helper.SiftPersonSetting;
import com.renrilin.pyyx.location.DefaultLocationListener;
import com.renrilin.pyyx.presenter.person.INearbyPersonView;
import com.renrilin.pyyx.presenter.person.NearbyPersonPresenter;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.views.MyToast;

import de.greenrobot.event.EventBus;

/**
 * 邻居列表页
 */
public class NeighborFragment extends BaseFragment implements INearbyPersonView {

    /**
     * Both constants are compared with AMapLocation.getErrorCode(); any other code leaves the
     * permission flag and the list unchanged.
     */
    private static final int NO_PERMISSION = 12;
    private static final int LOCATE_SUCCESS = 0;
    private RecyclerView mRecyclerView;
    private SwipyRefreshLayout mSwipeRefreshLayout;
    private NearbyPersonPresenter mNearbyPersonPresenter;
    private NearbyPersonRecyclerAdapter mNearbyPersonAdapter;
    /**
     * The four filter values are read by initSiftPersonSetting and passed only to the first-page
     * request in loadData.
     */
    private int mSex;
    private int mMinAge;
    private int mMaxAge;
    private int mLastActivityTime;
    /**
     * Set by any vertical scroll and cleared each time the fragment becomes visible, so
     * SlideToTopEvent only scrolls a list the user has moved since then.
     */
    private boolean mHasSlided;
    private SharedPreferences mPrivacySharedPreferences;
    /**
     * Holds the last offline state seen, so the preference listener reloads only when the state
     * actually flips and not on every write to the privacy key.
     */
    private boolean mOffline;
    /**
     * Starts true so results bind before any location event arrives; only the NO_PERMISSION error
     * code sets it false, and then bindNearbyPersonList drops incoming pages.
     */
    private boolean mIsLocatePermissionGranted = true;

    /**
     * Keys other than the privacy key are ignored, so unrelated preference writes never trigger a
     * reload.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mOnSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (SettingPreferences.getKeyPrivacy().equals(key)) {
                boolean offlineNow = SettingPreferences.isOffline(mContext);
                if (offlineNow != mOffline) {
                    mOffline = offlineNow;
                    loadData();
                    showRefreshing();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_neighbor, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPrivacySharedPreferences = SettingPreferences.getSharedPreferences(mContext);
        // Registered here and unregistered in onDestroyView, so the listener lives exactly as long
        // as the view.
        mPrivacySharedPreferences.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
        mOffline = SettingPreferences.isOffline(mContext);

        initPresenter();
        initView(view);
        // Must run before loadData, because loadData sends the filter fields this method fills.
        initSiftPersonSetting();
        loadData();
        showRefreshing();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the EventBus registration made at the end of initView, then releases the
        // presenter.
        EventBus.getDefault().unregister(this);
        mNearbyPersonPresenter.onDestroy();
        mPrivacySharedPreferences.unregisterOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_nearby_person);
        mSwipeRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView, LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mNearbyPersonAdapter = new NearbyPersonRecyclerAdapter();
        mRecyclerView.setAdapter(mNearbyPersonAdapter);
        mRecyclerView.addOnScrollListener(new android.support.v7.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy != 0) {
                    mHasSlided = true;
                }
            }
        });
        mNearbyPersonAdapter.setImpressionListener(mImpressionListener);

        // Registered last, so event handlers only run once the recycler view, adapter and refresh
        // layout they use are set.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean isResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, isResumeOrPause);
        if (isVisibleToUser) {
            mHasSlided = false;
        }
    }

    private void initPresenter() {
        mNearbyPersonPresenter = new NearbyPersonPresenter(new NearbyPersonModule(), this);
    }

    private void initSiftPersonSetting() {
        SiftNearbyPersonSetting siftNearbyPersonSetting = SiftPersonSetting.getSiftPersonSetting();
        mSex = siftNearbyPersonSetting.getNearbyPersonSex();
        mMinAge = siftNearbyPersonSetting.getNearbyMinAge();
        mMaxAge = siftNearbyPersonSetting.getNearbyMaxAge();
        mLastActivityTime = siftNearbyPersonSetting.getLastActivityTime();
    }

    /**
     * Events without a location are ignored.
     */
    public void onEventMainThread(LocationChangedEvent event) {
        if (event.getLocation() != null) {
            checkLocationPermission(event.getLocation());
        }
    }

    private void checkLocationPermission(AMapLocation location) {
        int errorCode = location.getErrorCode();
        if (errorCode == LOCATE_SUCCESS) {
            mIsLocatePermissionGranted = true;
            // On success the list is reloaded only when the adapter holds no items of type 1 and
            // no request is in flight, which avoids repeated loads on every location update.
            if (!mNearbyPersonAdapter.isExistType(1) && !mNearbyPersonPresenter.isLoading()) {
                mNearbyPersonAdapter.removeNoLocationPermissionView();
                loadData();
                showRefreshing();
            }
        } else if (errorCode == NO_PERMISSION) {
            mIsLocatePermissionGranted = false;
            stopRefreshing();
            // Pulling is disabled while the permission view is shown; showRefreshing turns it back
            // on when a later successful fix reloads.
            mSwipeRefreshLayout.setEnabled(false);
            mNearbyPersonAdapter.showNoLocationPermissionView();
        }
    }

    private void loadData() {
        // Without both stored coordinates no request is made, and the spinner started by the
        // caller keeps spinning until a LocationChangedEvent leads to another load.
        if (DefaultLocationListener.getLatitude() == null || DefaultLocationListener.getAltitude() == null) {
            return;
        }
        mNearbyPersonPresenter.loadFirstNearByPersonList(mSex, mMinAge, mMaxAge, mLastActivityTime);
    }

    private void loadNextData() {
        mNearbyPersonPresenter.loadNextData();
    }

    @Override
    public void bindNearbyPersonList(PageData<NearbyData> dataList) {
        // Pages that arrive after a NO_PERMISSION result are discarded so they don't cover the
        // permission view.
        if (!mIsLocatePermissionGranted) {
            return;
        }
        // A first page replaces the whole list and turns bottom paging back on, which toEndPage
        // may have turned off.
        if (mNearbyPersonPresenter.isFirstPage()) {
            mNearbyPersonAdapter.clear();
            mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
            if (CollectionUtils.isEmpty(dataList.getDataList())) {
                showEmptyDataView();
            }
        }
        // Called even after the empty view is shown; in that case the list it adds is empty.
        mNearbyPersonAdapter.addDataList(dataList.getDataList(), 1);
        mNearbyPersonAdapter.notifyDataSetChanged();
    }

    private void showEmptyDataView() {
        EmptyViewModel data = new EmptyViewModel();
        data.setIconStringRes(R.string.icon_friend);
        data.setEmptyStringRes(R.string.no_customs_in_this_condition);
        data.setEmptyDetailStringRes(R.string.click_sift_choose_again);
        mNearbyPersonAdapter.showEmptyView(data);
    }

    public void onEventMainThread(RefreshNearbyPersonEvent refreshNearbyPersonEvent) {
        initSiftPersonSetting();
        // The new filter is always stored, but the reload is skipped while the adapter holds an
        // item of type 2.
        if (!mNearbyPersonAdapter.isExistType(2)) {
            loadData();
            showRefreshing();
        }
    }

    public void onEventMainThread(SlideToTopEvent slideToTopEvent) {
        if (mHasSlided) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void loadComplete(int currentPage, boolean hasNextPage) {
        // When there is no next page, toEndPage limits swiping to the top edge, so pulling up
        // cannot request past the last page.
        if (hasNextPage) {
            stopRefreshing();
        } else {
            toEndPage();
        }
    }

    public void toEndPage() {
        stopRefreshing();
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    public void showRefreshing() {
        mSwipeRefreshLayout.setEnabled(true);
        // setRefreshing is posted to the layout's message queue, so it runs after the current pass
        // instead of immediately.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    public void stopRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    /**
     * Field initializers run when the fragment is constructed, so this listener already exists
     * when initView attaches it.
     */
    private SwipyRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection direction) {
            // A top pull reloads page one with the current filter; a bottom pull asks the
            // presenter for the next page; any other direction does nothing.
            if (direction == SwipyRefreshLayoutDirection.TOP) {
                loadData();
            } else if (SwipyRefreshLayoutDirection.BOTTOM == direction) {
                loadNextData();
            }
        }
    };

    /**
     * Clicks on an impression open its detail screen by id, and clicks on a person open that
     * person's home page.
     */
    private NearbyPersonItemHolder.ImpressionListener mImpressionListener = new NearbyPersonItemHolder.ImpressionListener() {
        @Override
        public void showImpressionDetail(Impression impression) {
            SingleImpressionDetailActivity.start(mContext,impression.getId());
        }

        @Override
        public void showPersonDetail(Person person) {
            PersonHomePageActivity.Companion.open(mContext, person.getId());
        }
    };
}
