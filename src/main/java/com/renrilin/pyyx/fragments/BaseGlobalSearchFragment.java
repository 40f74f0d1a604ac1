/*
 * Shows one tab of global search results as a paged list whose search key arrives on the event
 * bus. onViewCreated builds the list and a PageListHelper whose page requests go to the subclass's
 * presenter, then starts a first load. While the fragment is started, each GlobalSearchEvent for
 * its search type that carries a changed key stores the key and reloads from the first page.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.common.adapters.LoadingViewAdapter;
import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.common.fragments.BaseFragment;
import com.renrilin.common.widgets.PageRefreshLayout;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.GlobalSearchActivity;
import com.renrilin.pyyx.event.GlobalSearchEvent;
import com.renrilin.pyyx.presenter.search.BaseSearchPresenter;
import com.renrilin.pyyx.user.helper.PageListHelper;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.RecyclerView;

import de.greenrobot.event.EventBus;

public abstract class BaseGlobalSearchFragment extends BaseFragment {

    PageRefreshLayout mRefreshLayout;

    RecyclerView mRecyclerView;

    private LoadingViewAdapter mAdapter;

    private PageListHelper mPageListHelper;

    private BaseSearchPresenter mPresenter;

    private String mKey;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_refresh_recycle_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = (PageRefreshLayout) view.findViewById(com.renrilin.pyyx.setting.R.id.refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(com.renrilin.pyyx.setting.R.id.recycler_view);
        mAdapter = createAdapter();
        initRecyclerView(mRecyclerView);
        mPageListHelper = new PageListHelper(mRecyclerView, mAdapter, mRefreshLayout);
        mPageListHelper.setEmptyViewData(new EmptyViewData());
        // The listener reads mPresenter only when it is called, so assigning the presenter just
        // below works as long as no page is requested before then.
        mPageListHelper.setListener(new PageListHelper.Listener() {
            @Override
            public void requestFirstPage() {
                mPresenter.loadFirstData();
            }

            @Override
            public void requestNextPage() {
                mPresenter.loadNextData();
            }
        });
        mPresenter = createPresenter();
        // This first load runs before any search key has been set here.
        mPresenter.loadFirstData();
    }

    protected abstract LoadingViewAdapter createAdapter();

    protected abstract void initRecyclerView(RecyclerView recyclerView);

    protected abstract BaseSearchPresenter createPresenter();

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered only between onStart and onStop, so search events posted
        // while it is stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public String getKey() {
        return mKey;
    }

    public void onEventMainThread(GlobalSearchEvent event) {
        if (event.getSearchType() != getSearchType()) {
            return;
        }
        // Example: a stored "abc" with event "abc" is ignored, and null with "" is ignored; "abc"
        // with "" or null with "x" stores the new key and reloads.
        if (TextUtils.isEmpty(mKey) && TextUtils.isEmpty(event.getKey())) {
            return;
        }
        if (!TextUtils.isEmpty(mKey) && !TextUtils.isEmpty(event.getKey()) && mKey.equals(event.getKey())) {
            return;
        }
        mKey = event.getKey();
        refresh();
    }

    private void refresh() {
        // Clears the adapter and shows loading first, then sets the key before loadFirstData so
        // the request uses the new key.
        mAdapter.clear();
        mAdapter.showLoading();
        mPresenter.setSearchKey(mKey);
        mPresenter.loadFirstData();
    }

    public void loadComplete(int loaderId, boolean isSuccess) {
        // Ends the helper's refresh state with the success flag.
        mPageListHelper.finishRefresh(isSuccess);
    }

    public void showToast(String text) {
        MyToast.showMsg(text);
    }

    protected abstract GlobalSearchActivity.SearchType getSearchType();
}
