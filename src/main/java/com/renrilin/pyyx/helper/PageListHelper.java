/*
 * Drives a paged list built from a RecyclerView, a LoadingViewAdapter and a PageRefreshLayout.
 * Pull-to-refresh and load-more gestures reach onRefresh and onLoadmore, which ask the current
 * Listener for the first or next page. The caller then delivers rows through bindListResult and
 * stops the indicators with finishRefresh, whose flag turns load-more on or off. bindViewModel
 * replaces the Listener with one backed by a KtPageViewModel and calls finishRefresh on each load
 * result. The empty view and item decoration are toggled together by whether the first page has
 * rows.
 */
package com.renrilin.pyyx.helper;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.ListRecyclerViewAdapter;
import com.renrilin.pyyx.adapters.empty.LoadingViewAdapter;
import com.renrilin.pyyx.adapters.empty.model.EmptyViewData;
import com.renrilin.pyyx.widgets.PageRefreshLayout;
import com.renrilin.util.CollectionUtils;

import java.util.List;

import com.renrilin.pyyx.user.viewmodel.KtPageViewModel;

public class PageListHelper implements OnRefreshListener, OnLoadmoreListener {

    public enum EmptyStyle {
        ADAPTER_EMPTY,  //Adapter自带的EmptyView
        PAGE_EMPTY      //Activity里的EmptyLayout
    }

    public interface Listener {
        void requestFirstPage();

        void requestNextPage();
    }

    /**
     * Set by setListener or bindViewModel, whichever ran last; while null, page requests do
     * nothing.
     */
    private Listener mListener;
    private PageRefreshLayout mRefreshLayout;
    private com.renrilin.widget.RecyclerView mRecyclerView;
    private LoadingViewAdapter mAdapter;
    /**
     * Starts as a default instance, and only non-null values replace it, so showEmptyView always
     * has data to show.
     */
    private EmptyViewData mEmptyViewData = new EmptyViewData();
    /**
     * Remembers the last decoration so it can be removed for an empty page and re-added when rows
     * return.
     */
    private RecyclerView.ItemDecoration mItemDecoration;

    /**
     * Registers this helper for both refresh gestures and attaches the adapter, so the layout
     * responds as soon as the constructor returns.
     */
    public PageListHelper(com.renrilin.widget.RecyclerView recyclerView, LoadingViewAdapter adapter, PageRefreshLayout refreshLayout) {
        mRecyclerView = recyclerView;
        mRefreshLayout = refreshLayout;
        mAdapter = adapter;
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Installs app-wide default header and footer creators on PageRefreshLayout; layouts use these
     * defaults when built, so this call belongs in start-up before any list screen is created.
     */
    public static void init() {
        PageRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
                return new MaterialHeader(context);
            }
        });
        PageRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setAccentColorId(R.color.b1)
                        .setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColorId(R.color.w1).setDrawableSize(20);
            }
        });
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void bindViewModel(LifecycleOwner activityOrFragment, KtPageViewModel viewModel) {
        mListener = new Listener() {
            @Override
            public void requestFirstPage() {
                viewModel.loadFirstData();
            }

            @Override
            public void requestNextPage() {
                viewModel.loadNextData();
            }
        };
        // Each load result stops the indicators and passes hasNextPage as the load-more switch.
        viewModel.getLoadResult().observe(activityOrFragment, result -> finishRefresh(result.getHasNextPage()));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager != null) {
            mRecyclerView.setLayoutManager(layoutManager);
        }
    }

    public void setEmptyViewData(EmptyViewData data) {
        if (data != null) {
            mEmptyViewData = data;
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mItemDecoration = itemDecoration;
        if (itemDecoration != null) {
            // Removing first keeps the same decoration from being attached twice, since
            // bindFirstPageResult re-adds it on every non-empty first page.
            mRecyclerView.removeItemDecoration(itemDecoration);
            mRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    public void removeItemDecoration() {
        if (mItemDecoration != null) {
            mRecyclerView.removeItemDecoration(mItemDecoration);
        }
    }

    public void finishRefresh(Boolean enableLoadmore) {
        finishRefresh(mRefreshLayout, mAdapter, enableLoadmore);
    }

    /**
     * A null enableLoadmore leaves the load-more setting unchanged; the refresh and load-more
     * indicators are finished only if still active.
     */
    public static void finishRefresh(PageRefreshLayout refreshLayout, LoadingViewAdapter adapter, Boolean enableLoadmore) {
        refreshLayout.hideLoading();
        if (adapter != null) {
            adapter.hideLoading();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (!refreshLayout.isLoadmoreFinished()) {
            refreshLayout.finishLoadmore(true);
        }
        if (enableLoadmore != null) {
            refreshLayout.setEnableLoadmore(enableLoadmore);
        }
    }

    /**
     * Same sequence as the overload above, for callers without an adapter.
     */
    public static void finishRefresh(PageRefreshLayout refreshLayout, Boolean enableLoadmore) {
        refreshLayout.hideLoading();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (!refreshLayout.isLoadmoreFinished()) {
            refreshLayout.finishLoadmore(true);
        }
        if (enableLoadmore != null) {
            refreshLayout.setEnableLoadmore(enableLoadmore);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        loadNextPage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadFirstPage();
    }

    /**
     * Shows the full-page loading state first; finishRefresh hides it when results arrive.
     */
    public void startPageLoading() {
        mRefreshLayout.showLoading();
        loadFirstPage();
    }

    private void loadFirstPage() {
        if (mListener != null) {
            mListener.requestFirstPage();
        }
    }

    private void loadNextPage() {
        if (mListener != null) {
            mListener.requestNextPage();
        }
    }

    public void bindListResult(boolean isFirstPage, List list) {
        if (isFirstPage) {
            bindFirstPageResult(list);
        } else {
            bindNextPageResult(list);
        }
    }

    private void bindNextPageResult(List list) {
        if (mAdapter instanceof ListRecyclerViewAdapter) {
            ListRecyclerViewAdapter adapter = (ListRecyclerViewAdapter) mAdapter;
            adapter.addItemDataList(list);
            // The range starts after the old rows: with 20 rows and 10 added, the count becomes
            // 30, so positions 20 to 29 are announced. Adapters that are not a
            // ListRecyclerViewAdapter are left unchanged.
            adapter.notifyItemRangeInserted(mAdapter.getItemCount() - list.size(), list.size());
        }
    }

    private void bindFirstPageResult(List list) {
        if (mAdapter instanceof ListRecyclerViewAdapter) {
            ListRecyclerViewAdapter adapter = (ListRecyclerViewAdapter) mAdapter;
            // A first page replaces all rows, and one notifyDataSetChanged afterwards covers both
            // the empty and the non-empty case.
            adapter.clear();
            if (CollectionUtils.isEmpty(list)) {
                removeItemDecoration();
                showEmptyView(mEmptyViewData);
            } else {
                hideEmptyView();
                addItemDecoration(mItemDecoration);
                adapter.addItemDataList(list);
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    public void hideEmptyView() {
        mRefreshLayout.hideEmptyView();
    }

    /**
     * A non-null argument also becomes the stored data for later calls; null reuses the stored
     * data.
     */
    public void showEmptyView(EmptyViewData data) {
        if (data != null) {
            this.mEmptyViewData = data;
        }
        mRefreshLayout.showEmptyView(this.mEmptyViewData);
    }
}
