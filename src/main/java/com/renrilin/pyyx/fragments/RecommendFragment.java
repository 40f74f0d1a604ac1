/*
 * Lazily loads recommended people and shows the current page as a child SingleRecommendFragment
 * inside a PageRefreshLayout. Its own refresh and load-more gestures are turned off. initPreLoad
 * creates the presenter and listens for sift-setting changes. loading shows a placeholder, then
 * either loads the first page at once or asks for fine-location permission and loads once a
 * location fix succeeds. Later pages are requested by LoadMoreRecommendEvent on the EventBus, and
 * the presenter answers through IRecommendView by binding a page, showing an empty or
 * network-error view, or clearing the loaded flag. destroyAfterLoad releases everything
 * initPreLoad and startLocation set up.
 */
package com.renrilin.pyyx.fragments;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.SiftPersonActivity;
import com.renrilin.pyyx.adapters.empty.NetworkErrorData;
import com.renrilin.pyyx.adapters.holder.PlaceHolder;
import com.renrilin.pyyx.adapters.recommend.RecommendEmptyData;
import com.renrilin.pyyx.adapters.recommend.RecommendEmptyViewHolder;
import com.renrilin.pyyx.api.model.RecommendPageData;
import com.renrilin.pyyx.api.model.SiftNearbyPersonSetting;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.pyyx.event.ChangeMainActivityTabEvent;
import com.renrilin.pyyx.event.LoadMoreRecommendEvent;
import com.renrilin.pyyx.helper.SiftPersonSetting;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.manager.PermissionManager;
import com.renrilin.pyyx.module.person.PersonModule;
import com.renrilin.pyyx.presenter.person.IRecommendView;
import com.renrilin.pyyx.presenter.person.RecommendPresenter;
import com.renrilin.pyyx.utils.PermissionUtils;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.widgets.PageRefreshLayout;
import com.renrilin.util.CollectionUtils;
import com.renrilin.widget.MyToast;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import manager.LocationListener;
import manager.LocationManager;

public class RecommendFragment extends LazyBaseFragment implements IRecommendView {
    private PageRefreshLayout mPageRefreshLayout;
    private RecommendPresenter mRecommendPresenter;
    private SharedPreferences mSettingPreferences;
    /**
     * The child fragment showing the current page; showLoading removes it before the next page
     * replaces it.
     */
    private Fragment mCurrentFragment;

    /**
     * A change to any sift preference key rereads the whole setting and reloads from the first
     * page. The listener is held in a field so the same instance can be unregistered in
     * destroyAfterLoad.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            SiftNearbyPersonSetting siftNearbyPersonSetting = SiftPersonSetting.getSiftPersonSetting();
            mRecommendPresenter.updateSetting(siftNearbyPersonSetting);
            mRecommendPresenter.loadFirstData();
        }
    };

    /**
     * Failed fixes are ignored. A successful fix reloads the first page, and the coordinates are
     * not passed on from here.
     */
    private LocationListener mLocationListener = (isSuccess, latitude, longitude, radius) -> {
        if (!isSuccess) {
            return;
        }

        mRecommendPresenter.loadFirstData();
    };

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        mPageRefreshLayout = (PageRefreshLayout) view.findViewById(R.id.prl_recommend_body);
        // Refresh and load-more are both off because paging is driven by LoadMoreRecommendEvent
        // instead.
        mPageRefreshLayout.setEnableLoadmore(false);
        mPageRefreshLayout.setEnableRefresh(false);
        mPageRefreshLayout.setEnableOverScrollBounce(false);

        view.findViewById(R.id.icon_choose_sex).setOnClickListener((v) -> {
            startActivity(SiftPersonActivity.createIntent(getContext()));
            trackEvent(StatisticsConstant.UmengEvent.SCREEN_NEAR);
        });
        return view;
    }

    /**
     * Sends the event with one extra field, USER_ID, holding the current person id as a string.
     */
    private void trackEvent(StatisticsConstant.UmengEvent umengEvent) {
        Map<String, String> extra = new HashMap<>();
        extra.put(StatisticsConstant.Field.USER_ID.toString(), String.valueOf(UserPreferences.getCurrentPersonId()));
        StatisticsHelper.umengTrack(umengEvent.getId(), extra);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Registering here pairs with the unregister in onDestroyView, so each time the view is
        // recreated there is exactly one subscription.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * If the presenter reports another page, a loading state is shown and the next page is
     * requested; otherwise the empty view with its tab-switch buttons is shown.
     */
    public void onEventMainThread(LoadMoreRecommendEvent event) {
        if (mRecommendPresenter.hasNextPage()) {
            showLoading();
            mRecommendPresenter.loadNextData();
        } else {
            showEmptyView();
        }
    }

    /**
     * Removing the current child means the loading state, not the previous page, is what stays
     * visible until bindPersonList adds the next one.
     */
    private void showLoading() {
        mPageRefreshLayout.showLoading();
        if (mCurrentFragment != null) {
            getChildFragmentManager().beginTransaction().remove(mCurrentFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void initPreLoad() {
        // The presenter and the preference listener are created here and released in
        // destroyAfterLoad.
        mRecommendPresenter = new RecommendPresenter(new PersonModule(), this);
        mSettingPreferences = SiftPersonSetting.getSharedPreferences();
        mSettingPreferences.registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    @Override
    protected void loading() {
        // A placeholder covers the page until the presenter binds data or reports an error.
        mPageRefreshLayout.showPageView(PlaceHolder.createPlaceHolder(mPageRefreshLayout),
                new Object());
        // With permission, the load starts now. Without it, loading waits for a grant and then a
        // successful location fix. On denial nothing loads, and the placeholder stays.
        if (PermissionUtils.hasLocationPermission(getContext())) {
            mRecommendPresenter.loadFirstData();
        } else {
            requestLocationPermission();
        }
    }

    private void requestLocationPermission() {
        PermissionManager.PermissionListenerAdapter permissionListener = new PermissionManager.PermissionListenerAdapter() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                super.onPermissionGranted(response);
                startLocation();
                PyyxLog.d("LocationManager", "onPermissionGranted happened.");
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                super.onPermissionDenied(response);
                PyyxLog.d("LocationManager", "onPermissionDenied happened.");
            }
        };
        PermissionManager
                .requestPermission(getActivity(), permissionListener,
                        Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void startLocation() {
        // The listener is registered before location starts, so the first result reaches
        // mLocationListener.
        LocationManager.INSTANCE.registerLocationListener(mLocationListener).startLocation();
    }

    @Override
    protected void destroyAfterLoad() {
        LocationManager.INSTANCE.unregisterLocationListener(mLocationListener);
        mRecommendPresenter.onDestroy();
        mSettingPreferences.unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    @Override
    public void bindPersonList(RecommendPageData dataList) {
        // An empty page shows the empty view. Otherwise the page view is hidden and a new
        // SingleRecommendFragment is built from this page's data.
        if (CollectionUtils.isEmpty(dataList.getDataList())) {
            showEmptyView();
        } else {
            hideEmptyView();
            showFragment(SingleRecommendFragment.newInstance(dataList));
        }
    }

    private void showFragment(Fragment fragment) {
        mCurrentFragment = fragment;
        // replace drops any previous child in the container, and commitAllowingStateLoss lets the
        // change go through even after state has been saved.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_single_recommend, fragment)
                .commitAllowingStateLoss();
    }

    private void showEmptyView() {
        View emptyView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_recommend_empty, null);
        // The two buttons post ChangeMainActivityTabEvent with tab indexes 2 and 1.
        RecommendEmptyData recommendEmptyData = RecommendEmptyData.newInstance(
                (onclick) -> EventBus.getDefault().post(new ChangeMainActivityTabEvent(2)),
                (onclick) -> EventBus.getDefault().post(new ChangeMainActivityTabEvent(1)));
        mPageRefreshLayout.showPageView(new RecommendEmptyViewHolder(emptyView),
                recommendEmptyData);
    }

    private void hideEmptyView() {
        mPageRefreshLayout.hidePageView();
    }

    @Override
    public void onLoadFailed() {
        setHasLoad(false);
    }

    @Override
    public void showNetworkErrorView() {
        // The retry action restarts from the first page rather than the page that failed.
        mPageRefreshLayout
                .showEmptyView(new NetworkErrorData((onClick) -> mRecommendPresenter.loadFirstData()));
    }

    @Override
    public void loadComplete(int totalDataSize, boolean hasMoreData) {
        // Hides whatever page view is covering the content, whatever the size or whether more data
        // remains.
        mPageRefreshLayout.hidePageView();
    }

    @Override
    public void showToast(String toastString) {
        MyToast.showMsg(toastString);
    }
}
